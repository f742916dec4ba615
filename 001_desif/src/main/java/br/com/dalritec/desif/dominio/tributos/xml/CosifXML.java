/*
 * Holds a Cosif account's code, name, creation and extinction dates, parent account and function
 * text in fields that JAXB binds directly to XML, filled from a Cosif by the second constructor.
 */
package br.com.dalritec.desif.dominio.tributos.xml;

import br.com.dalritec.desif.dominio.tributos.Cosif;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * XML form of a Cosif account. The fields are bound directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CosifXML {

	private String conta;
	private String nome;
	private Date dataCriacao;
	private Date dataExtincao;
	private String contaSuperior;
	private String descricaoFuncao;

	/**
	 * JAXB needs this no-argument constructor to unmarshal, and it leaves every field null.
	 */
	public CosifXML() {
	}

	/**
	 * Needs a non-null Cosif; each getter is read once, so later setter calls on it do not show
	 * here.
	 */
	public CosifXML(Cosif cosif) {
		this.conta = cosif.getConta();
		this.nome = cosif.getNome();
		this.dataCriacao = cosif.getDataCriacao();
		this.dataExtincao = cosif.getDataExtincao();
		this.contaSuperior = cosif.getContaSuperior();
		this.descricaoFuncao = cosif.getDescricaoFuncao();
	}
}
