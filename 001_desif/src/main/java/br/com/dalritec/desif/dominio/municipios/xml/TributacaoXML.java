/*
 * Represents one municipal tax entry in the configuration XML. It combines the entry's own code,
 * start month, end date and rate with the DESIF codes, the codigoLC116 service code and the
 * description of the tax it refers to. The entity constructor flattens those references, and
 * ConfiguracaoDoMunicipioXML.converter later reads back only part of them.
 */
package br.com.dalritec.desif.dominio.municipios.xml;

import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;

import java.math.BigDecimal;
import java.util.Date;

public class TributacaoXML {

	private String codigoMunicipal;
	private String codigoTributacao;
	private String codigoDesif;
	private String codigoDesif3;
	private String codigoLC116;
	private String descricao;
	private String anoMesInicioVigencia;
	private Date   competenciaFimVigencia;
	private BigDecimal aliquotaTributacaoMunicipio;
	
	/**
	 * Starts every text field empty and the rate at zero, so absent elements stay non-null. Only
	 * the end date starts as null.
	 */
	public TributacaoXML() 
	{
		this.codigoMunicipal              = "";
		this.codigoTributacao             = "";
		this.codigoDesif                  = "";
		this.codigoDesif3                 = "";
		this.codigoLC116                  = "";
	    this.anoMesInicioVigencia         = "";
		this.descricao                    = "";
		this.aliquotaTributacaoMunicipio  = BigDecimal.ZERO; 
		this.competenciaFimVigencia       = null;
	}
	
	/**
	 * Reads through getTributacao() and getServico(), so both must be set or a
	 * NullPointerException is thrown.
	 */
	public TributacaoXML(TributacaoMunicipio tributacao) 
	{
		this.codigoMunicipal              = tributacao.getMunicipio().getCodigoMunicipal();
		this.codigoTributacao             = tributacao.getCodigoTributacao();
		// codigoDesif is the key converter uses to find the tax again through
		// TributacaoRepositorio.
		this.codigoDesif                  = tributacao.getTributacao().getCodigoDesif();
		this.codigoDesif3                 = tributacao.getTributacao().getCodigoDesif3();
		this.codigoLC116                  = tributacao.getTributacao().getServico().getCodigo();
	    this.anoMesInicioVigencia         = tributacao.getAnoMesInicioVigencia();
	    this.aliquotaTributacaoMunicipio  = tributacao.getAliquotaTributacaoMunicipio();
	    this.competenciaFimVigencia       = tributacao.getCompetenciaFimVigencia();
		this.descricao                    = tributacao.getTributacao().getDescricao();
	}

	public String getCodigoMunicipal() {
		return codigoMunicipal;
	}

	/**
	 * Ignores null and keeps the current value. setCodigoTributacao, setCodigoDesif,
	 * setAnoMesInicioVigencia and setAliquotaTributacaoMunicipio do the same.
	 */
	public void setCodigoMunicipal(String codigoMunicipal) {
		if (codigoMunicipal != null)
			this.codigoMunicipal = codigoMunicipal;
	}

	public String getCodigoTributacao() {
		return codigoTributacao;
	}

	public void setCodigoTributacao(String codigoTributacao) {
		if (codigoTributacao != null)
			this.codigoTributacao = codigoTributacao;
	}

	public String getCodigoDesif() {
		return codigoDesif;
	}

	public void setCodigoDesif(String codigoDesif) {
		if (codigoDesif != null)
			this.codigoDesif = codigoDesif;
	}

	public String getAnoMesInicioVigencia() {
		return anoMesInicioVigencia;
	}

	public void setAnoMesInicioVigencia(String anoMesInicioVigencia) {
		if (anoMesInicioVigencia != null)
			this.anoMesInicioVigencia = anoMesInicioVigencia;
	}

	public BigDecimal getAliquotaTributacaoMunicipio() {
		return aliquotaTributacaoMunicipio;
	}

	public void setAliquotaTributacaoMunicipio(BigDecimal aliquotaTributacaoMunicipio) {
		if (aliquotaTributacaoMunicipio != null)
			this.aliquotaTributacaoMunicipio = aliquotaTributacaoMunicipio;
	}

	/**
	 * JAXB marshals this java.util.Date in its standard date-time form.
	 */
	public Date getCompetenciaFimVigencia() {
		return competenciaFimVigencia;
	}

	/**
	 * Unlike the guarded setters, this one and the three below accept null, which replaces the
	 * current value.
	 */
	public void setCompetenciaFimVigencia(Date competenciaFimVigencia) {
			this.competenciaFimVigencia = competenciaFimVigencia;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getCodigoLC116() {
		return codigoLC116;
	}

	public void setCodigoLC116(String codigoLC116) {
		this.codigoLC116 = codigoLC116;
	}

	public String getCodigoDesif3() {
		return codigoDesif3;
	}

	public void setCodigoDesif3(String codigoDesif3) {
		this.codigoDesif3 = codigoDesif3;
	}
}
