/*
 * Extends Registro with municipal and DESIF codes, ISSQN rate and competence start and end.
 */
package br.com.dalritec.desif.dominio.registros;

import java.math.BigDecimal;
import java.util.Date;

public interface RegistroApuracaoIssqn extends Registro{
	String getCodigoMunicipal();
	String getCodigoDesif();
	BigDecimal getAliquotaIssqn();
	
	Date getAnoMesInicioCompetencia();
	Date getAnoMesFimCompetencia();
}
