/*
 * Shows a drop-shadowed titled panel for errors and alerts, filling the centre of a transparent
 * BorderLayout panel. It carries the View observer contract: observers are kept in a list, and
 * notifyAll passes its arguments to each while notifyAllObservers calls update with none. The
 * action and list-selection handlers do nothing. accordionErro is never created here and is only
 * stored and returned through its accessors.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.componentes.JXTaskPaneAccordion;
import br.com.dalritec.desif.cliente.telas.modelos.View;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.border.DropShadowBorder;

/**
 * 
 * Classe que modela painel de validação de dados.
 */
public class ValidationPanel extends JPanel implements View, ListSelectionListener {

	private static final long serialVersionUID = -3202331584922228234L;
	
	private JXTitledPanel erroPanel;
    private JXTaskPaneAccordion accordionErro;

	private List<Observer> observers = new ArrayList<Observer>();
    
    public ValidationPanel(){
    	super(new BorderLayout());
    	
    	configurePanel();
    	
    	inicializarComponentes();
    	
    }

	private void configurePanel() {
		
		setOpaque(false);
		
		setAutoscrolls(false);
		
	}

	/**
	 * Método responsável pela construção do painel dos erros de validação de dados.
	 */
	@Override
	public void inicializarComponentes() {
		
		// Replaces the BorderLayout given in the constructor with one that has zero gaps.
		setLayout(new BorderLayout(0, 0));
		
		erroPanel = new JXTitledPanel("ERROS / ALERTAS");
		erroPanel.getUI().getTitleBar().setBackground(Color.GRAY);
		erroPanel.setBorder(new DropShadowBorder());
		erroPanel.getContentContainer().setLayout(new BorderLayout(0, 0));
		erroPanel.setAlpha(0.8f);
		updateUI();

		// Added to CENTER, so the titled panel takes all the space this panel gets.
		add(erroPanel, BorderLayout.CENTER);
		
	}

	public JXTitledPanel getErroPanel() {
		return erroPanel;
	}

	public void setErroPanel(JXTitledPanel erroPanel) {
		this.erroPanel = erroPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {}

	@Override
	public void addObserver(Observer observer) {
		// Null observers are dropped so the notify loops never hit a null element.
		if(observer != null){
			observers.add(observer);
		}
	}
	
	@Override
	public List<Observer> getObservers() {
		// Returns the live list, so changes made by callers affect later notifications.
		return this.observers;
	}
	
	@Override
	public void notifyAll(Object... objects) {
		for(Observer observer : observers){
			observer.update(objects);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {}

	@Override
	public void notifyAllObservers() {
		for(Observer observer : observers){
			observer.update();
		}
	}
	
	@Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // A fully transparent fill leaves the pixels unchanged, so the panel shows what lies
        // behind it.
        Color ppColor = new Color(0, 0, 0, 0);
        g.setColor(ppColor);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

	public JXTaskPaneAccordion getAccordionErro() {
		return accordionErro;
	}

	public void setAccordionErro(JXTaskPaneAccordion accordionErro) {
		this.accordionErro = accordionErro;
	}
	
}
