/*
 * Builds a side menu with three buttons at the top and a logo at the bottom. The panel listens to
 * each button and turns clicks into MainMenu values sent to observers. The import button first
 * resets the report menu of the main window's top panel.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.componentes.MenuButton;
import br.com.dalritec.desif.cliente.telas.modelos.MainMenu;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Side menu. A click is broadcast to observers as MainMenu.IMPORTAR_DECLARACAO,
 * MainMenu.VERIFICAR_ASSINATURA or MainMenu.PROTOCOLOS.
 */
public class MenuPanel extends JPanel implements View {

	private static final long serialVersionUID = 2192013793403397815L;

	/**
	 * Filled by addObserver, which ignores null. getObservers returns this list itself.
	 */
	private List<Observer> observers;

	private MenuButton importDeclaration;

	private MenuButton verifySignature;

	private MenuButton protocolos;

	private JLabel logo;

	public MenuPanel() {
		observers = new ArrayList<Observer>();
		inicializarComponentes();

		// The width of 222 matches the inner button panel.
		setPreferredSize(new Dimension(222, 400));
	}

	public void setEnableImportDeclaration(boolean state) {
		importDeclaration.setEnabled(state);
	}

	@Override
	public void inicializarComponentes() {
		setLayout(new BorderLayout(0, 0));

		JPanel j = new JPanel();
		j.setPreferredSize(new Dimension(222, 250));
		// FlowLayout wraps the buttons into rows within the 222 pixel width, with 5 pixel gaps
		// across and 10 down. How many buttons share a row depends on MenuButton's width.
		j.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
		j.setOpaque(false);

		importDeclaration = new MenuButton();
		// The html wrapper centers the label text and lets it wrap onto several lines.
		importDeclaration.setText("<html><center>Importar Declaração</center></html>");
		importDeclaration.addActionListener(this);
		j.add(importDeclaration);

		verifySignature = new MenuButton();
		verifySignature.setText("<html><center>Verificar Assinatura</center></html>");
		verifySignature.addActionListener(this);
		j.add(verifySignature);

		protocolos = new MenuButton();
		protocolos.setText("<html><center>Protocolos</center></html>");
		protocolos.addActionListener(this);
		j.add(protocolos);

		add(j, BorderLayout.NORTH);

		logo = new JLabel();

		logo.setBackground(UIManager.getColor("Button.background"));
		logo.setSize(192, 156);
		logo.setIcon(Imagem.LOGO_TRANSPARENTE.getImageIcon());
		logo.setVerticalAlignment(SwingConstants.BOTTOM);
		add(logo, BorderLayout.SOUTH);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Sources are compared by identity. A source that is none of the three buttons is ignored.
		if (e.getSource() == importDeclaration) {
			// The report menu is disabled and emptied before observers hear of the import, so its
			// entries are gone before they react.
			TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio().setEnabled(false);
			TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio().removeAll();
			notifyAll(MainMenu.IMPORTAR_DECLARACAO);
		} else if (e.getSource() == verifySignature) {
			notifyAll(MainMenu.VERIFICAR_ASSINATURA);
		} else if (e.getSource() == protocolos) {
			notifyAll(MainMenu.PROTOCOLOS);
		}
	}

	@Override
	public List<Observer> getObservers() {
		return this.observers;
	}

	@Override
	public void addObserver(Observer observer) {
		if (observer != null) {
			observers.add(observer);
		}
	}

	@Override
	public void notifyAll(Object... objects) {
		for (Observer observer : observers) {
			observer.update(objects);
		}
	}

	@Override
	public void notifyAllObservers() {
		for (Observer observer : observers) {
			// Calls update with no arguments.
			observer.update();
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color ppColor = new Color(0, 0, 0, 0);
		g.setColor(ppColor);
		// The fill uses fixed 260 by 500 bounds and full transparency, so it leaves the painted
		// background unchanged.
		g.fillRect(0, 0, 260, 500);
	}

}
