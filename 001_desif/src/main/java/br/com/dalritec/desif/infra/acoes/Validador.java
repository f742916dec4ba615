/*
 * Checks an entity and reports the outcome as a MensagemAcao tree.
 */
package br.com.dalritec.desif.infra.acoes;

public interface Validador<TEntidade> {
	MensagemAcao validar(TEntidade entidade);
}
