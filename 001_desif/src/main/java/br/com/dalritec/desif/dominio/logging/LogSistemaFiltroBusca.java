/*
 * Search criteria for system log queries, adding a date range and one optional value per log
 * column to the free text, paging and ordering inherited from FiltroBusca. It only holds values
 * and applies none of them itself.
 */
package br.com.dalritec.desif.dominio.logging;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

import java.util.Date;

/**
 * Criteria for system log searches. Every field is unset (null or false) until assigned.
 */
public class LogSistemaFiltroBusca extends FiltroBusca {

	/**
	 * Bounds of the date range; either may stay null, and nothing here checks that dataInicial
	 * comes before dataFinal.
	 */
	private Date dataInicial;
	private Date dataFinal;
	private String identificador;
	private String tipo;
	private String usuario;
	private String origem;
	private String mensagem;
	/**
	 * Primitive boolean, so it is false unless set; unlike the reference fields, it has no
	 * separate unset state.
	 */
	private boolean indicaAdmin;

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getOrigem() {
		return origem;
	}

	public void setOrigem(String origem) {
		this.origem = origem;
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public boolean isIndicaAdmin() {
		return indicaAdmin;
	}

	public void setIndicaAdmin(boolean indicaAdmin) {
		this.indicaAdmin = indicaAdmin;
	}
}
