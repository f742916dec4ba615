/*
 * Reads Reg0400DemonstrativoContabil data. The Reg0410 and Reg0420 lookups without a dependency
 * delegate to the inherited obterRegistrosSemDependencia, and one JPQL query gathers the full
 * CNPJs of the Reg0400 records under a Reg0000.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0420;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class Reg0400DemonstrativoContabilRepositorioJPA
		extends AbstractReg0400RepositorioJPA<Reg0400DemonstrativoContabil>
		implements Reg0400DemonstrativoContabilRepositorio {

	@Inject
	public Reg0400DemonstrativoContabilRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Reg0400DemonstrativoContabil.class);
	}

	@Override
	public Collection<Reg0410> obterReg0410SemDependencia(DemonstrativoContabil demonstrativoContabil) {
		return obterRegistrosSemDependencia(demonstrativoContabil, Reg0410.class);
	}

	@Override
	public Collection<Reg0420> obterReg0420SemDependencia(DemonstrativoContabil demonstrativoContabil) {
		return obterRegistrosSemDependencia(demonstrativoContabil, Reg0420.class);
	}

	@Override
	public Collection<String> obterCnpjCompletoDosReg0400(Reg0000 reg0000) {
		// Loads each Reg0400DemonstrativoContabil whose module belongs to the given Reg0000, then
		// prefixes each cnpjUnif with the Reg0000 CNPJ by plain string concatenation.
		Query query = new QueryAdapter(
				"SELECT r FROM Reg0400DemonstrativoContabil r WHERE r.modulo.reg0000.id = :idReg0000");
		Filter filter = new Filter().add("idReg0000", reg0000.getId());
		List<Reg0400DemonstrativoContabil> lista0400 = dao().executeAll(query, filter);
		String cnpjReg0000 = reg0000.getCnpj();
		// The HashSet drops repeated values, so two records with the same cnpjUnif yield one
		// entry, and the order of the result is not kept.
		Collection<String> cnpjDosRegistros0400 = new HashSet<>();
		for (Reg0400DemonstrativoContabil reg : lista0400) {
			cnpjDosRegistros0400.add(cnpjReg0000 + reg.getCnpjUnif());
		}
		return cnpjDosRegistros0400;
	}


}
