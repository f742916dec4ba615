/*
 * Shows the about window, whose footer reports whether the client is up to date, and handles its
 * buttons. Each call to setVisible first runs the update check, so the footer text and icon
 * reflect the last show or hide. Clicks on close, the download link and municipality data are told
 * apart by event source, and every failure is only logged.
 */
package br.com.dalritec.desif.cliente.telas;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.swingx.AboutX;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.relatorios.ConfiguracaoMunicipioReport;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.utils.Imagem;

import com.im.imjutil.logging.Logger;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;

public class About extends AboutX implements View {
	private static final long serialVersionUID = 7462914435074667501L;

	@Override
	public void setVisible(boolean exibir) {

		// Runs on hide too, including the setVisible(false) after the municipality report opens.
		this.verificarVersaoDoCliente();

		super.setVisible(exibir);

	}

	private void verificarVersaoDoCliente() {
		try {

			if (Utilitario.estaConectado()) {

				if (Utilitario.versaoCorretaDesif()) {
					mensagemRodape.setMensagem("A DES-IF® está atualizada.", Imagem.ICONE_ATUALIZADO);
				} else {
					mensagemRodape.setMensagem("A DES-IF® está desatualizada. Clique ", Imagem.ICONE_DESATUALIZADO);
				}

			} else {
				mensagemRodape.setMensagem("Não foi possível acessar o site da DES-IF® para verificar novas atualizações.", Imagem.ICONE_ALERTA);
			}

		} catch (Exception x) {
			// Any exception from the checks lands here, so the footer always gets some message.
			mensagemRodape.setMensagem("Ocorreu um erro desconhecido ao tentar verificar novas atualizações.", Imagem.ICONE_ERRO);
			Logger.error(x);
		}
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		try {

			if (evt.getSource() == botaoFechar) {
				this.dispose();
				this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				return;
			}

			if (evt.getSource() == linkDownload) {
				// The target address comes from the link's tooltip text; a malformed one throws
				// and is only logged below.
				URI uri = new URI(linkDownload.getToolTipText());
				Desktop.getDesktop().browse(uri);
				return;
			}

			if (evt.getSource() == dadosMunicipio) {
				ConfiguracaoMunicipioRepositorio rep = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
				// Uses the first configuration the repository returns; an empty result makes
				// next() throw, which is logged and leaves the window open.
				ConfiguracaoMunicipioReport relDadosMunicipio = new ConfiguracaoMunicipioReport(rep.obterTodos().iterator().next());
				TelaPrincipal.getInstance().showPdf(relDadosMunicipio.getFile());
				setVisible(false);
				return;
			}

		} catch (Exception e) {
			Logger.error(e, "Evento de Clique [AboutFrame]");
		}
	}

}
