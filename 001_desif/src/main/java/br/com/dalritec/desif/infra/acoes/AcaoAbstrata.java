/*
 * Runs an action in a fixed order: pre-step, validation, the subclass's executarAcao inside a unit
 * of work, then post-step. The shared resultado field collects the messages. An ERRO after
 * validation skips the work, and an ERRO after the action rolls it back instead of committing. Any
 * exception becomes an error message, rolls back active work and is rethrown as AcaoException.
 */
package br.com.dalritec.desif.infra.acoes;

import br.com.dalritec.desif.infra.persistencia.UnidadeDeTrabalho;

public abstract class AcaoAbstrata<TEntrada, TSaida> implements Acao<TEntrada, TSaida> {

	protected ResultadoAcao<TSaida> resultado;
	protected UnidadeDeTrabalho unidadeDeTrabalho;
	protected Validador<TEntrada> validador;

	public AcaoAbstrata(UnidadeDeTrabalho unidadeDeTrabalho) {
		this(unidadeDeTrabalho, null);
	}

	public AcaoAbstrata(UnidadeDeTrabalho unidadeDeTrabalho, Validador<TEntrada> validador) {
		this.unidadeDeTrabalho = unidadeDeTrabalho;
		this.validador = validador;
	}

	@Override
	public ResultadoAcao<TSaida> executar(TEntrada entrada) {

		this.resultado = new ResultadoAcao<TSaida>();

		try {
			//executa pre ação
			executarPreAcao(entrada);

			//executa pre condição
			MensagemAcao mensagem = executarValidacao(entrada);

			// A null message from the validator is ignored by addSubMensagem, so the result stays
			// valid.
			resultado.getMensagem().addSubMensagem(mensagem);

			if (resultado.estaValido()) {

				unidadeDeTrabalho.inicio();

				//executar ação
				executarAcao(entrada);

				// Subclasses report failure by adding an ERRO message to resultado, which turns
				// confirmar into desfazer.
				if (resultado.estaValido()) {
					unidadeDeTrabalho.confirmar();
				} else {
					unidadeDeTrabalho.desfazer();
				}
			}

			//executar pos ação
			executarPosAcao(entrada);
		} catch (Exception ex) {

			String mensagem = obterMensagem(ex);
			this.resultado.setMensagem(MensagemAcao.criarErro("", "Erro ao executar: " + mensagem));

			// The work never started if validation failed, so rollback is attempted only while
			// estaAtiva reports it open.
			if (this.unidadeDeTrabalho.estaAtiva()) {
				this.unidadeDeTrabalho.desfazer();
			}

			throw new AcaoException("Erro ao executar acao " + this.getClass().getSimpleName(), ex);
		}
		return resultado;
	}

	/**
	 * Chains each cause's message: "disk" caused by "io" gives "disk. Causado por: io.", and a
	 * null message prints as "null.".
	 */
	private String obterMensagem(Throwable t) {
		final StringBuilder sb = new StringBuilder();
		sb.append(t.getMessage()).append(".");

		if (t.getCause() != null && t.getCause() != t) {
			sb.append(" Causado por: ").append(obterMensagem(t.getCause()));
		}

		return sb.toString();
	}

	protected void executarPreAcao(TEntrada entrada) {
		// nada a executar
	}

	protected void executarPosAcao(TEntrada entrada) {
		// nada a executar
	}

	protected MensagemAcao executarValidacao(TEntrada entrada) {

		MensagemAcao mensagem;

		if (this.validador == null) {
			mensagem = MensagemAcao.criarSucesso();
		} else {
			mensagem = this.validador.validar(entrada);
		}

		return mensagem;
	}

	protected abstract void executarAcao(TEntrada entrada);
}
