/*
 * Shows a translucent titled box with a centered status label, in the center of a transparent
 * BorderLayout panel. The label text is fixed at construction, and no method here changes it.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.modelos.View;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.border.DropShadowBorder;

public class FinishPanel extends JPanel implements View {

	private static final long serialVersionUID = -4465025783275337551L;
	private JXTitledPanel panel;
	private JLabel texto;
	
	public FinishPanel() {
		// The layout is set in the super call, so the unconstrained add(panel) in
		// inicializarComponentes lands in CENTER and fills this panel.
		super(new BorderLayout());
		inicializarComponentes();
		setOpaque(false);
	}
	
	@Override
	public void inicializarComponentes() {
		panel = new JXTitledPanel("Como proceder");
		
		panel.getUI().getTitleBar().setBackground(Color.GRAY);
		panel.setBorder(new DropShadowBorder());
		panel.getContentContainer().setLayout(new BorderLayout(0, 0));
		// Alpha 0.8 makes the whole titled box, title bar included, partly see-through so the
		// background shows.
		panel.setAlpha(0.8f);
		panel.setTitleFont(new Font("Helvica", Font.BOLD, 13));
		
		texto = new JLabel("Enviando arquivo de dados...");
		texto.setHorizontalAlignment(SwingConstants.CENTER);
		texto.setForeground(Color.DARK_GRAY);
		texto.setFont(new Font("Verdana", Font.BOLD, 14));
		
		panel.add(texto);
		
		add(panel);
		
		updateUI();
	}
	


	@Override
	public void addObserver(Observer observer) {

	}

	@Override
	public List<Observer> getObservers() {
		return null;
	}

	@Override
	public void notifyAll(Object... objects) {
		
	}

	@Override
	public void notifyAllObservers() {
		
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// A fully transparent fill changes no pixels. What shows is whatever super.paintComponent
		// drew, which is nothing opaque after setOpaque(false).
		Color ppColor = new Color(0, 0, 0, 0);
		g.setColor(ppColor);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	
	
	

}
