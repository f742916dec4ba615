/*
 * Extends the generic Repositorio for Reg0410 with obterCompetenciasDeclaradas, returning strings
 * for a given Reg0400.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;

public interface Reg0410DemonstrativoContabilRepositorio extends Repositorio<Reg0410> {

	public Collection<String> obterCompetenciasDeclaradas(Reg0400 reg0400);
}
