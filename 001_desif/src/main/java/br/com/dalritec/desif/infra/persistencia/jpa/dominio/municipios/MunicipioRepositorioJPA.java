/*
 * Looks up Municipio entities and municipal statistics for the rest of the application. Paged
 * searches go to MunicipioBuscador, and code and name lookups go through dao() with Filter
 * parameters. Institution counts and monthly debit totals are read with native SQL through
 * entityManager(). Code lookups pass through a static map shared by every instance of this
 * repository.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.municipios;

import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Format;
import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MunicipioRepositorioJPA extends RepositorioAbstratoJPA<Municipio> implements MunicipioRepositorio {

	@Inject
	public MunicipioRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Municipio.class);
	}
	
	
    
    @Override
	public ResultadoBusca<Municipio> buscar(FiltroBusca filtro) {
		BuscadorGenerico<Municipio> buscador = new MunicipioBuscador(dao());
		ResultadoBusca<Municipio> resultado = buscador.buscar(filtro);
		return resultado;
	}
    
	/**
	 * Shared by all instances and synchronized per call; the code shown only adds entries and
	 * never evicts or refreshes them, so a Municipio changed in the database after its first
	 * lookup is still served from here.
	 */
	private static Map<String, Municipio> cache = Collections.synchronizedMap(new HashMap<String, Municipio>());

    
	@Override
	public Municipio obterPorCodigo(String codigo) {
		
		// An invalid code returns null before the cache is read, so such codes are never cached.
		if(!Validator.isValid(codigo)){
			return null;
		}
		
		Municipio municipio = cache.get(codigo);
		
		// A null result from find is still put in the map, but cache.get then returns null again,
		// so an unknown code is queried on every call.
		if(municipio == null){
			
			Filter filter = new Filter().add("!%codigoMunicipal!%", codigo);
			municipio = dao().find(filter);
			cache.put(codigo, municipio);
			
		}
		
		return municipio;
	}
	
	@Override
	public List<Municipio> obterPorNome(String nome) {
		
		// Invalid input gives null, not an empty list, so callers must check for null.
		if(!Validator.isValid(nome)){
			return null;
		}
		
		Query query = new QueryAdapter("SELECT m FROM "
											  + "Municipio m WHERE m.nome LIKE :nome ");
		
		// The name is bound under the plain key nome, without the !% markers used for the code
		// lookup.
		Filter filter = new Filter().add("nome", nome);
		List<Municipio> lista =  dao().executeAll(query, filter);
		
		return lista;
	}

    @Override
	public int obterQuantidadeInstituicoes(long idMunicipio) {
		
    	// Counts the institution links reached through the municipality's configuration rows,
    	// binding idMunicipio as positional parameter 1.
    	String sql = "select COUNT(im.IdInstituicaoFinanceiraMunicipio) from t_instituicao_financeira_municipio im "
    						+ "\tinner join t_configuracao_municipio c on c.id = im.IdConfiguracaoMunicipio "
    						+ "\t\twhere c.id_municipio = ?1 ";
    	
    	// COUNT is read as any Number, since drivers differ on its type (Integer, Long).
    	int reg = ((Number)entityManager().
		        createNativeQuery(sql).
		        setParameter(1, idMunicipio).
		        getSingleResult()).intValue();
    	
		return reg;
	}


    @Override
	public BigDecimal obterTotalArrecadacaoPorCompetencia(long idMunicipio, Date Competencia) {
		
    	// The competence is sent as a yyyy-MM-dd string and compared with the first day of each
    	// protocol's month. A competence on the 1st of a month therefore matches every protocol of
    	// that month, and any other day matches none.
    	String data = Format.toTimestamp("yyyy-MM-dd", Competencia);
    	
    	// Only DEBITO rows are summed, and the CASE turns a null sum into 0, so a month without
    	// matching rows yields zero instead of null.
    	String sql = "select  "
    			+ "\tcase when SUM(case when a.tipo_apuracao ='DEBITO' then a.valor else 0 end)  "
    			+ "\tis null then 0 else SUM(case when a.tipo_apuracao ='DEBITO' then a.valor else 0 end) "
    			+ "end "
    			+ "from t_apuracao a "
    			+ "\tinner join t_protocolo p on p.id = a.id_protocolo "
    			+ "\tinner join t_reg_0000 r0 on r0.id_modulo = p.id_modulo "
    			+ "where r0.id_municipio = ?1 and DATEFROMPARTS(YEAR(p.data),MONTH(p.data),1) = ?2  ";
    	
    	BigDecimal reg = (BigDecimal) entityManager()
                .createNativeQuery(sql)
                .setParameter(1, idMunicipio)
                .setParameter(2, data)
                .getSingleResult();
		
		return reg;
	}


	@Override
	public Collection<Municipio> obterTodos() {
		// Every municipality is loaded, with no filter, in name order.
		Query query = new QueryAdapter("SELECT m FROM Municipio AS m ORDER BY m.nome");
		List<Municipio> result = dao().executeAll(query, new Filter[0]);
		return result;
	}
	
	

}
