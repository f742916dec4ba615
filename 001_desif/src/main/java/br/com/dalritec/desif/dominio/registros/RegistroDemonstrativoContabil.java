/*
 * Extends Registro with the owning 0400 accounting record, codigoDependencia and
 * anoMesCompetencia.
 */
package br.com.dalritec.desif.dominio.registros;

import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;

public interface RegistroDemonstrativoContabil extends Registro {

	Reg0400DemonstrativoContabil getReg0400();

	String getCodigoDependencia();
	String getAnoMesCompetencia();
}
