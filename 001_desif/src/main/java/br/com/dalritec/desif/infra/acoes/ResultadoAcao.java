/*
 * Pairs an optional returned entity with a root MensagemAcao that starts as SUCESSO. estaValido
 * stays true until an ERRO appears anywhere in that tree.
 */
package br.com.dalritec.desif.infra.acoes;

public class ResultadoAcao<TEntidade> {

	private TEntidade entidadeRetorno;
	private MensagemAcao mensagem;

	public ResultadoAcao() {
		this(null);
	}

	public ResultadoAcao(TEntidade entidade) {
		this.entidadeRetorno = entidade;
		this.mensagem = new MensagemAcao();
	}

	public boolean estaValido() {
		return !this.mensagem.isErro();
	}

	public TEntidade getEntidadeRetorno() {
		return entidadeRetorno;
	}

	public void setEntidadeRetorno(TEntidade entidadeRetorno) {
		this.entidadeRetorno = entidadeRetorno;
	}

	public MensagemAcao getMensagem() {
		return mensagem;
	}

	public void setMensagem(MensagemAcao mensagem) {
		if (mensagem != null) {
			this.mensagem = mensagem;
		}
	}

	/**
	 * Attaches the other result's whole message tree as a child, so its errors make this result
	 * invalid; its entity is not taken.
	 */
	public <TOutraEntidade> void mesclar(ResultadoAcao<TOutraEntidade> outraEntidade) {
		if(outraEntidade != null)
			this.mensagem.addSubMensagem(outraEntidade.mensagem);
	}
}
