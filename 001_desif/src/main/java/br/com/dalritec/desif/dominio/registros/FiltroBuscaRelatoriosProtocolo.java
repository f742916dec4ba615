/*
 * Search filter that adds a module id and an Autorizacao to the inherited FiltroBusca criteria.
 * Both are plain properties with no checks, and the id defaults to 0.
 */
package br.com.dalritec.desif.dominio.registros;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class FiltroBuscaRelatoriosProtocolo extends FiltroBusca {

	private long IdModulo;
	private Autorizacao autorizacao;

	public long getIdModulo() {
		return IdModulo;
	}
	
	public void setIdModulo(long idModulo) {
		IdModulo = idModulo;
	}
	
	public Autorizacao getAutorizacao() {
		return autorizacao;
	}
	
	public void setAutorizacao(Autorizacao autorizacao) {
		this.autorizacao = autorizacao;
	}
	
}
