/*
 * Lists the supported image formats; Imagem uses the constant names, while toString gives the
 * lowercase extension.
 */
package br.com.dalritec.desif.infra.utils;

public enum TipoImagem {
	
	JPG("jpg"), GIF("gif"), PNG("png");
	
	private String extensao;
	
	private TipoImagem(String extensao) {
		setExtensao(extensao);
	}

	private String getExtensao() {
		return extensao;
	}

	private void setExtensao(String extensao) {
		this.extensao = extensao;
	}
	
	@Override
	public String toString() {
		return getExtensao();
	}
	
}
