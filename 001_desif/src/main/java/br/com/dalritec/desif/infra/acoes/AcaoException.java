/*
 * Unchecked wrapper thrown by AcaoAbstrata.executar, keeping the original failure as cause.
 */
package br.com.dalritec.desif.infra.acoes;

public class AcaoException extends RuntimeException {
	public AcaoException(String msg, Throwable ex) {
		super(msg, ex);
	}

	private static final long serialVersionUID = -1313642669510816914L;
}
