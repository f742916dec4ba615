/*
 * Persistence contract for Autorizacao records on top of the generic Repositorio. It covers
 * lookups by person, or by person, municipality and institution together, as well as removal,
 * marking one record as current, and collecting email strings for a municipality and authorization
 * type.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.pessoa.Pessoa;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface AutorizacaoRepositorio extends Repositorio<Autorizacao> {
	
	List<Autorizacao> obterAutorizacoes(Pessoa pessoa);
	
	Autorizacao definirCorrente(Autorizacao autorizacao);
	
	Autorizacao obter(Pessoa pessoa, Municipio municipio, InstituicaoFinanceira instituicao);
	
	boolean possuiAutorizacao(Pessoa pessoa);
	
	void remover(Autorizacao autorizacao);
	
	List<String> obterEmails(Municipio municipio, String tipoAutorizacao);

}
