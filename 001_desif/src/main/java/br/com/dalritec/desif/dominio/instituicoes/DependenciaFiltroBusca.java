/*
 * Search filter that narrows the base FiltroBusca criteria to one institution id; an id that was
 * never set reads 0.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class DependenciaFiltroBusca extends FiltroBusca {

	private long idInstituicao;

	public long getIdInstituicao() {
		return idInstituicao;
	}

	public void setIdInstituicao(long idInstituicao) {
		this.idInstituicao = idInstituicao;
	}

}
