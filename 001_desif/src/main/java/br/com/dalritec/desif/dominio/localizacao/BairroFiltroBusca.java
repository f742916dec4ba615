/*
 * Search filter for neighbourhoods that adds a municipality id to the inherited FiltroBusca
 * criteria.
 */
package br.com.dalritec.desif.dominio.localizacao;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class BairroFiltroBusca extends FiltroBusca {
    
    /**
     * Stays 0 until it is set.
     */
    private long idMunicipio;

    public long getIdMunicipio() {
        return idMunicipio;
    }

    public void setIdMunicipio(long idMunicipio) {
        this.idMunicipio = idMunicipio;
    }
}
