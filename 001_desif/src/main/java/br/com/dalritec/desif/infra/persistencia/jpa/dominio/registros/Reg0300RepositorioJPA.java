/*
 * Stores and queries Reg0300 records through the injected JPA unit of work, reached via the
 * inherited dao(). Filtered searches go to Reg0300ServicosRemuneracaoVariavelBuscador. The
 * per-module lookup builds a JPQL query and binds its parameter through a Filter before running
 * it.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300Repositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios.Reg0300ServicosRemuneracaoVariavelBuscador;

import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.List;

import javax.inject.Inject;

public class Reg0300RepositorioJPA extends RepositorioAbstratoJPA<Reg0300>
	implements Reg0300Repositorio {

	@Inject
	public Reg0300RepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Reg0300.class);
	}
	
	@Override
	public ResultadoBusca<Reg0300> buscar(FiltroBusca filtro) {
		// A fresh searcher wraps the current dao() on every call, so nothing is kept between
		// searches.
		BuscadorGenerico<Reg0300> buscador = new Reg0300ServicosRemuneracaoVariavelBuscador(dao());
		ResultadoBusca<Reg0300> resultado = buscador.buscar(filtro);
		return resultado;
	}

	@Override
	public List<Reg0300> obterRegistros300PorModulo(long idModulo) {
		// Selects every Reg0300 whose module id equals idModulo, and the Filter key below must
		// match the :idModulo name in this string.
		Query query = new QueryAdapter("select r from Reg0300 r "
				+ " where r.modulo.id = :idModulo ");
		Filter filter = new Filter();
		filter.add("idModulo", idModulo);
		List<Reg0300> reg = dao().executeAll(query, filter);
		return reg;
	}
}
