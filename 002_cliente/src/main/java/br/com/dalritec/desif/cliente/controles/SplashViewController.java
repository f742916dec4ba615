/*
 * Runs the startup sequence behind a splash screen. It reinitializes the database from "desif.bin"
 * on a separate thread while the progress bar advances, then waits for that thread. It then checks
 * internet connectivity to choose the online or offline validation message. Finally it closes the
 * splash, wires the main menu controller and opens the import step, returning that step's
 * response.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.configuracoes.Configuracao;
import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.Splash;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.infra.persistencia.jpa.DumpTable;
import br.com.dalritec.desif.infra.utils.Imagem;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;

public class SplashViewController implements ViewController {

	private Splash view;

	public SplashViewController() {
		view = new Splash();
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {

		// Configura view.
		view.setLogoDesif(Imagem.LOGO_SPLASH.getImageIcon());
		view.setLogoWebiss(Imagem.LOGO_WEBISS_SPLASH.getImageIcon());
		view.setInformacaoVersao(Configuracao.getContext().getVersaoAplicativo());
		view.setText("");
		view.showView();

		// Carregando DumpTable
		view.setInformacoesLoading("Reconfigurando banco de dados...");
		view.incrementeProgressBar(10);
		// Inicializa configuração banco de dados
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DumpTable.inicializarConfiguracaoMunicipio("desif.bin");
				} catch (Exception e) {
					Utilitario.tratarErro("[SplashViewController handleRequest] Erro: ", e);
				}

			}
		});
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
		// yield gives the newly started high-priority thread a chance to begin before the progress
		// loop runs.
		Thread.yield();
		// The loop ends only when the splash reports that it is loaded, adding 30 to the bar every
		// 30 ms through fazPausa; it does not watch the thread itself.
		while (!view.isLoaded()) {
			view.incrementeProgressBar(30);
			/* pausa entre os incrementos da barra de progresso */
			fazPausa();
		}

		// Aguarda a thread.
		try {
			// join makes sure the database setup has finished before connectivity is checked and
			// the main screen is used, even if the splash finished loading first.
			thread.join();
		} catch (InterruptedException e) {
			Logger.error(e);
		}

		view.setInformacoesLoading("Verificando conexão de internet...");
		if (!Utilitario.estaConectado()) {
			view.setText(Convert.toString(
					"Não foi possível conectar-se com a internet.\n ",
					"Avalidação de arquivos de declaração será feita no modo offline."
					));
		} else {
			view.setText(Convert.toString(
					"Conexão com a internet efetuada com sucesso.\n ",
					"Avalidação de arquivos de declaração será feita no modo online."
					));
		}

		view.dispose();
		// MainMenuController registers itself with the menu panel in its constructor, so no
		// reference to the instance is kept here.
		initMainFrameComponentesControllers();
		TelaPrincipal.getInstance().setWizardStaus(Wizard.IMPORT, WizardStatus.ENABLED);
		ImportacaoViewController importacaoViewController = new ImportacaoViewController();
		return importacaoViewController.handleRequest(request);
	}

	private void fazPausa() {
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			Utilitario.tratarErro("[SplashViewController fazPausa] Erro: ", e);
		}
	}

	private void initMainFrameComponentesControllers() {
		// Inicia o controller do menu da Tela principal
		new MainMenuController();
	}

	@Override
	public void update(Object... objects) {
	}

	@Override
	public void update() {
	}

}
