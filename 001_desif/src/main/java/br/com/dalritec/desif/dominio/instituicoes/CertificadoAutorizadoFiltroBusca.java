/*
 * Search filter that adds institution and municipality ids to the base FiltroBusca criteria.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class CertificadoAutorizadoFiltroBusca extends FiltroBusca {
	
	/**
	 * These ids are primitive longs, so an id that was never set reads 0 rather than null.
	 */
	private long idInstituicao;
	
	private long idMunicipio;

	public long getIdInstituicao() {
		return idInstituicao;
	}

	public void setIdInstituicao(long idInstituicao) {
		this.idInstituicao = idInstituicao;
	}

	public long getIdMunicipio() {
		return idMunicipio;
	}

	public void setIdMunicipio(long idMunicipio) {
		this.idMunicipio = idMunicipio;
	}

}
