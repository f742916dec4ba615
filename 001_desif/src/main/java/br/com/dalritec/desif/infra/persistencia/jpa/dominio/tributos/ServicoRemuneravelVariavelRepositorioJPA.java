/*
 * Resolves ServicoRemuneravelVariavel entries by code from a static map that all instances share
 * and that is built from every row the dao returns. obterPorCodigo validates the code, reads the
 * map, and on a miss reloads once and reads again. It returns null when the code is still absent.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.tributos;

import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavel;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavelRepositorio;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.validation.Validator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ServicoRemuneravelVariavelRepositorioJPA extends RepositorioAbstratoJPA<ServicoRemuneravelVariavel> implements ServicoRemuneravelVariavelRepositorio {

	/**
	 * The reference is swapped in one assignment by carregarCache, so lookups that take no lock
	 * never see a half-built map.
	 */
	private static volatile Map<String, ServicoRemuneravelVariavel> cache = new HashMap<String, ServicoRemuneravelVariavel>();
	
	/**
	 * Builds a new map keyed by getCodigo() and swaps it in whole; if a code is repeated, the last
	 * row read is kept.
	 */
	private synchronized void carregarCache(){
		Collection<ServicoRemuneravelVariavel> lista = this.dao().getAll();
		Map<String, ServicoRemuneravelVariavel> novo = new HashMap<String, ServicoRemuneravelVariavel>();
		for (ServicoRemuneravelVariavel servico : lista) {
			novo.put(servico.getCodigo(), servico);
		}
		cache = novo;
	}
	
	@Inject
	public ServicoRemuneravelVariavelRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, ServicoRemuneravelVariavel.class);
	}

	@Override
	public ServicoRemuneravelVariavel obterPorCodigo(String codigo){
		// Codes failing Validator.isValid raise ValidationException before any cache work, so bad
		// input costs no reload.
		if (!Validator.isValid(codigo)) {
			throw new ValidationException("Parametro invalido");
		}
		ServicoRemuneravelVariavel servico = cache.get(codigo);
		// Each miss, including a code that doesn't exist, reloads every row, so repeated lookups
		// of an absent code query the dao each time.
		if (servico == null){
			carregarCache();
			servico = cache.get(codigo);
		}
		return servico;
	}

}
