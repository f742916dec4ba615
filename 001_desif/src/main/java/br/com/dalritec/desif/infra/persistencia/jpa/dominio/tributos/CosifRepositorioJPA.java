/*
 * Looks up Cosif accounts through a static map shared by every instance and filled from all rows
 * the dao returns. obterPorConta checks the map first, and on a miss reloads everything once
 * before looking again, so a newly stored account is found on its first miss. obterTodos skips the
 * map and runs an ordered JPQL query each time.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.tributos;

import br.com.dalritec.desif.dominio.tributos.Cosif;
import br.com.dalritec.desif.dominio.tributos.CosifRepositorio;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CosifRepositorioJPA extends RepositorioAbstratoJPA<Cosif> implements
		CosifRepositorio {
	
	/**
	 * Volatile because carregarCache replaces the whole reference: a reader that takes no lock
	 * sees either the old map or the new one, already filled.
	 */
	private static volatile Map<String, Cosif> cache = new HashMap<String, Cosif>();
	
	/**
	 * Builds a new map from every row, keyed by getConta(), and swaps it in whole; when two rows
	 * share an account, the one read later from getAll() wins.
	 */
	private synchronized void carregarCache(){
		Collection<Cosif> lista = this.dao().getAll();
		Map<String, Cosif> novo = new HashMap<String, Cosif>();
		for (Cosif cosif : lista) {
			novo.put(cosif.getConta(), cosif);
		}
		cache = novo;
	}
	
	@Inject
	public CosifRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Cosif.class);
	}

	@Override
	public Cosif obterPorConta(String conta) {
		// A blank or invalid account is rejected before the map is read, so it never triggers a
		// reload.
		if (!Validator.isValid(conta)) {
			throw new ValidationException("Parametro invalido");
		}
		Cosif cosif = cache.get(conta);
		// An unknown account costs a full getAll() reload on every call and still yields null.
		if (cosif == null){
			carregarCache();
			cosif = cache.get(conta);
		}
		return cosif;
	}
	
	@Override
	public Collection<Cosif> obterTodos() {
		Query query = new QueryAdapter(
				"SELECT c FROM Cosif AS c ORDER BY c.id");

		List<Cosif> result = dao().executeAll(query, new Filter[] {});
		
		return result;
	}

}
