/*
 * Serves Tributacao lookups by two codes, codigoDesif and codigoDesif3, from two static maps
 * rebuilt together from every row. It also offers a paged text search through BuscadorGenerico. A
 * miss on either lookup reloads both maps with one getAll(). buscar supplies the WHERE clause and
 * sort column to an anonymous searcher whose base class runs the query, and obterTodos reads
 * straight from the dao.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.tributos;

import br.com.dalritec.desif.dominio.tributos.Tributacao;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.util.Filter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class TributacaoRepositorioJPA extends RepositorioAbstratoJPA<Tributacao> implements
		TributacaoRepositorio {
	
	private static volatile Map<String, Tributacao> cache = new HashMap<String, Tributacao>();
	
	private static volatile Map<String, Tributacao> cache3 = new HashMap<String, Tributacao>();
	
	private synchronized void carregarCache(){
		Collection<Tributacao> lista = this.dao().getAll();
		Map<String, Tributacao> novoCache = new HashMap<String, Tributacao>();
		Map<String, Tributacao> novoCache3 = new HashMap<String, Tributacao>();
		for (Tributacao tributacao : lista) {
			// Rows without codigoDesif stay out of cache but still enter cache3, even under a null
			// codigoDesif3, since HashMap accepts a null key.
			if (tributacao.getCodigoDesif() != null){
				novoCache.put(tributacao.getCodigoDesif(), tributacao);
			}
			novoCache3.put(tributacao.getCodigoDesif3(), tributacao);
		}
		cache = novoCache;
		cache3 = novoCache3;
	}

	@Inject
	public TributacaoRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Tributacao.class);
	}

	@Override
	public ResultadoBusca<Tributacao> buscar(FiltroBusca filtro) {
		BuscadorGenerico<Tributacao> buscador = new BuscadorGenerico<Tributacao>(dao(), Tributacao.class) {

			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {
				// The text is upper-cased to match the UPPER() applied to both columns, so
				// matching ignores case; a row qualifies when either descricao or codigoDesif
				// matches.
				if (filtro.estaPreenchido()) {
					WhereBuilder where = WhereBuilder.para("o")
								.campo("descricao", "UPPER").regra("LIKE :texto")
								.OR()
								.campo("codigoDesif", "UPPER").regra("LIKE :texto");
					jpqlfilter.add("texto", filtro.getTexto().toUpperCase());
					return where.montar();
				}
				return WhereBuilder.vazio();
			}

			@Override
			protected String orderByColumn(FiltroBusca filtro) {
				// Only column indexes 0 and 1 map to fields here; any other index uses the base
				// class ordering.
				switch (filtro.getOrdenacao().getColuna()) {
				case 0:
					return campo("codigoDesif");
				case 1:
					return campo("descricao");
				default:
					return super.orderByColumn(filtro);
				}
			}
		};

		ResultadoBusca<Tributacao> resultado = buscador.buscar(filtro);
		return resultado;
	}
	
	@Override
	public Tributacao obterPorCodigoDesif(String codigoDesif) {
		// There is no validation here: a null code always misses, since null is never stored as a
		// key in cache, so it causes a reload and returns null.
		Tributacao tributacao = cache.get(codigoDesif);
		if (tributacao == null){
			carregarCache();
			tributacao = cache.get(codigoDesif);
		}
		return tributacao;
	}
	
	@Override
	public Tributacao obterPorCodigoDesif3(String codigoDesif3){
		Tributacao tributacao = cache3.get(codigoDesif3);
		if (tributacao == null){
			carregarCache();
			tributacao = cache3.get(codigoDesif3);
		}
		return tributacao;
	}

	@Override
	public Collection<Tributacao> obterTodos() {

		Collection<Tributacao> todos = dao().getAll();

		return todos;
	}

}
