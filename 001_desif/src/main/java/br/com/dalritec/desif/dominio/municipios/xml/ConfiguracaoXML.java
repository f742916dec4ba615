/*
 * Bundles several municipality configurations with COSIF and municipality records into one JAXB
 * root element, holding each list as an array.
 */
package br.com.dalritec.desif.dominio.municipios.xml;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.tributos.Cosif;
import br.com.dalritec.desif.dominio.tributos.xml.CosifXML;

import java.util.Collection;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ConfiguracaoXML {
	/**
	 * JAXB binds these private fields through their public getter and setter pairs under its
	 * default access.
	 */
	private ConfiguracaoDoMunicipioXML[] configuracoesMunicipios;
	private CosifXML[] cosifs;
	private MunicipioXML[] municipios;

	/**
	 * Lets JAXB create the object before it fills it through the setters.
	 */
	public ConfiguracaoXML() {
	}

	/**
	 * All three collections must be non-null, since size() is read first. Each array keeps its
	 * collection's iteration order, and the single index i is reset between the loops.
	 */
	public ConfiguracaoXML(
			Collection<ConfiguracaoMunicipio> configuracaoMunicipioLista,
			Collection<Cosif> cosifLista,
			Collection<Municipio> municipioLista) {

		int i = 0;
		this.configuracoesMunicipios = new ConfiguracaoDoMunicipioXML[configuracaoMunicipioLista.size()];
		for (ConfiguracaoMunicipio configuracaoMunicipio : configuracaoMunicipioLista) {
			this.configuracoesMunicipios[i++] = new ConfiguracaoDoMunicipioXML(configuracaoMunicipio);
		}

		i = 0;
		this.municipios = new MunicipioXML[municipioLista.size()];
		for (Municipio municipio : municipioLista) {
			this.municipios[i++] = new MunicipioXML(municipio);
		}

		i = 0;
		this.cosifs = new CosifXML[cosifLista.size()];
		for (Cosif cosif : cosifLista) {
			this.cosifs[i++] = new CosifXML(cosif);
		}
	}


	public ConfiguracaoDoMunicipioXML[] getConfiguracoesMunicipios() {
		return configuracoesMunicipios;
	}

	public void setConfiguracoesMunicipios(ConfiguracaoDoMunicipioXML[] configuracoesMunicipios) {
		this.configuracoesMunicipios = configuracoesMunicipios;
	}

	public CosifXML[] getCosifs() {
		return cosifs;
	}

	public void setCosifs(CosifXML[] cosifs) {
		this.cosifs = cosifs;
	}

	public MunicipioXML[] getMunicipios() {
		return municipios;
	}

	public void setMunicipios(MunicipioXML[] municipios) {
		this.municipios = municipios;
	}


}
