/*
 * Repository of LogDoSistema entries, extended with a query that returns their origin strings.
 */
package br.com.dalritec.desif.dominio.logging;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;

public interface LogDoSistemaRepositorio extends Repositorio<LogDoSistema> {

	Collection<String> obterOrigens();

}
