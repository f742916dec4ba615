/*
 * A transaction is a unit of work that adds no operations of its own.
 */
package br.com.dalritec.desif.infra.persistencia;

public interface Transacao extends UnidadeDeTrabalho
{
}
