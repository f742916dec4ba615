/*
 * Finds Servico entries by code through a lazily filled static map shared by every instance. A
 * missed code forces one full reload from the dao before the second lookup, and null comes back if
 * the code is still absent.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.tributos;

import br.com.dalritec.desif.dominio.tributos.Servico;
import br.com.dalritec.desif.dominio.tributos.ServicoRepositorio;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.validation.Validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ServicoRepositorioJPA extends RepositorioAbstratoJPA<Servico> implements ServicoRepositorio {

	private static volatile Map<String, Servico> cache = new HashMap<String, Servico>();
	
	/**
	 * Builds a fresh map keyed by getCodigo() and publishes it in one assignment; for a repeated
	 * code the later row from getAll() wins. Being synchronized, concurrent misses reload one
	 * after another rather than at the same time.
	 */
	private synchronized void carregarCache(){
		Collection<Servico> lista = this.dao().getAll();
		Map<String, Servico> novo = new HashMap<String, Servico>();
		for (Servico servico : lista) {
			novo.put(servico.getCodigo(), servico);
		}
		cache = novo;
	}
	
	@Inject
	public ServicoRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Servico.class);
	}

	@Override
	public Servico obterPorCodigo(String codigo){
		if (!Validator.isValid(codigo)) {
			throw new ValidationException("Parametro invalido");
		}
		Servico servico = cache.get(codigo);
		if (servico == null){
			carregarCache();
			servico = cache.get(codigo);
		}
		return servico;
	}

}
