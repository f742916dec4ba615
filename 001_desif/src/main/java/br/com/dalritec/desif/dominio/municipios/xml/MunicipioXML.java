/*
 * Holds a municipality's code, name and state in fields that JAXB binds directly to XML; the
 * second constructor fills them from a Municipio, and the empty one serves unmarshalling.
 */
package br.com.dalritec.desif.dominio.municipios.xml;

import br.com.dalritec.desif.dominio.municipios.Municipio;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * XML form of a municipality. The fields are bound directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MunicipioXML {

	private String codigoMunicipal;
	private String nome;
	private String uf;

	public MunicipioXML() {
	}

	/**
	 * Needs a non-null Municipio, whose getters are read once here.
	 */
	public MunicipioXML(Municipio municipio) {
		this.codigoMunicipal = municipio.getCodigoMunicipal();
		this.nome = municipio.getNome();
		this.uf = municipio.getUf();
	}
}
