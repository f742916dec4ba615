/*
 * Repository contract for Servico, adding lookup of a single record by code.
 */
package br.com.dalritec.desif.dominio.tributos;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

public interface ServicoRepositorio extends Repositorio<Servico> {

    Servico obterPorCodigo(String codigo);
}
