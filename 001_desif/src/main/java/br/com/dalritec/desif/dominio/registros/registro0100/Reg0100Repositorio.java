package br.com.dalritec.desif.dominio.registros.registro0100;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface Reg0100Repositorio extends Repositorio<Reg0100> {
	
	/**
	 * Every lookup is scoped to one module id.
	 */
	public Reg0100 obterPorConta(long idModulo, String conta);
	public Reg0100 obterPorContaSuperior(long idModulo, String contaSuperior);
	
	/**
	 * Rows come back as untyped Object arrays, so callers depend on the query's column order.
	 */
	public List<Object[]> obterContasDuplicadas(long idModulo);
	
	public Reg0100 obterContaSuperiorGrupo8(long idModulo);
	
	public List<Reg0100> obterRegistros100PorModulo(long idModulo);
	
	/**
	 * Método que obtem uma lista com todas as contas presentes no registro 0100 na qual o campo
	 * declaração de conta mista esteja marcado como verdadeiro, ou seja contas "AM".
	 * Porém, esta lista utiliza os códigos para com o formato de datas, anexando ao código da conta
	 * um identificador diferente para cada data.
	 * 
	 * Exemplo: código 10010101 com data 01/01/2009 e um registro diário para 02/01/2009
	 * retornarão:
	 *  1001010101
	 *  1001010102
	 *  
	 * @param idModulo
	 * @return Lista de código de contas "AM" formatados, estes códigos serão anexando-se o período.
	 */
	public List<String> obterContasAMporPeriodoFormatadas(long idModulo);
}
