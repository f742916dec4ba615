/*
 * Turns main-menu selections into screens. The constructor registers this controller as an
 * observer of the menu panel owned by TelaPrincipal, so creating it is enough to wire the menu.
 * Each notification builds a fresh controller for the chosen option and calls its handleRequest
 * with an empty request.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.MainMenu;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.paineis.MenuPanel;

/**
 * Gerencia as regras de negocio do {@link MenuPanel}.
 */
public class MainMenuController implements ViewController {

	private MenuPanel view;

	public MainMenuController() {
		view = TelaPrincipal.getInstance().getMenuPanel();
		view.addObserver(this);
	}

	@Override
	public void update(Object... objects) {
		// Values other than the three handled ones fall through with no effect, while a first
		// argument that is not a MainMenu throws ClassCastException.
		MainMenu mainMenu = (MainMenu) objects[0];
		if (mainMenu == MainMenu.IMPORTAR_DECLARACAO) {
			ImportacaoViewController controller = new ImportacaoViewController();
			controller.handleRequest(new ViewRequest());
		} else if (mainMenu == MainMenu.VERIFICAR_ASSINATURA) {
			ValidaAssinaturaController controller = new ValidaAssinaturaController();
			controller.handleRequest(new ViewRequest());
		} else if (mainMenu == MainMenu.PROTOCOLOS) {
			ProtocoloViewController controller = new ProtocoloViewController();
			controller.handleRequest(new ViewRequest());
		}
	}

	@Override
	public void update() {
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {
		return null;
	}
}
