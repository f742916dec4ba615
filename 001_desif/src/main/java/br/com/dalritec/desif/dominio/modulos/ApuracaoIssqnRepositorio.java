/*
 * Repository for ApuracaoIssqn: persistir returns a module for a list of Plain items, and
 * atualizarRelacionamento takes an InformacoesComuns module.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

/**
 * 
 * Repositório dos módulos {@link ApuracaoIssqn}
 * 
 */
public interface ApuracaoIssqnRepositorio extends Repositorio<ApuracaoIssqn> {
	ApuracaoIssqn persistir(List<Plain> plains);

	void atualizarRelacionamento(InformacoesComuns moduloInfoComunsTributavel);
}
