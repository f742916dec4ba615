/*
 * Base frame for the client windows: each subclass starts with a long default title and the logo
 * as window icon, and can read that title back after replacing the frame title with its own.
 */
package br.com.dalritec.desif.cliente.telas.swingx;

import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.Toolkit;

import org.jdesktop.swingx.JXFrame;

public abstract class AbstractX extends JXFrame {
	
	private static final long serialVersionUID = 1939083970180702695L;
	
	private String defaultTitle = "Declara\u00e7\u00e3o Eletr\u00f4nica de Servi\u00e7os de Institui\u00e7\u00f5es Financeiras";
	
	public AbstractX() {
		setTitle(defaultTitle);
		setIconImage(Toolkit.getDefaultToolkit().getImage(Imagem.LOGO_SOBRE.getURL()));
	}

	public String getDefaultTitle() {
		return defaultTitle;
	}

}
