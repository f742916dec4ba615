/*
 * Search filter with one flag that restricts results to institutions that have a municipality
 * registered.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class InstituicaoFinanceiraFiltroBusca extends FiltroBusca {
	
	private boolean comMunicipioCadastrado;
	
	/**
	 * This accessor lacks an is or get prefix, so JavaBeans introspection sees the property as
	 * write-only.
	 */
	public boolean comMunicipioCadastrado() {
		return comMunicipioCadastrado;
	}

	public void setComMunicipioCadastrado(boolean comMunicipioCadastrado) {
		this.comMunicipioCadastrado = comMunicipioCadastrado;
	}

}
