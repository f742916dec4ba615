/*
 * Carries the criteria for the synthetic assessment report on top of FiltroBusca: a module id,
 * which is 0 until set, and an Autorizacao, which stays null until set.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class FiltroRelatorioApuracaoSintetico extends FiltroBusca {
	
	private long idModulo;
	private Autorizacao autorizacao;
	
	public long getIdModulo() {
		return idModulo;
	}
	
	public void setIdModulo(long idModulo) {
		this.idModulo = idModulo;
	}
	
	public Autorizacao getAutorizacao() {
		return autorizacao;
	}
	
	public void setAutorizacao(Autorizacao autorizacao) {
		this.autorizacao = autorizacao;
	}
		
}
