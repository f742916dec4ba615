package br.com.dalritec.desif.dominio.instituicoes;

/**
 * Institution filter limited to one municipality configuration or to one municipality. An
 * idMunicipio of 0 or less means no municipality restriction.
 */
public class InstituicaoFiltroBusca extends InstituicaoFinanceiraFiltroBusca {

	private long idConfiguracaoMunicipio;
	private long idMunicipio;

	public long getIdConfiguracaoMunicipio() {
		return idConfiguracaoMunicipio;
	}

	public void setIdConfiguracaoMunicipio(long idConfiguracaoMunicipio) {
		this.idConfiguracaoMunicipio = idConfiguracaoMunicipio;
	}

	public long getIdMunicipio() {
		return idMunicipio;
	}

	public void setIdMunicipio(long idMunicipio) {
		this.idMunicipio = idMunicipio;
	}
}
