/*
 * Builds the top strip of the main window: a menu bar across the top, the logo on the left, and in
 * the centre a module-name label stacked above a WizardPanel of step labels. The constructor sets
 * the layout and size first, then adds the three regions, so every field below exists once the
 * object is built. The status setters only forward a WizardStatus to the matching WizardPanel
 * label. The report menu starts disabled and is handed out through getMenuRelatorio so other
 * screens can turn it on.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.telas.About;
import br.com.dalritec.desif.cliente.telas.Proxy;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 
 * Painel superior
 */
public class TopPanel extends JPanel {

	private static final long serialVersionUID = -6328852418460968519L;

	private JLabel logo;
	private WizardPanel wizardPanel;
	private JLabel moduleName;
	private JMenu reportMenu;
	
	public TopPanel(){
		super(new BorderLayout());
		configurePanel();
		initComponents();
	}

	private void configurePanel() {
		// Only the preferred size is set; the BorderLayout from the constructor can still stretch
		// the panel wider than 800 pixels.
		setPreferredSize(new Dimension(800, 140));
	}

	private void initComponents() {
		add(getToolBarMenu(), BorderLayout.NORTH);
		add(getLogoLabel(), BorderLayout.WEST);
		add(getWizardPanelWrapper(), BorderLayout.CENTER);
	}

	private JLabel getLogoLabel() {
		logo = new JLabel();
		logo.setHorizontalAlignment(SwingConstants.CENTER);
		logo.setPreferredSize(new Dimension(192, 91));
		logo.setIcon(Imagem.LOGO.getImageIcon());

		return logo;
	}
	
	private JPanel getWizardPanelWrapper(){
		// The call is unqualified, so it changes the orientation of the TopPanel itself, not of
		// the wrapper built below.
		setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		moduleName = new JLabel();
		moduleName.setFont(new Font("Verdana", Font.PLAIN, 10));
		moduleName.setHorizontalTextPosition(SwingConstants.CENTER);
		moduleName.setForeground(Color.BLACK);
		moduleName.setHorizontalAlignment(SwingConstants.CENTER);
		// The label starts with no text and shows only its icon until setModuleName is called.
		moduleName.setText("");
		moduleName.setPreferredSize(new Dimension(338, 30));
		moduleName.setIcon(Imagem.NOME_MODULO.getImageIcon());
		
		JPanel container = new JPanel(new BorderLayout());
		container.setOpaque(false);
		container.add(moduleName, BorderLayout.CENTER);
		
		JPanel wizardPanelWrapper = new JPanel(new BorderLayout());
		wizardPanelWrapper.setOpaque(false);
		// The module name goes in NORTH and the step labels in SOUTH, so the name always sits
		// above the steps.
		wizardPanelWrapper.add(container, BorderLayout.NORTH);
		wizardPanel = new WizardPanel();
		wizardPanel.setOpaque(false);
		wizardPanelWrapper.add(wizardPanel, BorderLayout.SOUTH);
		
		return wizardPanelWrapper;
	}
	private JMenuBar getToolBarMenu() {
		JMenu fileMenu = new JMenu("Arquivo");
		fileMenu.setMnemonic(KeyEvent.VK_A);

		reportMenu = new JMenu("Relatórios");
		reportMenu.setMnemonic(KeyEvent.VK_P);
		// Disabled at creation, with no items added here; it becomes usable only when other code
		// enables it through getMenuRelatorio.
		reportMenu.setEnabled(false);
				
		JMenu helpMenu = new JMenu("Ajuda");
		helpMenu.setMnemonic(KeyEvent.VK_J);
		
		JMenuItem about = new JMenuItem("Sobre");
		about.setMnemonic(KeyEvent.VK_B);
		about.addActionListener(new ActionListener() {
			
			// The window is created on the first click and then kept, so later clicks show the
			// same About instance again instead of building a new one.
			private JFrame about = null;
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (about == null) {
					about = new About();
				}
				about.setVisible(true);
				
			}
		});	
			
		JMenuItem sair = new JMenuItem("Sair");
		sair.setMnemonic(KeyEvent.VK_I);
		sair.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Exiting is left to the main screen singleton, so this panel does no shutdown
				// work of its own.
				TelaPrincipal.getInstance().closeApplication();
				
			}
		});
		
		JMenuItem proxy = new JMenuItem("Proxy");
		proxy.setMnemonic(KeyEvent.VK_P);
		proxy.addActionListener(new ActionListener() {
			
			// Same lazy single-instance pattern as the About item: one Proxy window per menu item,
			// reused on every click.
			private JFrame proxy = null;
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (proxy == null) {
					proxy = new Proxy();
				}
				proxy.setVisible(true);
				
			}
		});
		
		fileMenu.add(proxy);
		
		fileMenu.addSeparator();
		
		fileMenu.add(sair);
		
		helpMenu.add(about);

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(reportMenu);
		menuBar.add(helpMenu);
		
		return menuBar;
	}
	
	public JLabel getLogo() {
		return logo;
	}
	
	public JLabel getModuleNameLabel(){
		return moduleName;
	}

	public WizardPanel getWizardPanel() {
		return wizardPanel;
	}
	
	/**
	 * Each status setter reaches through wizardPanel, which the constructor always creates before
	 * returning.
	 */
	public void setImportLabelStatus(WizardStatus status){
		wizardPanel.getImportLabel().setStatus(status);
	}
	
	public void setValidationLabelStatus(WizardStatus status){
		wizardPanel.getValidationLabel().setStatus(status);
	}
	
	public void setSignatureLabelStatus(WizardStatus status){
		wizardPanel.getSignatureLabel().setStatus(status);
	}
	
	public void setSendLabelStatus(WizardStatus status){
		wizardPanel.getSendLabel().setStatus(status);
	}
	
	public void setModuleName(String moduleName){
		this.moduleName.setText(moduleName);
	}

	@Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Alpha 50 of 255 lays a black tint of about 20% over whatever super.paintComponent drew.
        Color ppColor = new Color(0, 0, 0, 50);
        g.setColor(ppColor);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

	public JMenu getMenuRelatorio() {
		return reportMenu;
	}
	/**
	 * Only the field is replaced; the menu already placed in the menu bar stays there, while
	 * getMenuRelatorio returns the new one.
	 */
	public void setMenuRelatorio(JMenu reportMenu) {
		this.reportMenu = reportMenu;
	}
}
