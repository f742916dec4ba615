/*
 * Builds a footer bar that shows the application version, and outside production shows the
 * environment name in red, with a logo on the right. Values are read from the Configuracao context
 * once, at construction.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.configuracoes.Configuracao;
import br.com.dalritec.desif.cliente.configuracoes.TipoAmbiente;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Rodape.
 * 
 */
public class FooterPanel extends JPanel {

	private static final long serialVersionUID = 2291542251623415216L;

	public FooterPanel() {
		setPreferredSize(new Dimension(800, 40));
		setLayout(new BorderLayout());

		String versao = Configuracao.getContext().getVersaoAplicativo();
		String revisao = Configuracao.getContext().getRevisaoAplicativo();

		JLabel texto = new JLabel();
		texto.setHorizontalAlignment(JLabel.CENTER);

		// revisao must not be null. A versao V with a revisao R gives "Versão V-Rev: R". An empty
		// revisao gives just "Versão V".
		String mensagemRodape = "Versão " + versao + (revisao.isEmpty() ? ""
				: "-Rev: " + revisao);

		// Any environment other than PRODUCAO gets the suffix " - [AMBIENTE: name]", red text and
		// a 350 pixel label. Production gets a 140 pixel gray label and a contact label in the
		// center.
		if (!Configuracao.getContext().getTipoAmbiente()
				.equals(TipoAmbiente.PRODUCAO)) {
			mensagemRodape += " - [AMBIENTE: "
					+ Configuracao.getContext().getTipoAmbiente() + "]";
			texto.setForeground(Color.RED);
			texto.setBackground(Color.YELLOW);
			texto.setPreferredSize(new Dimension(350, 40));
		} else {
			texto.setForeground(Color.GRAY);
			texto.setPreferredSize(new Dimension(140, 40));
			JLabel email = new JLabel("contato@empresa.example");
			email.setHorizontalAlignment(JLabel.CENTER);
			email.setForeground(Color.GRAY);
			add(email, BorderLayout.CENTER);

		}

		texto.setText(mensagemRodape);
		add(texto, BorderLayout.WEST);

		JLabel logo = new JLabel();
		logo.setHorizontalAlignment(JLabel.CENTER);
		logo.setPreferredSize(new Dimension(60, 40));
		logo.setIcon(Imagem.LOGO_WEBISS.getImageIcon());
		add(logo, BorderLayout.EAST);

	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// An alpha of 30 out of 255 draws a faint dark tint over the default background.
		Color ppColor = new Color(0, 0, 0, 30);
		g.setColor(ppColor);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
