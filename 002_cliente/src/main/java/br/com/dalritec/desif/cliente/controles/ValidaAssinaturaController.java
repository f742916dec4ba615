/*
 * Checks whether a compressed file carries a valid digital signature. handleRequest opens a file
 * chooser, passes the chosen file to AssinadorDigital and reports the outcome as a message on
 * TelaPrincipal. It always returns null.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.StatusDaMensagem;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.infra.certificados.AssinadorDigital;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class ValidaAssinaturaController implements ViewController {

	private AssinadorDigital assinadorDigital;
	private JFileChooser view;

	public ValidaAssinaturaController() {
		view = new JFileChooser();
		view.setDialogTitle("Verificar Assinatura");
		assinadorDigital = new AssinadorDigital();
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {
		// A throwaway JFrame owns the modal dialog and is disposed as soon as showOpenDialog
		// returns.
		JFrame dono = new JFrame();
		int opcao = view.showOpenDialog(dono);
		dono.dispose();
		// Cancelling the chooser, or an error in it, leaves nothing to do.
		if (opcao == JFileChooser.APPROVE_OPTION) {
			File arquivoCompactado = view.getSelectedFile();
			try {
				// A true result gives a success message and false gives an informational one; any
				// exception goes to Utilitario.tratarErro instead of a message.
				if (assinadorDigital.verificarAssinaturaCompactada(arquivoCompactado)) {
					TelaPrincipal
							.getInstance()
							.addMessage(StatusDaMensagem.SUCESSO,
									"Arquivo assinado corretamente!");
				} else {
					TelaPrincipal.getInstance().addMessage(StatusDaMensagem.INFORMACAO,
							"Arquivo não está assinado!");
				}
			} catch (Exception e) {
				Utilitario.tratarErro("[ValidaAssinaturaController handleRequest] Erro: ", e);
			}
		}
		return null;
	}

	@Override
	public void update(Object... objects) {

	}

	@Override
	public void update() {

	}

	@Override
	public View getView() {
		return null;
	}

}
