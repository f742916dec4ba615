/*
 * Repository contract for Tributacao, with lookups by either DESIF code and retrieval of every
 * record.
 */
package br.com.dalritec.desif.dominio.tributos;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;

public interface TributacaoRepositorio extends Repositorio<Tributacao> {

    Tributacao obterPorCodigoDesif(String codigoDesif);
    
    Collection<Tributacao> obterTodos();
    
    Tributacao obterPorCodigoDesif3(String codigoDesif3);
}
