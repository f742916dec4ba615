/*
 * Contract for per-entity persistence: save, load by id, filtered paged search, bulk update by a
 * query, and access to the current transaction.
 */
package br.com.dalritec.desif.infra.persistencia;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;

import com.im.imjutil.query.Query;

public interface Repositorio<T>
{
    T salvar(final T entidade);

    T obter(final long id);

    ResultadoBusca<T> buscar(final FiltroBusca filtro);

    Transacao obterTransacao();
    
    int atualizar(final Query query);
}
