/*
 * Holds protocol-specific search fields from a data-table request. After the base class fills
 * text, paging and ordering, it copies them into a ProtocoloFiltroBusca. Dates, municipality and
 * competences arrive as strings and are converted only then.
 */
package br.com.dalritec.desif.infra.json;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloFiltroBusca;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.infra.json.modelos.DTRequestObjectSearcher;

import com.im.imjutil.validation.Convert;

public class FiltroDeBuscaParaDadosTabelaProtocolo extends DTRequestObjectSearcher<ProtocoloFiltroBusca>
{
	/**
	 * Package-private, unlike the competence and date fields. The setters and getters are the
	 * access path.
	 */
	String instituicao;
	String protocolo;
	TipoModuloEnum modulo;
	private String competenciaInicial;
	private String competenciaFinal;
	private String dataEnvioInicial;
	private String dataEnvioFinal;
	String municipio;
	StatusDoProtocolo status;
	
	public FiltroDeBuscaParaDadosTabelaProtocolo()
	{
		super(ProtocoloFiltroBusca.class);
	}
	
	public String getInstituicao()
	{
		return instituicao;
	}
	
	public void setInstituicao(String instituicao)
	{
		this.instituicao = instituicao;
	}
	
	public String getProtocolo()
	{
		return protocolo;
	}
	
	public void setProtocolo(String protocolo)
	{
		this.protocolo = protocolo;
	}
	
	public TipoModuloEnum getModulo()
	{
		return modulo;
	}
	
	public void setModulo(TipoModuloEnum modulo)
	{
		this.modulo = modulo;
	}
	
	public String getMunicipio()
	{
		return municipio;
	}
	
	public void setMunicipio(String municipio)
	{
		this.municipio = municipio;
	}
	
	public StatusDoProtocolo getStatus() 
	{
		return status;
	}
	
	public void setStatus(StatusDoProtocolo status)
	{
		this.status = status;
	}
		
	public String getDataEnvioInicial() 
	{
		return dataEnvioInicial;
	}
	
	public void setDataEnvioInicial(String dataEnvioInicial) 
	{
		this.dataEnvioInicial = dataEnvioInicial;
	}
	
	public String getDataEnvioFinal() 
	{
		return dataEnvioFinal;
	}
	
	public void setDataEnvioFinal(String dataEnvioFinal)
	{
		this.dataEnvioFinal = dataEnvioFinal;
	}
	
	public String getCompetenciaInicial()
	{
		return competenciaInicial;
	}

	/**
	 * Turns "MM/yyyy" into yyyyMM, the order of the competences it is compared with, and strips
	 * other slashes before the integer conversion, so "12/2019" is stored as "201912". A null
	 * argument throws NullPointerException.
	 */
	public void setCompetenciaInicial(String competenciaInicial)
	{
		this.competenciaInicial = competenciaInicial.replaceAll("^(\\d{2})/(\\d{4})$", "$2$1").replace("/", "");
	}

	public String getCompetenciaFinal()
	{
		return competenciaFinal;
	}

	/**
	 * Same reordering as setCompetenciaInicial, with the same null rule. "1/2019" does not match
	 * the two-digit pattern and only loses the slash, becoming "12019".
	 */
	public void setCompetenciaFinal(String competenciaFinal)
	{
		this.competenciaFinal = competenciaFinal.replaceAll("^(\\d{2})/(\\d{4})$", "$2$1").replace("/", "");
	}

	@Override
	protected void preencherFiltroBusca(ProtocoloFiltroBusca filtro)
	{
		// Both send dates stay strings until here. Their parsing depends entirely on
		// Convert.toDate.
		filtro.setDataEnvioInical(Convert.toDate(dataEnvioInicial));
		filtro.setDataEnvioFinal(Convert.toDate(dataEnvioFinal));
		filtro.setInstituicao(getInstituicao());
		filtro.setModulo(getModulo());
		// The municipality travels as text and reaches the filter as a Long.
		filtro.setMunicipio(Convert.toLong(getMunicipio()));
		filtro.setProtocolo(getProtocolo());
		filtro.setStatus(getStatus());
		// Uses the reordered values, so "12/2019" reaches the filter as the digits 201912.
		filtro.setCompetenciaInical(Convert.toInteger(getCompetenciaInicial()));
		filtro.setCompetenciaFinal(Convert.toInteger(getCompetenciaFinal()));
	}
}
