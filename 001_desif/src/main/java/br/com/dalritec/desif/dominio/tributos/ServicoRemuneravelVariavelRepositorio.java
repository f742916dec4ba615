/*
 * Repository contract for ServicoRemuneravelVariavel, adding lookup of a single record by its
 * code.
 */
package br.com.dalritec.desif.dominio.tributos;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

public interface ServicoRemuneravelVariavelRepositorio extends Repositorio<ServicoRemuneravelVariavel> {

    ServicoRemuneravelVariavel obterPorCodigo(String codigo);
}
