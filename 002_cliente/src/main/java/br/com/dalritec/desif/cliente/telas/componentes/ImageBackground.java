/*
 * Transparent panel that paints an image, taken from an Imagem constant or a URL, stretched to its
 * current size behind its child components.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JPanel;

public class ImageBackground extends JPanel {

	URL imagePath = null;

	public static ImageBackground criar(Imagem imagem) {
		return new ImageBackground(imagem.getURL());
	}

	public ImageBackground(URL path) {
		imagePath = path;
		this.setOpaque(false);
		setLayout(new FlowLayout());
	}

	@Override
	public void paint(Graphics g) {

		Image image = Toolkit.getDefaultToolkit().getImage(imagePath);
		g.drawImage(image, 0, 0, getSize().width, getSize().height, this);
		// Children are painted after the image so they appear on top of it.
		super.paint(g);
	}
}
