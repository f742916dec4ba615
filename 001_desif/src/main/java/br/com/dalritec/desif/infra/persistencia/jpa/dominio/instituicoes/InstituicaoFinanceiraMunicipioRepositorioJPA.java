/*
 * Persists and queries the links between financial institutions and municipality configurations
 * through JPA. Most methods hand JPQL text and a Filter of named parameters to the inherited
 * dao(); two methods call entityManager() directly. Lookups are keyed by CNPJ base, configuration
 * id, municipality id or municipal code. Paged searches go through BuscadorGenerico subclasses,
 * and montarFiltroBusca and montarOrdenacaoBusca supply the WHERE text and sort path for the
 * inherited search hooks. obterRegistradas builds InstituicaoFinanceira objects from two selected
 * columns, and the buscadores use a JPQL constructor projection, so neither returns entities
 * loaded by the persistence context.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.instituicoes;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.TypedQuery;

public class InstituicaoFinanceiraMunicipioRepositorioJPA extends RepositorioAbstratoJPA<InstituicaoFinanceiraMunicipio> implements InstituicaoFinanceiraMunicipioRepositorio {

	@Inject
	public InstituicaoFinanceiraMunicipioRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, InstituicaoFinanceiraMunicipio.class);
	}

	@Override
	public void remover(long id) {
		// Resolves the id to its entity first, then passes that object to the entity overload of
		// remover.
		InstituicaoFinanceiraMunicipio instituicaoFinanceira = obter(id);
		remover(instituicaoFinanceira);
	}
	
	@Override
	public boolean existeCNPJCadastrado(String cnpjBase, long idConfiguracaoMunicipio) {
		// Counts links whose institution CNPJ base matches by LIKE within one municipality
		// configuration, so any count above zero means the CNPJ base is already registered for
		// that configuration.
		Query query = new QueryAdapter("SELECT COUNT(if) FROM InstituicaoFinanceiraMunicipio AS if "
				+ "WHERE if.instituicaoFinanceira.cnpjBase LIKE :cnpjBase "
				+ "AND if.configuracaoMunicipio.id = :configuracaoMunicipio "
				);
		
		Filter filter = new Filter();
		filter.add("!%cnpjBase!%", cnpjBase);
		filter.add("configuracaoMunicipio", idConfiguracaoMunicipio);
		
		long resultado = (Long)dao().execute(query, filter);
		return resultado > 0;
 	}

	@Override
	public BigDecimal obterAliquotaDiferenciadaPorCnpjBase(String cnpjBase, String codigoMunicipio) {
		
		Query query = new QueryAdapter("SELECT ifm.aliquotaDiferenciada FROM InstituicaoFinanceiraMunicipio AS ifm "
				+ "WHERE ifm.instituicaoFinanceira.cnpjBase LIKE :cnpjBase "
				+ "AND ifm.configuracaoMunicipio.municipio.codigoMunicipal = :codigoMunicipio "
				);

		Filter filter = new Filter();
		filter.add("!%cnpjBase!%", cnpjBase);
		filter.add("!%codigoMunicipio!%", codigoMunicipio);
		
		BigDecimal valorAlicota =  (BigDecimal) dao().execute(query, filter);

		// Any null from the query falls through to the zero return, so callers of this method
		// never receive null.
		if(valorAlicota != null) {
			return valorAlicota;
		}
		
		//Valor padrão é zero.
		return BigDecimal.ZERO;
	}
	
	@Override
	protected String montarFiltroBusca(String alias, FiltroBusca filtro, Filter jpqlfilter) {
		WhereBuilder where = WhereBuilder.para(alias);
		where.campo("instituicaoFinanceira.cnpjBase").regra("LIKE :texto").OR().campo("configuracaoMunicipio.municipio.nome").regra("LIKE :texto");
		jpqlfilter.add("texto", filtro.getTexto());
		return where.montar();
	}

	@Override
	protected String montarOrdenacaoBusca(FiltroBusca filtro) {
		// Maps the sort column index to a path: 0 sorts by CNPJ base, 1 by municipality name, and
		// any other index, including a negative one, falls back to id.
		switch (filtro.getOrdenacao().getColuna()) {
		case 0:
			return "instituicaoFinanceira.cnpjBase";
		case 1:
			return "configuracaoMunicipio.municipio.nome";
		default:
			return "id";
		}
	}

	@Override
	public Collection<InstituicaoFinanceiraMunicipio> obterTodas(ConfiguracaoMunicipio configuracaoMunicipio) {

		// Ordered by descending id, so the link with the highest id comes first.
		Query query = new QueryAdapter("SELECT ifm FROM InstituicaoFinanceiraMunicipio AS ifm "
				+ "WHERE ifm.configuracaoMunicipio.id = :idDaConfiguracaoMunicipio " + "ORDER BY ifm.id DESC");
		// The configuration must not be null, because its id is read here to bind the parameter.
		Filter filter = new Filter().add("idDaConfiguracaoMunicipio", configuracaoMunicipio.getId());

		Collection<InstituicaoFinanceiraMunicipio> resultados = dao().executeAll(query, filter);
		return resultados;
	}
	
	@Override
	public Collection<InstituicaoFinanceira> obterRegistradas() {
		// A null municipality adds no WHERE clause, so links from every municipality are listed.
		return obterRegistradas(null);
	}

	@Override
	public Collection<InstituicaoFinanceira> obterRegistradas(Municipio municipio) {
		// Only name and CNPJ base are selected, so each row arrives as a two-element Object[] in
		// that order.
		StringBuilder sql = new StringBuilder("select ifm.instituicaoFinanceira.nome, "
				+ "ifm.instituicaoFinanceira.cnpjBase from InstituicaoFinanceiraMunicipio ifm");
		List<Object[]> resultados = null;
		
		// Both branches sort by institution name. For each CNPJ base, the entry kept by the
		// duplicate check below is therefore the one whose name sorts first.
		if (municipio == null) {
			sql.append(" order by ifm.instituicaoFinanceira.nome ");
			resultados = dao().executeAll(new QueryAdapter(sql.toString()));
		} else {
			sql.append(" WHERE ifm.configuracaoMunicipio.municipio.id = :municipioId order by ifm.instituicaoFinanceira.nome");
			resultados = dao().executeAll(new QueryAdapter(sql.toString()), 
					new Filter().add("municipioId", municipio.getId()));
		}

		List<InstituicaoFinanceira> instituicoes = new ArrayList<>();

		for (Object[] par : resultados) {
			// Builds a new, unsaved InstituicaoFinanceira with only name and CNPJ base set; its id
			// and other fields stay unset.
			InstituicaoFinanceira instituicao = new InstituicaoFinanceira();
			instituicao.setNome((String) par[0]);
			instituicao.setCnpjBase((String) par[1]);

			// Garante que não será duplicado seguindo o CNPJBase como identificador
			boolean jaIncluso = false;

			// Scans the kept entries for an equal CNPJ base. For example, rows (A,1), (B,1), (C,2)
			// produce A/1 and C/2.
			for (InstituicaoFinanceira instFin : instituicoes) {
				if (instFin.getCnpjBase().equals(instituicao.getCnpjBase())) {
					jaIncluso = true;
					break;
				}
			}

			// Só inclui caso não tenha sido adicionado ainda
			if (!jaIncluso) {
				instituicoes.add(instituicao);
			}
		}

		return instituicoes;
	}

	@Override
	public InstituicaoFinanceiraMunicipio obterPor(long idConfMunicipio, String cnpjBase) {

		// Matches the configuration id and compares the CNPJ base with =, not LIKE.
		Query query = new QueryAdapter("SELECT ifm FROM InstituicaoFinanceiraMunicipio AS ifm "
				+ "WHERE ifm.configuracaoMunicipio.id = :idDaConfiguracaoMunicipio "
				+ " AND ifm.instituicaoFinanceira.cnpjBase = :cnpjBase");
		Filter filter = new Filter().add("idDaConfiguracaoMunicipio", idConfMunicipio)
									.add("!%cnpjBase!%", cnpjBase);

		InstituicaoFinanceiraMunicipio resultado = dao().execute(query, filter);

		return resultado;
	}

	@Override
	public InstituicaoFinanceiraMunicipio obterPor(long idMunicipio, long idInstituicao) {

		// Matches the municipality by its own id through the configuration, and the institution by
		// entity id instead of CNPJ base.
		Query query = new QueryAdapter("SELECT ifm FROM InstituicaoFinanceiraMunicipio AS ifm "
				+ "WHERE ifm.configuracaoMunicipio.municipio.id = :idMunicipio "
				+ " AND ifm.instituicaoFinanceira.id = :idInstituicao");
		Filter filter = new Filter().add("idMunicipio", idMunicipio)
									.add("idInstituicao", idInstituicao);

		InstituicaoFinanceiraMunicipio resultado = dao().execute(query, filter);

		return resultado;
	}

	@Override
	public InstituicaoFinanceira obterPor(String cnpjBase) {
		// Runs a typed query on entityManager() instead of dao(). The CNPJ base is bound
		// unchanged, so LIKE only acts as a wildcard match if the caller supplies % or _.
		String hql = "SELECT if FROM InstituicaoFinanceira AS if "
		            + "WHERE if.cnpjBase LIKE :cnpjBase";
		
		TypedQuery<InstituicaoFinanceira> query = entityManager().createQuery(hql, InstituicaoFinanceira.class);
		query.setParameter("cnpjBase", cnpjBase);
		
		List<InstituicaoFinanceira> financeira = query.getResultList();
		
		// No match gives null. With several matches the first list element is returned, and with
		// no ORDER BY the database decides which one that is.
		if(financeira.isEmpty()) {
			return null;
		}
		
		return financeira.get(0);
	}
	
	@Override
	public InstituicaoFinanceira obterPor(long id) {

		Query query = new QueryAdapter("SELECT if FROM InstituicaoFinanceira AS if "
				+ "WHERE if.id = :id ");
		Filter filter = new Filter().add("id", id);

		InstituicaoFinanceira resultado = dao().execute(query, filter);

		return resultado;
	}
	
	@Override
	public ResultadoBusca<InstituicaoFinanceira> buscarInstituicaoFinanceira(FiltroBusca filtro) {
		BuscadorGenerico<InstituicaoFinanceira> buscador = null;
		
		// The filter's runtime type picks the searcher. InstituicaoFiltroBusca is tested second,
		// so it wins if a filter is an instance of both types.
		if(filtro instanceof InstituicaoFinanceiraFiltroBusca) {
			buscador = new InstituicaoFinanceiraRelacionadaComMunicipioBuscador(dao(InstituicaoFinanceira.class));
		}
		
		if(filtro instanceof InstituicaoFiltroBusca) {
			buscador = new InstituicaoFinanceiraReg0000Buscador(dao(InstituicaoFinanceira.class));
		}

		ResultadoBusca<InstituicaoFinanceira> resultado = buscador.buscar(filtro);
		return resultado;
	}

	@Override
	public ResultadoBusca<InstituicaoFinanceiraMunicipio> buscar(FiltroBusca filtro) {
		// An anonymous subclass keeps the inherited query parts and replaces only the WHERE text,
		// which it builds on alias o.
		BuscadorGenerico<InstituicaoFinanceiraMunicipio> buscador = new BuscadorGenerico<InstituicaoFinanceiraMunicipio>(dao(), InstituicaoFinanceiraMunicipio.class) {
			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {
				WhereBuilder where = WhereBuilder.para("o");
				// Only InstituicaoFiltroBusca narrows the search. Results are always limited to
				// its configuration id, and the name or CNPJ base text test is added only when the
				// filter has text. Any other filter type gets an empty WHERE.
				if(filtro instanceof InstituicaoFiltroBusca) {
					InstituicaoFiltroBusca filtroBusca = (InstituicaoFiltroBusca) filtro;
					where.campo("configuracaoMunicipio.id").regra(" = :idConf");
					jpqlfilter.add("idConf", filtroBusca.getIdConfiguracaoMunicipio());
					if(filtro.estaPreenchido()) {
						where.AND().regra(" ( ").campo("instituicaoFinanceira.nome").regra("LIKE :texto").OR().campo("instituicaoFinanceira.cnpjBase").regra("LIKE :texto").regra(" ) ");
						jpqlfilter.add("texto", filtro.getTexto());
					}
					return where.montar();
				}
				return WhereBuilder.vazio();
			}
		};
	
		ResultadoBusca<InstituicaoFinanceiraMunicipio> resultado = buscador.buscar(filtro);
		return resultado;
	}

	@Override
	public InstituicaoFinanceiraMunicipio obterPor(String ibge, String cnpjBase) {
		
		// Compares both the municipal code and the CNPJ base with LIKE, using plain parameter
		// names.
		Query query = new QueryAdapter("SELECT ifm FROM InstituicaoFinanceiraMunicipio AS ifm "
				+ "WHERE ifm.configuracaoMunicipio.municipio.codigoMunicipal like :ibge "
				+ "AND ifm.instituicaoFinanceira.cnpjBase like :cnpjBase");
		Filter filter = new Filter().add("ibge", ibge)
									.add("cnpjBase", cnpjBase);
		InstituicaoFinanceiraMunicipio resultado = dao().execute(query, filter);
		
		
		return resultado;
	}
	
	@Override
	public boolean indicaEmAuditoria(InstituicaoFinanceiraMunicipio instituicao, int ano) {
		// Native SQL on t_auditoria with positional parameters. The 1 = 1 lets every condition
		// begin with and. The count is read through Number because the numeric type a native COUNT
		// returns depends on the JDBC driver. The link must have its institution and its
		// configuration's municipality set, since both are dereferenced here.
		int encontrados = ((Number) entityManager().createNativeQuery("select count(1) from t_auditoria a "
        		+ "where 1 = 1 "
        		+ "and a.cnpjBase = ?1 "
        		+ "and a.IBGE = ?2 "
        		+ "and a.ano_exercicio = ?3 "
        		).setParameter(1, instituicao.getInstituicaoFinanceira().getCnpjBase())
        		.setParameter(2, instituicao.getConfiguracaoMunicipio().getMunicipio().getCodigoMunicipal())
        		.setParameter(3, ano)
        		.getSingleResult()).intValue();
			
        return encontrados > 0;    
	}
	

}
