/*
 * Builds a fixed-size about window on an image background. It holds a white bordered box with the
 * logo, the base class's default title and a link showing the configured municipality, then a
 * rights line, a download link inside a message-with-icon component and a close button. The
 * constructor builds everything first and only then registers this frame as action listener of
 * both links and the button. The observer methods do nothing.
 */
package br.com.dalritec.desif.cliente.telas.swingx;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.componentes.ImageBackground;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.utils.MensagemComIcone;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.utils.Imagem;

import com.im.imjutil.logging.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.jdesktop.swingx.JXHyperlink;

public abstract class AboutX extends AbstractX implements View{

	private static final long serialVersionUID = 7462914435074667501L;

	protected JXHyperlink linkDownload;
	
	protected JXHyperlink dadosMunicipio;

	protected JPanel panel;

	protected ImageBackground conteudoTela;
	
	protected String textoDireitosAutorais = "\u00a92012 - 2016 - ExemploSoft\u00ae - Todos os direitos reservados.";

	protected MensagemComIcone mensagemRodape;
	
	protected JButton botaoFechar;

	/**
	 * The listeners can only be attached after inicializarComponentes has run, because that call
	 * creates linkDownload, dadosMunicipio and botaoFechar; swapping these lines would throw a
	 * NullPointerException.
	 */
	public AboutX() {
		inicializarComponentes();
		linkDownload.addActionListener(this);
		dadosMunicipio.addActionListener(this);
		botaoFechar.addActionListener(this);
	}

	@Override
	public void inicializarComponentes() {
		setTitle("Sobre DES-IF\u00ae");

		setAlwaysOnTop(true);
		setResizable(false);
		setMinimumSize(new Dimension(660, 310));
		setPreferredSize(new Dimension(660, 310));
		conteudoTela = ImageBackground.criar(Imagem.BACKGROUND_SOBRE);
		conteudoTela.setLayout(new BorderLayout(0, 0));
		conteudoTela.setPreferredSize(new Dimension(660, 310));
		conteudoTela.setMinimumSize(new Dimension(660, 310));

		linkDownload = new JXHyperlink();
		dadosMunicipio = new JXHyperlink();
		mensagemRodape = new MensagemComIcone();

		setLocationRelativeTo(null);

		// Switching to absolute positioning replaces the BorderLayout set just above, so every
		// child added to conteudoTela below is placed by its own setBounds.
		conteudoTela.setLayout(null);

		panel = new JPanel();
		panel.setBorder(new LineBorder(new Color(0, 0, 0)));
		panel.setBackground(Color.WHITE);
		panel.setBounds(10, 11, 634, 185);
		conteudoTela.add(panel);
		panel.setLayout(null);

		JLabel lblLogoDESIF = new JLabel();
		lblLogoDESIF.setBackground(UIManager.getColor("Button.background"));
		lblLogoDESIF.setBounds(374, 23, 136, 105);
		lblLogoDESIF.setSize(250, 155);
		lblLogoDESIF.setIcon(Imagem.LOGO_SOBRE.getImageIcon());
		panel.add(lblLogoDESIF);

		JTextArea txtTitle = new JTextArea();
		txtTitle.setFont(new Font("Arial", Font.PLAIN, 24));
		// The body text is AbstractX's default title, wrapped on word boundaries within the 356 by
		// 106 area.
		txtTitle.setText(getDefaultTitle());
		txtTitle.setAlignmentY(Component.TOP_ALIGNMENT);
		txtTitle.setWrapStyleWord(true);
		txtTitle.setLineWrap(true);
		txtTitle.setEditable(false);
		txtTitle.setOpaque(false);
		txtTitle.setBounds(10, 23, 356, 106);
		panel.add(txtTitle);

		// Stays empty when the lookup below fails, so the municipality link then shows no text.
		String cidadeUF = "";
		try {
			ConfiguracaoMunicipioRepositorio rep = InjecaoDeDependencia
					.resolver(ConfiguracaoMunicipioRepositorio.class);
			// Only the first stored configuration is used; with no configurations next() throws,
			// and that exception lands in the catch below like any other.
			Municipio municipio = rep.obterTodos().iterator().next().getMunicipio();
			// A municipality with name N and UF XY gives the link text N/XY.
			cidadeUF = municipio.getNome() + "/" + municipio.getUf();
		} catch (Exception e) {
			// Any failure, from resolving the repository to a null municipality, is only logged so
			// the window still opens.
			Logger.error(e, "Erro ao acessar dados do municipio");
		}
		dadosMunicipio.setText(cidadeUF);
		dadosMunicipio.setBounds(5, 80, 634, 185);
		panel.add(dadosMunicipio);
		conteudoTela.add(panel);

		JLabel copyrights = new JLabel(textoDireitosAutorais);
		copyrights.setBounds(10, 220, 467, 23);
		copyrights.setSize(500, 20);
		conteudoTela.add(copyrights);

		// The download URL appears only as the link's tooltip; the visible text is just "aqui.".
		String url = Utilitario.urlDownloadDesif();
		linkDownload.setBounds(5, 80, 634, 185);
		linkDownload.setToolTipText(url);
		linkDownload.setText("aqui.");
		mensagemRodape.add(linkDownload);
		conteudoTela.add(mensagemRodape);

		botaoFechar = new JButton("Fechar");
		botaoFechar.setBounds(556, 248, 89, 23);
		botaoFechar.setPreferredSize(new Dimension(80, 30));
		conteudoTela.add(botaoFechar);
		getContentPane().add(conteudoTela);

		pack();

	}

	/**
	 * Returns null rather than a list, so callers of the View contract must check for null before
	 * iterating.
	 */
	@Override
	public List<Observer> getObservers() {
		return null;
	}

	@Override
	public void addObserver(Observer observer) {
		
	}

	@Override
	public void notifyAll(Object... objects) {
		
	}

	@Override
	public void notifyAllObservers() {
		
	}

}
