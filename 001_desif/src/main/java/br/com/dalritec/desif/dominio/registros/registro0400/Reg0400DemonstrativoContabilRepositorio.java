/*
 * Adds three queries to the generic Repositorio operations: Reg0410 and Reg0420 lookups for a
 * DemonstrativoContabil module, and the full CNPJ strings of the Reg0400 records under a given
 * Reg0000.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;

public interface Reg0400DemonstrativoContabilRepositorio extends Repositorio<Reg0400DemonstrativoContabil> {

	public Collection<Reg0410> obterReg0410SemDependencia(DemonstrativoContabil modulo);
	
	public Collection<Reg0420> obterReg0420SemDependencia(DemonstrativoContabil modulo);
	
	public Collection<String> obterCnpjCompletoDosReg0400(Reg0000 reg0000);
}
