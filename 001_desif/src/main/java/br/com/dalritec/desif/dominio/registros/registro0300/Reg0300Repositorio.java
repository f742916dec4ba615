/*
 * Adds to the generic Repositorio a lookup of Reg0300 records by the id of their module.
 */
package br.com.dalritec.desif.dominio.registros.registro0300;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface Reg0300Repositorio extends Repositorio<Reg0300> {

	List<Reg0300> obterRegistros300PorModulo(long idModulo);
	
}
