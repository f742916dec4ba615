/*
 * Repository contract for Cosif, adding lookup by account code and retrieval of every record.
 */
package br.com.dalritec.desif.dominio.tributos;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;

public interface CosifRepositorio extends Repositorio<Cosif> {

    Cosif obterPorConta(String conta);
    
    Collection<Cosif> obterTodos();
}
