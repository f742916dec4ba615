/*
 * Drives the first wizard step. Building the controller resets the wizard so that only import is
 * enabled. handleRequest registers the controller with the import panel and shows it. When the
 * panel notifies with a chosen file, the controller hands that file to a fresh
 * ValidacaoViewController.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.cliente.telas.paineis.ImportPanel;

import java.io.File;

public class ImportacaoViewController implements ViewController {

	private ImportPanel view;

	public ImportacaoViewController() {
		view = new ImportPanel();
		initWizard();
	}

	private void initWizard() {
		TelaPrincipal.getInstance().setWizardStaus(Wizard.IMPORT, WizardStatus.ENABLED);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.VALIDATION, WizardStatus.DISABLED);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.SIGNATURE, WizardStatus.DISABLED);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.SEND, WizardStatus.DISABLED);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {
		view.addObserver(this);
		TelaPrincipal.getInstance().addContent(view);
		return null;
	}

	@Override
	public void update(Object... objects) {
		// The panel must pass the declaration File as the first argument; an empty array or an
		// object of another type fails here with a runtime exception.
		File arquivoDeclaracao = (File) objects[0];
		ViewRequest request = new ViewRequest();
		request.addData("arquivoDeclaracao", arquivoDeclaracao);
		// A new instance is needed on each notification because ValidacaoViewController is a
		// SwingWorker, which can run only once.
		ValidacaoViewController validacaoViewController = new ValidacaoViewController();
		validacaoViewController.handleRequest(request);
	}

	@Override
	public void update() {
	}

}
