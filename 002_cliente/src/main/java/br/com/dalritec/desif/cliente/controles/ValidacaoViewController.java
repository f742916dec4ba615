/*
 * Validates a declaration file in the background and moves the wizard on. handleRequest marks
 * import as done, shows the loader panel, builds a ProcessDeclarationFile from the chosen file and
 * calls execute(). doInBackground checks the file, layout and structure, then runs criticar while
 * feeding progress to the panel. done() runs afterwards and opens the signature step for a valid
 * declaration or the error screen otherwise; the sistemaIntegro flag, cleared by an exception in
 * doInBackground, keeps done() from navigating.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.cliente.telas.paineis.LoaderPanel;
import br.com.dalritec.desif.dominio.declaracoes.ProcessDeclarationFile;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.infra.threads.Buffer;
import br.com.dalritec.desif.infra.threads.QueueBuffer;

import com.im.imjutil.logging.Logger;

import java.io.File;

import javax.swing.SwingWorker;

public class ValidacaoViewController extends SwingWorker<Boolean, Void>
		implements ViewController {

	private LoaderPanel view;
	private ProcessDeclarationFile processDeclarationFile;
	private ViewResponse response;
	private ViewRequest request;
	private Buffer progress;
	private boolean sistemaIntegro = true;

	public ValidacaoViewController() {
		view = new LoaderPanel();
	}

	@Override
	protected Boolean doInBackground() throws Exception {
		boolean result = false;
		try {
			// Import is disabled while validating and re-enabled in the finally below, whatever
			// the outcome.
			TelaPrincipal.getInstance().getMenuPanel().setEnableImportDeclaration(false);

			if (processDeclarationFile.isValidFile()
					&& processDeclarationFile.isValidLayout()) {
				// The module name shown falls back to TipoModuloEnum.$ when the file gives no
				// module type.
				TelaPrincipal.getInstance().getTopPanel().setModuleName(
						processDeclarationFile.getTipoModulo() != null ? processDeclarationFile.getTipoModulo().
								getName() : TipoModuloEnum.$.getName());
				view.setInformacoesLoading("Validando estrutura do arquivo...");
				if (processDeclarationFile.isValidStructure()) {
					try {
						// For example, if size() returns 101, the QueueBuffer and the bar maximum
						// both get 100, and the panel listens to the same buffer that criticar
						// fills.
						int size = processDeclarationFile.size() - 1;
						progress = new QueueBuffer(size);
						view.setMaximum(size);
						view.startListeningProgress(progress);
						processDeclarationFile.criticar(progress);
					} catch (Exception e) {
						Utilitario.tratarErro("[ValidacaoViewController doInBackground ]", e);
						// Marking the failure here stops done() from moving to the signature or
						// error screens, though the finally below still sets the result from
						// isValidDeclaration.
						sistemaIntegro = false;
					} finally {
						if (processDeclarationFile.isValidDeclaration()) {
							result = true;
						}
					}
				} else {
					result = true;
				}
			}

		} catch (Exception e) {
			sistemaIntegro = false;
			Utilitario.tratarErro("[ValidacaoViewController] Erro desconhecido na validação: ", e);
			Logger.error("[ValidacaoViewController] Erro desconhecido na validação: ", e);
		} finally {
			TelaPrincipal.getInstance().getMenuPanel().setEnableImportDeclaration(true);
		}

		return result;
	}

	@Override
	public void done() {
		// The Boolean returned by doInBackground is not read here; the outcome is taken again from
		// isValidDeclaration.
		if (sistemaIntegro) {
			try {
				if (processDeclarationFile.isValidDeclaration()) {
					TelaPrincipal.getInstance().setWizardStaus(Wizard.VALIDATION, WizardStatus.SUCCESS);
					AssinaturaViewController assinaturaViewController = new AssinaturaViewController();
					// The module is added to the same request, so the signature step receives both
					// the module and the declaration file.
					request.addData("modulo", processDeclarationFile.getModulo());
					response = assinaturaViewController.handleRequest(request);
				} else {
					TelaPrincipal.getInstance().setWizardStaus(Wizard.VALIDATION, WizardStatus.ERROR);
					view.addObserver(this);
					request.addData("erros", processDeclarationFile.getMensagens());
					File arquivoDeclaracao = (File) request.getData("arquivoDeclaracao");
					// The error step gets the validation messages and receives the same
					// declaration file again under unsignedFile.
					request.addData("unsignedFile", arquivoDeclaracao);
					ErroViewController erroViewController = new ErroViewController();
					response = erroViewController.handleRequest(request);
				}
			} catch (Exception e) {
				Utilitario.tratarErro("[ProgressbarTask done] Erro: ", e);
			}
		}
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {
		this.request = request;
		TelaPrincipal.getInstance().setWizardStaus(Wizard.IMPORT, WizardStatus.SUCCESS);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.VALIDATION, WizardStatus.ENABLED);
		TelaPrincipal.getInstance().addContent(view);

		File arquivoDeclaracao = (File) request.getData("arquivoDeclaracao");
		this.request.addData("arquivoDeclaracao", arquivoDeclaracao);
		processDeclarationFile = new ProcessDeclarationFile(arquivoDeclaracao.
				getAbsolutePath());
		// execute() returns at once, so response holds only what done() had stored before this
		// point; as a SwingWorker, each instance can run only once.
		execute();

		return response;
	}

	@Override
	public void update(Object... objects) {

	}

	@Override
	public void update() {
	}

}
