/*
 * Search filter that adds one flag to FiltroBusca: whether to return only municipalities marked as
 * registered. The flag defaults to false.
 */
package br.com.dalritec.desif.dominio.municipios;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class MunicipioFiltroBusca extends FiltroBusca {

	private boolean somenteCadastrados;

	public MunicipioFiltroBusca() {
	}

	public boolean somenteCadastrados() {
		return this.somenteCadastrados;
	}

	public void setSomenteCadastrados(boolean somenteCadastrados) {
		this.somenteCadastrados = somenteCadastrados;
	}

}
