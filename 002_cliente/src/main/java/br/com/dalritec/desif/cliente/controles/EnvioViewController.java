/*
 * Runs the sending step of the wizard. handleRequest takes the signed bytes, unsigned file and
 * module put in the request by the signing step, then shows the send panel. Unless the
 * municipality configuration has webiss2 integration, it also starts sending at once on a new
 * thread. update without arguments posts the signed bytes to the DESIF server, then shows the
 * server's messages or the protocol PDF, saving the protocol through salvarProtocolo. update with
 * a path writes the signed bytes to disk. handleRequest and update both use the first
 * configuration the repository returns, so one must exist, or next() throws
 * NoSuchElementException.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.modelos.ws.ClienteDoServidorDESIF;
import br.com.dalritec.desif.cliente.modelos.ws.UtilWS;
import br.com.dalritec.desif.cliente.modelos.ws.api.Mensagem;
import br.com.dalritec.desif.cliente.modelos.ws.api.Protocolo;
import br.com.dalritec.desif.cliente.modelos.ws.api.Reg0000;
import br.com.dalritec.desif.cliente.modelos.ws.api.Resposta;
import br.com.dalritec.desif.cliente.modelos.ws.api.TipoMensagem;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.StatusDaMensagem;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.cliente.telas.paineis.SendPanel;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.relatorios.protocolos.ArquivoPDFProtocolo;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import java.io.File;
import java.io.FileOutputStream;

public class EnvioViewController implements ViewController {
	private SendPanel view;
	private byte[] arquivoAssinadoEmBytes;
	private File unsignedFile;
	private AbstractModulo modulo;
	private String codigoIbge;
	private ClienteDoServidorDESIF clienteDoServidorDESIF;

	public EnvioViewController() {
		this.view = new SendPanel();
	}

	@Override
	public ViewResponse handleRequest(final ViewRequest request) {

		ConfiguracaoMunicipioRepositorio cmr = InjecaoDeDependencia
				.resolver(ConfiguracaoMunicipioRepositorio.class);

		ConfiguracaoMunicipio cm = cmr.obterTodos().iterator().next();

		// Offline or without webiss2 the controller observes the send panel itself; online with
		// webiss2 it observes the login screen instead, whose login and password update reads
		// later.
		if (!Utilitario.estaConectado() || !cm.isIntegracaoWebiss2()) {
			view.addObserver(this);
		} else {
			view.retornarTelaDeLogin().addObserver(this);
		}

		TelaPrincipal.getInstance().setWizardStaus(Wizard.SIGNATURE,
				WizardStatus.SUCCESS);
		TelaPrincipal.getInstance()
				.setWizardStaus(Wizard.SEND, WizardStatus.ENABLED);
		TelaPrincipal.getInstance().addContent(view);

		this.arquivoAssinadoEmBytes = (byte[]) request.getData("singedFile");
		this.unsignedFile = (File) request.getData("unsignedFile");
		this.modulo = (AbstractModulo) request.getData("modulo");

		request.addData("singedFile", this.arquivoAssinadoEmBytes);
		request.addData("unsignedFile", this.unsignedFile);

		this.view.setRequest(request);

		// Without webiss2 no credentials are needed, so sending starts right away off the caller's
		// thread; with webiss2 nothing is sent here and update runs only when an observed object
		// calls it.
		if (!cm.isIntegracaoWebiss2()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					update();
				}

			}).start();
		}

		return null;
	}

	@Override
	public View getView() {
		return this.view;
	}

	@Override
	public void update(Object... object) {

		// The first argument must be the target path as a String; a missing or non-String argument
		// throws before the try block, so tratarErro does not see it.
		String path = (String) object[0];

		// try-with-resources closes the stream even when the write fails; FileOutputStream
		// replaces any existing file at that path.
		try (FileOutputStream fos = new FileOutputStream(path)) {
			fos.write(arquivoAssinadoEmBytes);

		} catch (Exception e) {
			Utilitario.tratarErro("[EnvioViewController update] Erro: ", e);
		}
	}

	@Override
	public void update() {
		try {

			if (Utilitario.estaConectado()) {

				ConfiguracaoMunicipioRepositorio cmr = InjecaoDeDependencia
						.resolver(ConfiguracaoMunicipioRepositorio.class);

				ConfiguracaoMunicipio cm = cmr.obterTodos().iterator().next();

				// The municipality code is sent with the file; login and password stay empty
				// strings unless webiss2 integration is on.
				codigoIbge = cm.getMunicipio().getCodigoMunicipal();
				String login = "";
				String senha = "";

				// Login/senha via webiss2
				if (cm.isIntegracaoWebiss2()) {
					login = view.retornarTelaDeLogin().getLogin();
					senha = view.retornarTelaDeLogin().getPassword();
				}

				// Made only when sending: it fetches the server's WSDL.
				clienteDoServidorDESIF = new ClienteDoServidorDESIF();
				Resposta resposta = clienteDoServidorDESIF
						.enviarArquivoDaDeclaracao(codigoIbge, login, senha,
								arquivoAssinadoEmBytes);

				// Any message in the reply takes this branch and the protocol is not read; only a
				// reply with a null or empty message list reaches the protocol branch.
				if (resposta.getMensagens() != null
						&& !resposta.getMensagens().isEmpty()) {

					StatusDaMensagem status = StatusDaMensagem.SUCESSO;					
					StringBuilder sb = new StringBuilder();
					
					// status is overwritten by each message, so the last one decides it: an error
					// followed by an alert ends as ALERTA, and SUCESSO never survives a non-empty
					// list. Each message adds its text, reason and solution with nothing between
					// them, then "; ".
					for (Mensagem msg : resposta.getMensagens()) {

						if (msg.getTipo() == TipoMensagem.ABRASF_ALERTA
								|| msg.getTipo() == TipoMensagem.WEBSERVICE_DESIF_ALERTA) {

							status = StatusDaMensagem.ALERTA;
						} else {
							status = StatusDaMensagem.ERRO;
						}

						sb.append(msg.getTexto()).append(msg.getMotivo())
								.append(msg.getSolucao()).append("; ");
					}

					TelaPrincipal.getInstance().addMessage(status, sb.toString());					
				}

				else {
					Protocolo protocoloWS = resposta.getProtocolo();
					Reg0000 reg0000WS = resposta.getReg0000();

					// With no messages and no protocol nothing is shown and the SEND step keeps
					// its state.
					if (protocoloWS != null) {

						br.com.dalritec.desif.dominio.protocolos.Protocolo protocolo = UtilWS
								.convertWSObject(protocoloWS, reg0000WS);

						ArquivoPDFProtocolo arquivoPDFProtocolo = new ArquivoPDFProtocolo(
								protocolo, cm);
						// The protocol is saved before the step is marked successful; if saving
						// throws, the catch below reports it and the PDF is not shown.
						salvarProtocolo(protocolo, modulo);

						TelaPrincipal.getInstance().setWizardStaus(
								Wizard.SEND, WizardStatus.SUCCESS);
						TelaPrincipal.getInstance().showPdf(
								arquivoPDFProtocolo.getFile());
						TelaPrincipal.getInstance().addMessage(
								StatusDaMensagem.SUCESSO,
								"Declaração enviada com sucesso!");
					}
				}
			} else {
				TelaPrincipal
						.getInstance()
						.addMessage(
								StatusDaMensagem.INFORMACAO,
								"Não foi possível enviar o arquivo de declaração, pois não há conexão com a internet.");
			}
		} catch (Exception e) {
			Utilitario.tratarErro("[EnvioViewController update] Erro: ", e);
		}
	}

	/**
	 * Keeps the protocol of a send in the client's database, linked to the validated module, where
	 * the protocols screen and the reports' header find it.
	 */
	public static br.com.dalritec.desif.dominio.protocolos.Protocolo salvarProtocolo(
			br.com.dalritec.desif.dominio.protocolos.Protocolo recebido, AbstractModulo modulo) {
		br.com.dalritec.desif.dominio.protocolos.Protocolo protocolo = new br.com.dalritec.desif.dominio.protocolos.Protocolo(modulo);
		protocolo.setNumero(recebido.getNumero());
		protocolo.setStatus(recebido.getStatus());
		protocolo.setData(recebido.getData());
		protocolo.setDescricao(recebido.getDescricao());
		protocolo.setMunicipio(recebido.getMunicipio());
		// CNPJ and institution name come from the received protocol's own module, which must be
		// set with its Reg0000, while the saved protocol is bound to the module passed in.
		protocolo.setCnpj(recebido.getModulo().getReg0000().getCnpj());
		protocolo.setNomeInstituicao(recebido.getModulo().getReg0000().getNome());
		if (recebido.getProtocoloRetificado() != null) {
			protocolo.setNumeroProtocoloRetificado(recebido.getProtocoloRetificado().getNumero());
		}
		return InjecaoDeDependencia.resolver(ProtocoloRepositorio.class).salvar(protocolo);
	}
}
