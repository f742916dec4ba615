/*
 * Contract for one operation: takes an input and returns a ResultadoAcao.
 */
package br.com.dalritec.desif.infra.acoes;

public interface Acao<TEntrada, TSaida> {
	ResultadoAcao<TSaida> executar(TEntrada entrada);
}
