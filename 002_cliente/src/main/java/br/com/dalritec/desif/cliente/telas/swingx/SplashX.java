/*
 * Builds an undecorated splash window on an image background holding a version label, two logo
 * labels, a loading-status label, a small text area and a progress bar running from 0 to 2000. The
 * constructor only builds and centers the window; showView makes it visible. Callers then feed it
 * through the null-ignoring setters and advance the bar with incrementeProgressBar until isLoaded
 * reports the maximum was reached. The observer methods are empty.
 */
package br.com.dalritec.desif.cliente.telas.swingx;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.componentes.ImageBackground;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.net.URL;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public abstract class SplashX extends AbstractX implements View {

	private static final long serialVersionUID = 6956151804423687141L;

	protected JProgressBar progressBar;

	protected JLabel informacoesLoading;

	protected JLabel informacaoVersao;

	protected JLabel logoDesif;

	protected JLabel logoWebiss;

	protected JTextArea textArea;

	protected ImageBackground contentAll;

	public SplashX() {
		inicializarComponentes();
	}

	@Override
	public void inicializarComponentes() {
		setUndecorated(true);

		contentAll = ImageBackground.criar(Imagem.BACKGROUND_SPLASH);
		contentAll.setLayout(new BorderLayout(0, 0));
		contentAll.setPreferredSize(new Dimension(640, 352));
		contentAll.setMinimumSize(new Dimension(640, 352));

		// wrapper keeps JPanel's default FlowLayout, which ignores the BorderLayout constraints
		// used below, so children are laid out in the order they are added and wrap by their
		// preferred widths.
		JPanel wrapper = new JPanel(); 
		wrapper.setPreferredSize(new Dimension(640, 352));
		wrapper.setBorder(new LineBorder(new Color(0, 0, 0)));
		wrapper.setOpaque(false);

		informacaoVersao = new JLabel();
		informacaoVersao.setHorizontalAlignment(SwingConstants.RIGHT);
		informacaoVersao.setForeground(new Color(173, 169, 165));
		informacaoVersao.setBackground(new Color(240, 240, 240));
		informacaoVersao.setFont(new Font("Verdana", Font.BOLD, 12));
		informacaoVersao.setPreferredSize(new Dimension(625, 15));
		informacaoVersao.setForeground(Color.GRAY);

		logoDesif = new JLabel();
		logoDesif.setHorizontalAlignment(SwingConstants.CENTER);
		logoDesif.setPreferredSize(new Dimension(380, 240));

		logoWebiss = new JLabel();
		logoWebiss.setVerticalAlignment(SwingConstants.BOTTOM);
		logoWebiss.setHorizontalAlignment(SwingConstants.RIGHT);
		logoWebiss.setPreferredSize(new Dimension(100, 100));

		JPanel pnLogoWebiss = new JPanel();
		pnLogoWebiss.setPreferredSize(new Dimension(240, 240));
		pnLogoWebiss.setLayout(new BorderLayout(0, 0));
		pnLogoWebiss.add(logoWebiss);
		pnLogoWebiss.setOpaque(false);

		informacoesLoading = new JLabel();
		informacoesLoading.setHorizontalAlignment(SwingConstants.LEFT);
		informacoesLoading.setForeground(new Color(173, 169, 165));
		informacoesLoading.setBackground(new Color(240, 240, 240));
		informacoesLoading.setFont(new Font("Verdana", Font.BOLD, 12));
		informacoesLoading.setPreferredSize(new Dimension(630, 20));
		informacoesLoading.setForeground(Color.GRAY);

		textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setFocusable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		textArea.setForeground(new Color(173, 169, 165));
		textArea.setBackground(new Color(240, 240, 240));
		textArea.setFont(new Font("Arial", Font.BOLD, 8));
		textArea.setPreferredSize(new Dimension(635, 40));
		textArea.setOpaque(false);

		// The maximum of 2000 is the threshold isLoaded checks, so the increments callers pass
		// must add up to 2000 for loading to count as done.
		progressBar = new JProgressBar(0, 2000);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setPreferredSize(new Dimension(638, 11));
		 
		wrapper.add(informacaoVersao, BorderLayout.NORTH);
		wrapper.add(logoDesif, BorderLayout.CENTER);
		wrapper.add(pnLogoWebiss, BorderLayout.CENTER);
		wrapper.add(informacoesLoading, BorderLayout.CENTER );
		wrapper.add(textArea, BorderLayout.NORTH);
		wrapper.add(progressBar, BorderLayout.PAGE_END);

		contentAll.add(wrapper);

		getContentPane().add(contentAll);

		// pack comes first so that centering uses the final packed size.
		pack();
		setLocationRelativeTo(null);
	}

	public void showView() {
		setVisible(true);
	}

	public void setInformacoesLoading(String informacoesLoading) {
		// Null leaves the current text in place instead of clearing it; the other setters follow
		// the same rule.
		if(informacoesLoading != null)
			this.informacoesLoading.setText(informacoesLoading);
	}

	public void setInformacaoVersao(String informacaoVersao) {
		if(informacaoVersao != null)
			this.informacaoVersao.setText(informacaoVersao);
	}

	public void setText(final String text)  {
		if(text != null)
			textArea.setText(text);
	}

	public void setLogoDesif(ImageIcon imagem) {
		if(imagem != null)
			logoDesif.setIcon(imagem);
	}

	/**
	 * Builds the icon from the image at the URL; a null URL keeps the current icon.
	 */
	public void setLogoDesif(URL caminhoLogoDesif) {
		if(caminhoLogoDesif != null)
			logoDesif.setIcon(new ImageIcon(caminhoLogoDesif));
	}

	public void setLogoWebiss(ImageIcon imagem) {
		if(imagem != null)
			logoWebiss.setIcon(imagem);
	}

	public void setLogoWebiss(URL caminhoLogoWebiss) {
		if(caminhoLogoWebiss != null)
			logoWebiss.setIcon(new ImageIcon(caminhoLogoWebiss));
	}

	public void incrementeProgressBar(int progress) {
		// Adds to the current value; the bar's model keeps the result within 0 to 2000, so 1800
		// plus 500 ends at 2000, and a negative step moves the bar back.
		progressBar.setValue(progressBar.getValue() + progress);
	}

	public boolean isLoaded() {
		// True once the value reaches the 2000 maximum, for example after four increments of 500.
		return progressBar.getValue() >= 2000;
	}

	@Override
	public void addObserver(Observer observer) {
		
	}

	@Override
	public List<Observer> getObservers() {
		// Returns null, so callers must not iterate the result.
		return null;
	}

	@Override
	public void notifyAll(Object... objects) {
		
	}

	@Override
	public void notifyAllObservers() {
		
	}

}
