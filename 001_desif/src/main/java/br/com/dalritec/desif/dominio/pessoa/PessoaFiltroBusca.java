/*
 * Holds person search criteria on top of the shared FiltroBusca: a person type plus three
 * independent boolean flags, each read through a method named like the flag rather than a get or
 * is accessor.
 */
package br.com.dalritec.desif.dominio.pessoa;

import br.com.dalritec.desif.dominio.instituicoes.TipoPessoa;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class PessoaFiltroBusca extends FiltroBusca {
	/**
	 * Defaults to NAO_INFORMADO, so an untouched filter carries a type value instead of null,
	 * though the setter accepts null as given.
	 */
	private TipoPessoa tipoPessoa = TipoPessoa.NAO_INFORMADO;
	private boolean semUsuario;
	private boolean semAutorizacao;
	private boolean semAutorizacaoFiscal;

	public TipoPessoa getTipoPessoa() {
		return tipoPessoa;
	}

	public void setTipoPessoa(TipoPessoa tipoPessoa) {
		this.tipoPessoa = tipoPessoa;
	}

	public boolean semUsuario() {
		return semUsuario;
	}

	public void setSemUsuario(boolean semUsuario) {
		this.semUsuario = semUsuario;
	}

	public boolean semAutorizacaoFiscal() {
		return semAutorizacaoFiscal;
	}

	public void setSemAutorizacaoFiscal(boolean semAutorizacao) {
		this.semAutorizacaoFiscal = semAutorizacao;
	}

	public void setSemAutorizacao(boolean semAutorizacao) {
		this.semAutorizacao = semAutorizacao;
	}

	public boolean semAutorizacao() {
		return semAutorizacao;
	}

}
