/*
 * Stores and queries Reg0200 records through the injected JPA unit of work, which every query
 * reaches via the inherited dao(). Filtered searches are handed to Reg0200TarifasServicosBuscador.
 * The lookups by module and code build JPQL strings, bind their parameters through a Filter and
 * run them with dao().executeAll. Transactions are returned wrapped in TransacaoAdaptadoraJPA, so
 * callers see the domain Transacao type.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200Repositorio;
import br.com.dalritec.desif.infra.persistencia.Transacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.TransacaoAdaptadoraJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios.Reg0200TarifasServicosBuscador;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Validator;

import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class Reg0200RepositorioJPA extends RepositorioAbstratoJPA<Reg0200>
	implements Reg0200Repositorio {

	@Inject
	public Reg0200RepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		// Passing the entity class makes the inherited repository operations target Reg0200.
		super(unidadeDeTrabalho, Reg0200.class);
	}

	@Override
	public ResultadoBusca<Reg0200> buscar(FiltroBusca filtro) {
		// A new searcher is built around the current dao() on each call, so no searcher state
		// carries over between searches.
		BuscadorGenerico<Reg0200> buscador = new Reg0200TarifasServicosBuscador(dao());
		ResultadoBusca<Reg0200> resultado = buscador.buscar(filtro);
		return resultado;
	}

	@Override
	public Transacao obterTransacao() {
		// Each call wraps whatever transaction dao() returns in a new adapter.
		return new TransacaoAdaptadoraJPA(dao().transaction());
	}

	@Override
	public Collection<Reg0200> obterPorCodigoTarifaInstituicao(long modulo,
			String codigo) {
		// Both arguments go through Validator before any query runs, and a rejected argument ends
		// in ValidationException instead of a database call.
		if (!Validator.isValid(modulo, codigo)) {
			throw new ValidationException("Parametro invalido");
		}
		Query query = new QueryAdapter("select r from Reg0200 r "
				+ "WHERE r.codigoTarifaInstituicao LIKE :codigoTarifaInstituicao AND r.modulo.id = :modulo_id");
		Filter filter = new Filter();
		// This key puts the parameter name between !% markers, while the module id below uses its
		// plain name.
		filter.add("!%codigoTarifaInstituicao!%", codigo);
		filter.add("modulo_id", modulo);
		Collection<Reg0200> lista = dao().executeAll(query, filter);
		return lista;
	}

	@Override
	public Collection<Reg0200> obterPorCodigoTarifaInstituicaoECodigoSubtitulo(long modulo, String codigoTarifaInstituicao, String codigoSubtitulo) {
		if (!Validator.isValid(modulo, codigoTarifaInstituicao, codigoSubtitulo)) {
			throw new ValidationException("Parametro invalido");
		}
		// A record must match both codes and the module id, so a record with matching codes in
		// another module is not returned.
		Query query = new QueryAdapter("select r from Reg0200 r "
				+ "WHERE r.codigoTarifaInstituicao LIKE :codigoTarifaInstituicao "
				+ "AND r.codigoSubtitulo LIKE :codigoSubtitulo "
				+ "AND r.modulo.id = :modulo_id");
		Filter filter = new Filter();
		filter.add("!%codigoTarifaInstituicao!%", codigoTarifaInstituicao);
		filter.add("!%codigoSubtitulo!%", codigoSubtitulo);
		filter.add("modulo_id", modulo);
		Collection<Reg0200> lista = dao().executeAll(query, filter);
		return lista;
	}
	
	@Override
	public List<Reg0200> obterRegistros200PorModulo(long idModulo) {
		// Selects every Reg0200 whose module id equals idModulo, bound under the same name the
		// query uses.
		Query query = new QueryAdapter("select r from Reg0200 r "
				+ " where r.modulo.id = :idModulo ");
		Filter filter = new Filter();
		filter.add("idModulo", idModulo);
		List<Reg0200> reg = dao().executeAll(query, filter);
		return reg;
	}
	
	
}
