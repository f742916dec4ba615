/*
 * Queries and checks Dependencia records, the dependencies of a financial institution, through
 * JPA. Simple lookups run JPQL through the dao from RepositorioAbstratoJPA. The two buscar
 * variants each configure a BuscadorGenerico with matching where and orderByColumn overrides. The
 * per-municipality count runs native SQL against the underlying tables, and jaExiste relies on the
 * superclass duplicate check.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.instituicoes;

import br.com.dalritec.desif.dominio.instituicoes.Dependencia;
import br.com.dalritec.desif.dominio.instituicoes.DependenciaFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.DependenciaRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DependenciaRepositorioJPA	extends RepositorioAbstratoJPA<Dependencia>
									implements DependenciaRepositorio {
		
	@Inject
	public DependenciaRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Dependencia.class);
	}

	/**
	 * Ids below 1 are rejected before any query runs, and matching dependencies come back in no
	 * set order.
	 */
	@Override
	public List<Dependencia> obterDependenciasPorInstituicao(long idInstituicao) {
		if (idInstituicao < 1) {
			throw new ValidationException("Parametro invalido: id");
		}
		Filter filter = new Filter().add("idInstituicao", idInstituicao);
		StringBuilder jpql = new StringBuilder().append("SELECT d FROM Dependencia AS d WHERE d.instituicaoFinanceira.id = :idInstituicao");
		List<Dependencia> resultado = dao().executeAll(new QueryAdapter(jpql.toString()), filter);
		return resultado;			
	}
	
	/**
	 * Restricts by institution and by the municipality of that institution's
	 * configuracaoMunicipio. Unlike the method above, neither id is range-checked.
	 */
	@Override
	public List<Dependencia> obterDependenciasPor(long idInstituicao, long idMunicipio) {
		Filter filter = new Filter().add("idInstituicao", idInstituicao)
									.add("idMunicipio", idMunicipio);
		StringBuilder jpql = new StringBuilder().append("SELECT d FROM Dependencia AS d WHERE d.instituicaoFinanceira.id = :idInstituicao ");
		jpql.append(" and d.instituicaoFinanceira.configuracaoMunicipio.municipio.id = :idMunicipio");
		List<Dependencia> resultado = dao().executeAll(new QueryAdapter(jpql.toString()), filter);
		return resultado;	
	}

	/**
	 * The filter must be a DependenciaFiltroBusca, because it is cast without a check, and any
	 * other FiltroBusca type throws ClassCastException. The institution restriction is always
	 * present, and search text adds a parenthesized OR group after AND.
	 */
	@Override
	public ResultadoBusca<Dependencia> buscar(FiltroBusca filtro) {
		BuscadorGenerico<Dependencia> buscador = new BuscadorGenerico<Dependencia>(dao(), Dependencia.class) {
			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {
				WhereBuilder where = WhereBuilder.para("o");
				DependenciaFiltroBusca filtroBusca = (DependenciaFiltroBusca)filtro;
				where.campo("instituicaoFinanceira.id").regra("= :idInstituicao");
				jpqlfilter.add("idInstituicao", filtroBusca.getIdInstituicao());
				if (filtro.estaPreenchido()) {
					where.AND().regra("(")
									.campo("extensaoCnpjProprio").regra("LIKE :texto").OR()
									.campo("extensaoCnpjUnificador").regra("LIKE :texto").OR()
									.campo("denominacao").regra("LIKE :texto").OR()
									.regra("CAST(").campo("tipoDependencia").regra("AS VARCHAR) LIKE :texto")
								.regra(")");
					jpqlfilter.add("texto", filtroBusca.getTexto() );	
				}
				return where.montar();
			}
			
			// Columns 0 to 3 follow the order of the searched fields, and any other index uses the
			// BuscadorGenerico default.
			@Override
			protected String orderByColumn(FiltroBusca filtro) {
				switch (filtro.getOrdenacao().getColuna()) {
				case 0:	return campo("extensaoCnpjProprio");
				case 1: return campo("extensaoCnpjUnificador");	
				case 2: return campo("denominacao");
				case 3: return campo("tipoDependencia");					
				default:
					return super.orderByColumn(filtro);
				}				
			}
		};		
		ResultadoBusca<Dependencia> resultado = buscador.buscar(filtro);
		return resultado;
	}
	
	/**
	 * Runs the same search as buscar above, with two differences. The institution id comes from
	 * the argument instead of the filter, so any FiltroBusca works. The text is not matched
	 * against tipoDependencia, although column 3 still sorts by it.
	 */
	public ResultadoBusca<Dependencia> buscar(FiltroBusca filtro,Long idInstituicao) {
		BuscadorGenerico<Dependencia> buscador = new BuscadorGenerico<Dependencia>(dao(), Dependencia.class) {
			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {
				// With no search text, only the idInstituicao restriction is built here.
				if (filtro.estaPreenchido()) {
					WhereBuilder where = WhereBuilder.para("o").
							campo("instituicaoFinanceira.id").regra(" = :idInstituicao ").AND().regra("(")
													.campo("extensaoCnpjProprio").regra("LIKE :texto").OR()
													.campo("extensaoCnpjUnificador").regra("LIKE :texto").OR()
													.campo("denominacao").regra("LIKE :texto").regra(")");				
					jpqlfilter.add("idInstituicao", idInstituicao);
					jpqlfilter.add("texto", filtro.getTexto());	
					return where.montar();
				}
				// Both branches bind idInstituicao because the clause each one returns uses it.
				jpqlfilter.add("idInstituicao", idInstituicao);
				return WhereBuilder.para("o").campo("instituicaoFinanceira.id").regra(" = :idInstituicao ").montar();
			}
			
			@Override
			protected String orderByColumn(FiltroBusca filtro) {
				switch (filtro.getOrdenacao().getColuna()) {
				case 0:	return campo("extensaoCnpjProprio");
				case 1: return campo("extensaoCnpjUnificador");	
				case 2: return campo("denominacao");
				case 3: return campo("tipoDependencia");
				default:
					return super.orderByColumn(filtro);
				}				
			}
		};		
		ResultadoBusca<Dependencia> resultado = buscador.buscar(filtro);
		return resultado;
	}

	/**
	 * Two dependencies count as duplicates when extensaoCnpjUnificador and extensaoCnpjProprio
	 * match together. These values are passed with the dependency's own id to the superclass
	 * check.
	 */
	@Override
	public boolean jaExiste(Dependencia dependencia) {
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("extensaoCnpjUnificador", dependencia.getExtensaoCnpjUnificador());
		parametros.put("extensaoCnpjProprio", dependencia.getExtensaoCnpjProprio());
		return super.jaExiste(dependencia.getId(), parametros);
	}

	/**
	 * Counts dependencies of institution–municipality links whose configuration belongs to the
	 * municipality, using native SQL with the positional parameter ?1. A native count comes back
	 * as a driver-dependent numeric type, so it is cast to Number before intValue narrows it to
	 * int.
	 */
	@Override
	public int obterQuantidadeDependencias(long idMunicipio) {
		int reg = ((Number)entityManager().
				createNativeQuery("select COUNT(d.IdDependencia) from t_instituicao_financeira_municipio im " + 
						"\tinner join t_dependencia d on d.IdInstituicaoFinanceira = im.IdInstituicaoFinanceiraMunicipio " + 
						"\tinner join t_configuracao_municipio c on c.id = im.IdConfiguracaoMunicipio " + 
						"\t " + 
						"\twhere c.id_municipio = ?1 ").setParameter(1, idMunicipio).getSingleResult()).intValue();
		return reg;
	}

	
	
}
