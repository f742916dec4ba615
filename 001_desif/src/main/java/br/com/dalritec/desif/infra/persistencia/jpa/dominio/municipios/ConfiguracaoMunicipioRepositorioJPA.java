/*
 * Reads ConfiguracaoMunicipio rows, the settings kept per municipality, through the imjutil DAO
 * using JPQL queries bound by Filter, plus one paged search built on BuscadorGenerico. Most
 * lookups return a single entity, a collection, or a scalar such as a count or a maximum. The
 * token and code lookups check the token or code text first and throw ValidationException when it
 * is invalid. buscar composes a WHERE clause from the filter's free text and maps table column
 * indexes to sort fields.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.municipios;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.TypedQuery;

public class ConfiguracaoMunicipioRepositorioJPA extends RepositorioAbstratoJPA<ConfiguracaoMunicipio> implements ConfiguracaoMunicipioRepositorio {
	@Inject
	public ConfiguracaoMunicipioRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, ConfiguracaoMunicipio.class);
	}

	@Override
	public Collection<ConfiguracaoMunicipio> obterTodos() {
		Query query = new QueryAdapter("SELECT cm FROM ConfiguracaoMunicipio AS cm ORDER BY cm.municipio.nome");
		List<ConfiguracaoMunicipio> result = this.dao().executeAll(query);
		return result;
	}
	
	@Override
	public ConfiguracaoMunicipio obterConfiguracaoMunicipio(long idMunicipio) {
		Query query = new QueryAdapter("SELECT cm FROM ConfiguracaoMunicipio AS cm WHERE cm.municipio.id = :municipioId");
		Filter filter = new Filter().add("municipioId", idMunicipio );
		ConfiguracaoMunicipio resultado = this.dao().execute(query, filter);
		return resultado;		
	}

	/**
	 * Takes the first row that getAll returns, so which row comes back depends on getAll's order.
	 * At least one configuration must exist, since get(0) on an empty list throws
	 * IndexOutOfBoundsException.
	 */
	@Override
	public ConfiguracaoMunicipio obterConfiguracaoMunicipio() {
		ConfiguracaoMunicipio resultado = this.dao().getAll().get(0);
		return resultado;
	}

	@Override
	public ResultadoBusca<ConfiguracaoMunicipio> buscar(FiltroBusca filtro) {
		BuscadorGenerico<ConfiguracaoMunicipio>  buscador;
		ResultadoBusca<ConfiguracaoMunicipio> resultado;
		
		// The anonymous subclass supplies only the WHERE text and the sort column; execution stays
		// in BuscadorGenerico.buscar.
		buscador = new BuscadorGenerico<ConfiguracaoMunicipio>(this.dao(), ConfiguracaoMunicipio.class) {
			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {			
				// The free text is matched with LIKE against name and UF (both uppercased), the
				// municipal code and both version fields. It is bound uppercased to :texto.
				if (filtro.estaPreenchido()) {
					WhereBuilder where = WhereBuilder
							.para("o")
							.campo("municipio.nome", "UPPER")
								.regra("LIKE :texto")
							.OR()
							.campo("municipio.uf", "UPPER")
								.regra("LIKE :texto")
							.OR()
							.campo("municipio.codigoMunicipal")
								.regra("LIKE :texto")
							.OR()
							.campo("versaoAplicativo")
								.regra("LIKE :texto")
							.OR()
							.campo("versaoABRASF")
								.regra("LIKE :texto");
					
					// Keywords are compared ignoring case, and each adds one more OR alternative:
					// 'Produção' and 'Homologação' test emProducao, while 'Sim' and 'Não' test
					// integracaoWebiss2. For example, the text 'sim' also returns rows with
					// integracaoWebiss2 true.
					if ("Produção".equalsIgnoreCase(filtro.getTexto())) {
						where = where
									.OR()
									.campo("emProducao")
										.regra("= TRUE");
					}
					
					if ("Homologação".equalsIgnoreCase(filtro.getTexto())) {
						where = where
									.OR()
									.campo("emProducao")
										.regra("= FALSE");
					}
					
					if ("Sim".equalsIgnoreCase(filtro.getTexto())) {
						where = where
									.OR()
									.campo("integracaoWebiss2")
										.regra("= TRUE");
					}
					
					if ("Não".equalsIgnoreCase(filtro.getTexto())) {
						where = where
									.OR()
									.campo("integracaoWebiss2")
										.regra("= FALSE");
					}
					
					// Text that parses as a date also matches rows whose start or end exigibility
					// date equals it; both parameters receive the same Date.
					if (Validator.isDate(filtro.getTexto())) {
						Date data = Convert.toDate(filtro.getTexto());
						where = where
								.OR()
								.campo("dataInicialExigibilidadeArquivo")
									.regra("= :dataInicio");
						jpqlfilter.add("dataInicio", data);
						
						where = where
								.OR()
								.campo("dataFinalExigibilidadeArquivo")
									.regra("= :dataFim");
						jpqlfilter.add("dataFim", data);
					}
					
					jpqlfilter.add("texto", filtro.getTexto().toUpperCase());
					
					return where.montar();
				}
				// With no text, no filtering condition is built.
				return WhereBuilder.vazio();
			}
			
			@Override
			protected String orderByColumn(FiltroBusca filtro) {
				// Maps sort column indexes 0 to 4 to entity fields; any other index uses the
				// inherited default.
				switch (filtro.getOrdenacao().getColuna()) {
					case 0:
						return super.campo("emProducao");
					case 1:
						return super.campo("municipio.nome");
					case 2:
						return super.campo("municipio.uf");
					case 3:
						return super.campo("municipio.codigoMunicipal");
					case 4:
						return super.campo("versaoAplicativo");
				}
				
				return super.orderByColumn(filtro);
			}
		};
		
		resultado = buscador.buscar(filtro);
		
		return resultado;
	}

	@Override
	public Collection<Municipio> obterMunicipiosConfigurados() {
		Query query = new QueryAdapter("SELECT cm.municipio FROM ConfiguracaoMunicipio cm ORDER BY cm.municipio.nome");
		List<Municipio> result = this.dao().executeAll(query);
		return result;
	}

	@Override
	public ConfiguracaoMunicipio obterPorCodigoMunicipal(String codigoMunicipal) {
		// Blank or invalid codes are rejected before querying. The code is trimmed, and the fetch
		// join loads tributosDoMunicipio in the same query.
		if (!Validator.isValid(codigoMunicipal)) {
			throw new ValidationException("Parametro invalido: codigoMunicipal");
		}
		
		Query query = new QueryAdapter("SELECT c FROM ConfiguracaoMunicipio AS c"
				+ " LEFT JOIN FETCH c.tributosDoMunicipio"
				+ " WHERE c.municipio.codigoMunicipal = :codigoMunicipal");
		Filter filter = new Filter().add("!%codigoMunicipal!%", codigoMunicipal.trim());
		ConfiguracaoMunicipio config = this.dao().execute(query, filter);
		
		return config;
	}

	@Override
	public ConfiguracaoMunicipio obterPorTokenDeAutenticacao(	String tokenDeAutenticacao) {
		
		if (!Validator.isValid(tokenDeAutenticacao)) {
			throw new ValidationException("Parametro invalido: tokenDeAutenticacao");
		}
		
		Query query = new QueryAdapter("SELECT c FROM ConfiguracaoMunicipio c "
				+ "WHERE c.authToken = :authToken");
		Filter filter = new Filter().add("!%authToken!%", tokenDeAutenticacao);
		ConfiguracaoMunicipio entidade = this.dao().execute(query, filter);
		return entidade;
	}
	
	/**
	 * Only the token is checked; codigoIBGE is bound as given.
	 */
	@Override
	public ConfiguracaoMunicipio obterPorTokenDeAutenticacao(	String tokenDeAutenticacao,  String codigoIBGE) {
		Query query = new QueryAdapter("SELECT c FROM ConfiguracaoMunicipio c "
				+ "WHERE c.authToken = :authToken "
				+ "AND c.municipio.codigoMunicipal = :codigoIBGE");
		
		if (!Validator.isValid(tokenDeAutenticacao)) {
			throw new ValidationException("Parametro invalido: tokenDeAutenticacao");
		}
		
		Filter filter = new Filter().add("!%authToken!%", tokenDeAutenticacao);
		filter.add("!%codigoIBGE!%", codigoIBGE);
		ConfiguracaoMunicipio entidade = this.dao().execute(query, filter);
		return entidade;
	}

	@Override
	public boolean existeConfiguracaoDoMunicipio() {
		Query query = new QueryAdapter("SELECT COUNT(cm.id) FROM ConfiguracaoMunicipio AS cm");
		// Counts all rows, so this is true as soon as any municipality is configured.
		long total = this.dao().execute(query);
		return total > 0;
	}

	@Override
	public boolean existeConfiguracaoParaMunicipio(Municipio municipio) { 
		Query query = new QueryAdapter("SELECT COUNT(cm.id) FROM ConfiguracaoMunicipio AS cm WHERE cm.municipio.id = :municipioId");
		Filter filter = new Filter().add("municipioId", municipio.getId() );
		long total = this.dao().execute(query, filter);
		return total > 0;
	}

	@Override
	public String obterVersaoDoAplicativoMaisUtilizado() {
		// Returns the greatest versaoAplicativo by the database's ordering of the column values,
		// not the most frequent one. With no rows the result is null.
		Query query = new QueryAdapter("SELECT MAX(cm.versaoAplicativo) FROM ConfiguracaoMunicipio AS cm");
		String versao = this.dao().execute(query, new Filter());
		return versao;
	}

	@Override
	public Collection<ConfiguracaoMunicipio> obterTodos(Collection<Municipio> municipios) {
		// An empty collection returns a new empty list without querying, since an IN with no
		// values is not valid JPQL.
		if (municipios.isEmpty()) {
			return new ArrayList<ConfiguracaoMunicipio>();
		}
		int i = 0;
		String[] idsMunicipio = new String[municipios.size()];
		// The ids are joined into the query text itself; e.g. municipalities 3 and 7 give 'in
		// (3,7)'. Because they are formatted longs, they contain only digits and an optional minus
		// sign.
		for(Municipio municipio : municipios) {
			idsMunicipio[i++] = Long.toString(municipio.getId());			
		}
		String filtroIdsMunicipio = String.join(",", idsMunicipio);
		
		String jpql = "SELECT cm FROM ConfiguracaoMunicipio AS cm WHERE cm.municipio.id in ("+ filtroIdsMunicipio +") ORDER BY cm.municipio.nome";
        TypedQuery<ConfiguracaoMunicipio> query = entityManager().createQuery(jpql, ConfiguracaoMunicipio.class);
        List<ConfiguracaoMunicipio> result = query.getResultList();
        return result;
	}

	@Override
	public String obterVersaoDoAplicativoAbrasf2MaisRecente() {
		// Limited to ABRASF versions starting with '2' and to configurations in production. The
		// largest versaoAplicativo among them is returned, or null if none match.
		Query query = new QueryAdapter("SELECT MAX(cm.versaoAplicativo) FROM ConfiguracaoMunicipio AS cm WHERE cm.versaoABRASF LIKE '2%' AND cm.emProducao = true");
		String versao = this.dao().execute(query, new Filter());
		return versao;
	}

	
}
