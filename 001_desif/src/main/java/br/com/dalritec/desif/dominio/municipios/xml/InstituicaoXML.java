/*
 * Represents one financial institution's municipal settings as XML, copying the CNPJ base, name,
 * production and audit flags and a special rate from InstituicaoFinanceiraMunicipio.
 */
package br.com.dalritec.desif.dominio.municipios.xml;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;

import java.math.BigDecimal;

public class InstituicaoXML {

	private String     cnpjBase;
	private String     nome;
	private boolean    emProducao;
	private boolean    emAuditoria;
	private BigDecimal aliquotaDiferenciada;

	/**
	 * Defaults to empty strings and zero so that fields absent from the XML are never null. The
	 * two flags start false.
	 */
	public InstituicaoXML() {
		this.cnpjBase = "";
		this.nome = "";
		
		this.aliquotaDiferenciada = BigDecimal.ZERO;
	}
	
	
	/**
	 * Copies values without null checks, so any nulls from the entity pass through.
	 */
	public InstituicaoXML(InstituicaoFinanceiraMunicipio instituicaoFinanceira)
	{
		this.cnpjBase   						  = instituicaoFinanceira.getInstituicaoFinanceira().getCnpjBase();
		this.nome                                 = instituicaoFinanceira.getInstituicaoFinanceira().getNome();
		this.aliquotaDiferenciada         		  = instituicaoFinanceira.getAliquotaDiferenciada();
		this.emProducao							  = instituicaoFinanceira.isEmProducao();
		this.emAuditoria						  = instituicaoFinanceira.isEmAuditoria();
	}

	public String getCnpjBase() {
		return cnpjBase;
	}

	/**
	 * Ignores null and keeps the current value. setNome and setAliquotaDiferenciada follow the
	 * same rule.
	 */
	public void setCnpjBase(String cnpjBase) {
		if (cnpjBase != null)
			this.cnpjBase = cnpjBase;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		if (nome != null)
			this.nome = nome;
	}

	

	public boolean isEmProducao() {
		return emProducao;
	}

	public void setEmProducao(boolean emProducao) {
		this.emProducao = emProducao;
	}

	public boolean isEmAuditoria() {
		return emAuditoria;
	}

	public void setEmAuditoria(boolean emAuditoria) {
		this.emAuditoria = emAuditoria;
	}

	public BigDecimal getAliquotaDiferenciada() {
		return aliquotaDiferenciada;
	}

	public void setAliquotaDiferenciada(BigDecimal aliquotaDiferenciada) {
		if (aliquotaDiferenciada != null)
			this.aliquotaDiferenciada = aliquotaDiferenciada;
	}

}
