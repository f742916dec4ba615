/*
 * Square 32-pixel pagination button showing either an arrow icon chosen by its type or a text
 * label.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.cliente.telas.modelos.PaginationType;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.Dimension;

import javax.swing.JButton;

public class PaginationButton extends JButton {

	private static final long serialVersionUID = 8274960353724392038L;

	public PaginationButton(String text) {
		// TEXT has no case in the switch below, so text buttons get no icon, only the given text.
		this(PaginationType.TEXT);
		setText(text);
	}

	public PaginationButton(PaginationType type) {
		super();
		setPreferredSize(new Dimension(32, 32));
		switch (type) {
		case FIRST:
			setIcon(Imagem.ICONE_SETA_PRIMEIRO.getImageIcon());
			break;
		case LAST:
			setIcon(Imagem.ICONE_SETA_ULTIMO.getImageIcon());
			break;
		case NEXT:
			setIcon(Imagem.ICONE_SETA_PROXIMO.getImageIcon());
			break;
		case PREVIUS:
			setIcon(Imagem.ICONE_SETA_ANTERIOR.getImageIcon());
			break;
		}
	}

}
