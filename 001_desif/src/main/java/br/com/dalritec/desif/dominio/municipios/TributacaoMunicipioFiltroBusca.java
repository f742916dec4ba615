/*
 * Search filter that adds two fields to FiltroBusca: a resumida flag and a municipality id. The id
 * defaults to 0 until it is set.
 */
package br.com.dalritec.desif.dominio.municipios;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class TributacaoMunicipioFiltroBusca extends FiltroBusca {

	private boolean resumida;
    private long idMunicipio;

    public TributacaoMunicipioFiltroBusca() {
	}

	public boolean isResumida() {
		return resumida;
	}

	public void setResumida(boolean resumida) {
		this.resumida = resumida;
	}

    public long getIdMunicipio() {
        return idMunicipio;
    }

    public void setIdMunicipio(long idMunicipio) {
        this.idMunicipio = idMunicipio;
    }
}
