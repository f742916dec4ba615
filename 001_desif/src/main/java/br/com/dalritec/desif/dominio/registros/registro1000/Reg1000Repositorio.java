/*
 * Declares the repository for Reg1000 entities and adds no operations to the generic Repositorio.
 */
package br.com.dalritec.desif.dominio.registros.registro1000;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

public interface Reg1000Repositorio extends Repositorio<Reg1000>{

}
