/*
 * Repository for DemonstrativoContabil: persistir returns a module for a list of Plain items, and
 * existeDeclaracaoAnterior answers yes or no for a string.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface DemonstrativoContabilRepositorio extends Repositorio<DemonstrativoContabil> {

	DemonstrativoContabil persistir(List<Plain> plains);

	boolean existeDeclaracaoAnterior(String string);

}
