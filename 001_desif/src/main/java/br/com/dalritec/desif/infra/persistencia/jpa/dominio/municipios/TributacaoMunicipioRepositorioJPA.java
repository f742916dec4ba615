/*
 * Finds, removes and bulk-updates TributacaoMunicipio records, which link a municipality to a tax
 * code with a rate and a validity period. buscar builds an anonymous BuscadorGenerico whose where
 * clause and sort column depend on whether the filter is a TributacaoMunicipioFiltroBusca. The
 * lookup methods join the municipal code and the DESIF code in JPQL, and choose rows by whether
 * the end of validity is set. atualizarAliquota assembles a JPQL bulk UPDATE with numbered named
 * parameters and runs it inside its own unit of work.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.municipios;

import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipioFiltroBusca;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipioRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class TributacaoMunicipioRepositorioJPA extends RepositorioAbstratoJPA<TributacaoMunicipio> implements TributacaoMunicipioRepositorio {

	

	@Inject
	public TributacaoMunicipioRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, TributacaoMunicipio.class);
	}
	
	
	@Override
	public ResultadoBusca<TributacaoMunicipio> buscar(FiltroBusca filtro) {
		// BuscadorGenerico calls the two overrides below to get the where clause and the sort
		// column for the generic search.
		BuscadorGenerico<TributacaoMunicipio> buscador = new BuscadorGenerico<TributacaoMunicipio>(dao(), TributacaoMunicipio.class) {
			@Override
			protected String where(FiltroBusca filtro, Filter jpqlfilter) {
				WhereBuilder where = WhereBuilder.para("o");
				// A TributacaoMunicipioFiltroBusca always restricts results to one municipality;
				// any other filter searches across all municipalities.
				if(filtro instanceof TributacaoMunicipioFiltroBusca){
					TributacaoMunicipioFiltroBusca tmFiltro = (TributacaoMunicipioFiltroBusca)filtro;
					
					where.campo("municipio.id").regra("= :idMunicipio").AND();
					jpqlfilter.add("idMunicipio", tmFiltro.getIdMunicipio());
					if(filtro.estaPreenchido()){
						where
						.regra("(")
						.campo("codigoTributacao").regra("LIKE :texto").OR().campo("tributacao.codigoDesif").regra("LIKE :texto").OR()
						.campo("tributacao.codigoDesif3").regra("LIKE :texto").OR().campo("tributacao.servico.codigo").regra("LIKE :texto").OR()
						.campo("aliquotaTributacaoMunicipio","UPPER").regra("LIKE :aliquota").OR()
						.campo("tributacao.descricao").regra("LIKE :texto")
						.regra(")");
						
						// Text is upper-cased for the LIKE comparisons, and the rate parameter has
						// commas turned into dots, so typing "2,5" matches a rate stored as 2.5.
						jpqlfilter.add("texto", filtro.getTexto().toUpperCase());
						jpqlfilter.add("aliquota", filtro.getTexto().replaceAll(",", "."));
					}
					return where.montar();
				}else{
					if(filtro.estaPreenchido()){
						where
							.regra("(").campo("municipio.nome","UPPER").regra("LIKE :texto").OR().campo("municipio.uf","UPPER").regra("LIKE :texto").OR()
							.campo("codigoTributacao").regra("LIKE :texto").OR().campo("tributacao.codigoDesif").regra("LIKE :texto").OR()
							.campo("tributacao.codigoDesif3").regra("LIKE :texto").OR().campo("tributacao.servico.codigo").regra("LIKE :texto").OR()
							.campo("aliquotaTributacaoMunicipio","UPPER").regra("LIKE :aliquota").OR()
							.campo("anoMesInicioVigencia").regra("LIKE :anoMes")
							.regra(")");
						
						jpqlfilter.add("texto", filtro.getTexto().toUpperCase());
						jpqlfilter.add("aliquota", filtro.getTexto().replaceAll(",", "."));
						// Slashes are stripped for the validity-start comparison, so text such as
						// "12/34" is compared as "1234".
						jpqlfilter.add("anoMes", filtro.getTexto().replaceAll("/", ""));
						return where.montar();
					}
					else return WhereBuilder.vazio();
				}
			}
			@Override
			protected String orderByColumn(FiltroBusca filtro) {
				// The summary listing has four sortable columns (0 to 3) and the full listing has
				// six (0 to 5); the same index maps to different fields in each.
				boolean resumida = false;
				if(filtro instanceof TributacaoMunicipioFiltroBusca){
					TributacaoMunicipioFiltroBusca tmFiltro = (TributacaoMunicipioFiltroBusca)filtro;
					resumida = tmFiltro.isResumida();
				}
				if(resumida){
					switch (filtro.getOrdenacao().getColuna()) {
						case 0: return campo("codigoTributacao");
						case 1: return campo("tributacao.codigoDesif");
						case 2: return campo("tributacao.descricao");
						case 3: return campo("aliquotaTributacaoMunicipio");
					}
				}else{
					switch (filtro.getOrdenacao().getColuna()) {
						case 0: return campo("municipio.nome");
						case 1: return campo("municipio.uf");
						case 2: return campo("codigoTributacao");
						case 3: return campo("tributacao.codigoDesif");
						case 4: return campo("aliquotaTributacaoMunicipio");
						case 5: return campo("anoMesInicioVigencia");
					}
				}
				
				// Column indexes outside the mapped range fall back to the base class's ordering.
				return super.orderByColumn(filtro);
			}
		};
				
		ResultadoBusca<TributacaoMunicipio> resultado = buscador.buscar(filtro);
		return resultado;
	}



	@Override
	public TributacaoMunicipio obterPorCodigoDesif(String codigoTributacao, String codigoMunicipio) {
		
		// Both codes must be valid, otherwise the method returns null without querying.
		if(!Validator.isValid(codigoTributacao, codigoMunicipio)){
			return null;
		}
		
		Query query = new QueryAdapter("SELECT tm FROM "
											  + "TributacaoMunicipio AS tm WHERE tm.municipio.codigoMunicipal LIKE :codigoMunicipal "
											  + "AND tm.tributacao.codigoDesif LIKE :codigoTributacao "
											  + "AND tm.competenciaFimVigencia is null");
		Filter filter = new Filter().add("!%codigoMunicipal!%", codigoMunicipio)
										 .add("!%codigoTributacao!%", codigoTributacao);
		TributacaoMunicipio tm = dao().execute(query, filter);
		return tm;
	}
	
	@Override
	public List<TributacaoMunicipio> obterTodas(String codigoMunicipio) {
		
		if(!Validator.isValid(codigoMunicipio)){
			return null;
		}
		
		Query query = new QueryAdapter("SELECT tm FROM "
											  + "TributacaoMunicipio AS tm WHERE tm.municipio.codigoMunicipal LIKE :codigoMunicipal ");
		// Returns every rate row of the municipality, whatever its validity, or null when the code
		// is invalid.
		Filter filter = new Filter().add("!%codigoMunicipal!%", codigoMunicipio);
										 
		List<TributacaoMunicipio> tm = dao().executeAll(query, filter);
		return tm;
	}
	
	
	@Override
	public TributacaoMunicipio obterPorCodigoDesifContaComDataFinal(String codigoTributacao, String codigoMunicipio) {
		
		if(!Validator.isValid(codigoTributacao, codigoMunicipio)){
			return null;
		}
		
		Query query = new QueryAdapter("SELECT tm FROM "
											  + "TributacaoMunicipio AS tm WHERE tm.municipio.codigoMunicipal LIKE :codigoMunicipal "
											  + "AND tm.tributacao.codigoDesif LIKE :codigoTributacao "
											  + "AND tm.competenciaFimVigencia is not null");
		Filter filter = new Filter().add("!%codigoMunicipal!%", codigoMunicipio)
										 .add("!%codigoTributacao!%", codigoTributacao);
		TributacaoMunicipio tm = dao().execute(query, filter);
		return tm;
	}
	
	@Override
	public TributacaoMunicipio obterTributacao(String codigoTributacao, String codigoMunicipio, String competencia) {
		
		if(!Validator.isValid(codigoTributacao, codigoMunicipio, competencia)){
			return null;
		}
		
		Query query = new QueryAdapter("SELECT tm FROM "
														+ "TributacaoMunicipio AS tm WHERE tm.municipio.codigoMunicipal LIKE :codigoMunicipal "
														+ "AND tm.tributacao.codigoDesif LIKE :codigoTributacao "
														+ "AND (:competencia <= tm.competenciaFimVigencia OR tm.competenciaFimVigencia is NULL ) "
														+ " Order by tm.competenciaFimVigencia desc ");

		
		Filter filter = new Filter().add("!%codigoMunicipal!%", codigoMunicipio)
										 .add("!%codigoTributacao!%", codigoTributacao)
										 .add("competencia", Convert.toTimestamp("yyyyMM",competencia));
		
		TributacaoMunicipio tm = dao().execute(query, filter);
		return tm;
	}
	
	@Override
	public void remover(long id) {
		// A non-positive id is rejected, while an id with no matching entity is ignored without
		// error.
		if(id <= 0){
			throw new ValidationException("Parametro invalido");
		}
		TributacaoMunicipio tm = obter(id);
		if(tm!=null){
			remover(tm);
		}
		
	}
	
	

	@Override
	public void atualizarAliquota(String codigoIBGE, List<String> codigos, List<String> intervaloCodigos, BigDecimal aliquota, String anoMesInicio) {
		
		StringBuilder quereyBuilder = new StringBuilder("UPDATE " 
														+ " TributacaoMunicipio "
														+ " set aliquotaTributacaoMunicipio = :aliquota" 
														+ " WHERE municipio.codigoMunicipal LIKE :codigoMunicipal ");
		
		
		// The parenthesised group of code conditions is opened only when there is at least one
		// code or range, and it is closed at the matching check further down.
		if(codigos.size()>0 || intervaloCodigos.size()>0){
			quereyBuilder.append(" AND ( ");
		}
		
		if(codigos.size()>0){
			quereyBuilder.append(" codigoTributacao IN ( ");
			// With codes [a, b] this appends ":codigo0, :codigo1, ", and the trailing ", " is then
			// cut to give "codigoTributacao IN ( :codigo0, :codigo1 )".
			for(int i = 0; i < codigos.size(); i++){
				quereyBuilder.append(":codigo").append(i).append(", ");
			}
			//removando ultima virgula 
			quereyBuilder = quereyBuilder.delete(quereyBuilder.length()-2, quereyBuilder.length());
			
			quereyBuilder.append(" ) ");
		}
		
		if(codigos.size()>0 && intervaloCodigos.size()>0){
			quereyBuilder.append(" OR ");
		}
		
		// limites (inicial, final) de cada intervalo, na ordem dos parametros da consulta
		List<String[]> limitesIntervalos = new ArrayList<String[]>();
		if(intervaloCodigos.size()>0){
			quereyBuilder.append(" ( ");
			
			for(String intervalo: intervaloCodigos){
				// Each range must be written as "start-end". A range without a hyphen throws
				// ArrayIndexOutOfBoundsException before the transaction starts, and any parts
				// after a second hyphen are ignored.
				String[] aux = intervalo.split("-");
				String codigoInicial = aux[0];
				String codigoFinal = aux[1];
				// The list index numbers the parameter pair, so the first range binds
				// codigoInicial0 and codigoFinal0, matching the binding loop below.
				int indice = limitesIntervalos.size();
				limitesIntervalos.add(new String[]{codigoInicial, codigoFinal});
				
				quereyBuilder.append(" codigoTributacao between :codigoInicial").append(indice).append(" AND :codigoFinal").append(indice);
				quereyBuilder.append(" OR ");
			}
			
			//removendo ultimo OR
			quereyBuilder = quereyBuilder.delete(quereyBuilder.length()-3, quereyBuilder.length());
			
			quereyBuilder.append(" ) ");
			
		}
		
		
		if(codigos.size()>0 || intervaloCodigos.size()>0){
			quereyBuilder.append(" ) ");
		}
		
		// Only rows whose validity starts at anoMesInicio are updated.
		quereyBuilder.append(" AND anoMesInicioVigencia = :anoMesInicio");
		
		
		
		// The update runs in its own unit of work and is committed here. On any failure the work
		// is rolled back if still active, and the error is rethrown as a JPAException.
		try {
			unidadeDeTrabalho.inicio();
			EntityManager manager = entityManager();
			javax.persistence.Query query = manager.createQuery(quereyBuilder.toString());
			
			query.setParameter("codigoMunicipal", codigoIBGE);
			query.setParameter("aliquota", aliquota);
			query.setParameter("anoMesInicio", anoMesInicio);
			// The parameter names bound here must match the ones appended above, or the query
			// fails at execution.
			for(int i = 0; i < codigos.size(); i++){
				query.setParameter("codigo" + i, codigos.get(i));
			}
			for(int i = 0; i < limitesIntervalos.size(); i++){
				query.setParameter("codigoInicial" + i, limitesIntervalos.get(i)[0]);
				query.setParameter("codigoFinal" + i, limitesIntervalos.get(i)[1]);
			}
			query.executeUpdate();
			
			unidadeDeTrabalho.confirmar();
			
		} catch (Exception e) {
			if(unidadeDeTrabalho.estaAtiva()) unidadeDeTrabalho.desfazer();
			throw new JPAException("Erro ao atualizar entidade: ", e);
		}
	}
}
