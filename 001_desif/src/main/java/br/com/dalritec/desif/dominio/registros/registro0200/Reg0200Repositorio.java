/*
 * Repository of tariff records. Every lookup is scoped to a module id, and two of them return
 * every match for a tariff code rather than a single record.
 */
package br.com.dalritec.desif.dominio.registros.registro0200;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;
import java.util.List;

public interface Reg0200Repositorio extends Repositorio<Reg0200> {
	
	public Collection<Reg0200> obterPorCodigoTarifaInstituicao(long idModulo, String codigoTarifaInstituicao);
	
	public Collection<Reg0200> obterPorCodigoTarifaInstituicaoECodigoSubtitulo(long idModulo, String codigoTarifaInstituicao, 
			String codigoSubtitulo);
	
	public List<Reg0200> obterRegistros200PorModulo(long idModulo);
	
}
