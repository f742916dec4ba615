/*
 * Lays out four WizardLabel step markers in a transparent FlowLayout row: Importar, Validação,
 * Assinatura and Enviar. Each label is kept in its own field and returned by a getter, so TopPanel
 * can set each step's status on its own.
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.telas.componentes.WizardLabel;

import java.awt.FlowLayout;

import org.jdesktop.swingx.JXPanel;

/**
 * 
 * Painel que contém os labels que mostra para usuário o status de cada módulo.
 * 4 status devem ser acompanhados Importação( Import), Validação, Assinatura e Envio de dados.
 */
public class WizardPanel extends JXPanel {
	
	private static final long serialVersionUID = -1354002228360848971L;
	
	private WizardLabel importLabel;
	private WizardLabel validationLabel;
	private WizardLabel signatureLabel;
	private WizardLabel sendLabel;
	
	public WizardPanel() {
		configurePanel();
		initComponents();
		setOpaque(false);
	}
	
	private void configurePanel() {
		setLayout(new FlowLayout());
	}	
	
	/**
	 * The order of the add calls fixes the left-to-right order of the steps, matching the import,
	 * validation, signing and sending flow.
	 */
	private void initComponents(){
		importLabel = new WizardLabel();
		importLabel.setOpaque(false);
		importLabel.setText("Importar");
		add(importLabel);
		
		validationLabel = new WizardLabel();
		validationLabel.setOpaque(false);
		validationLabel.setText("Validação");
		add(validationLabel);
		
		signatureLabel = new WizardLabel();
		signatureLabel.setOpaque(false);
		signatureLabel.setText("Assinatura");
		add(signatureLabel);
		
		sendLabel = new WizardLabel();
		sendLabel.setOpaque(false);
		sendLabel.setText("Enviar");
		add(sendLabel);
	}

	public WizardLabel getImportLabel() {
		return importLabel;
	}

	public WizardLabel getValidationLabel() {
		return validationLabel;
	}

	public WizardLabel getSignatureLabel() {
		return signatureLabel;
	}

	public WizardLabel getSendLabel() {
		return sendLabel;
	}
}
