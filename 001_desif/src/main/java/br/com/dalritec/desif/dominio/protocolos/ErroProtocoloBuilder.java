/*
 * Turns action messages collected for a protocol into ErroProtocolo entities. Callers chain
 * adicionar to gather MensagemAcao objects, then construir expands each one into its flattened
 * list and makes one error per flattened entry. Every error is bound to the builder's protocol
 * and, when the entry has an ABRASF code, to the Mensagem the repository returns for that code.
 */
package br.com.dalritec.desif.dominio.protocolos;

import br.com.dalritec.desif.dominio.mensagens.MensagemRepositorio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;

import java.util.ArrayList;
import java.util.List;

public class ErroProtocoloBuilder {
	private Protocolo protocolo;
	private MensagemRepositorio mensagemRepositorio;
	private List<MensagemAcao> listaMensagem;

	public ErroProtocoloBuilder(Protocolo protocolo, MensagemRepositorio mensagemRepositorio) {
		// Both collaborators are required because criarErro uses them for every error; rejecting
		// them here stops a NullPointerException later in construir.
		if (protocolo == null || mensagemRepositorio == null) {
			throw new IllegalArgumentException("Parametros nulos");
		}
		this.protocolo = protocolo;
		this.mensagemRepositorio = mensagemRepositorio;
		this.listaMensagem = new ArrayList<MensagemAcao>();
	}

	public ErroProtocoloBuilder adicionar(MensagemAcao mensagem) {
		// Null messages are ignored; the builder is always returned so calls can be chained.
		if (mensagem != null) {
			listaMensagem.add(mensagem);
		}
		return this;
	}

	public List<br.com.dalritec.desif.dominio.protocolos.ErroProtocolo> construir() {
		List<br.com.dalritec.desif.dominio.protocolos.ErroProtocolo> listaErros =
				new ArrayList<br.com.dalritec.desif.dominio.protocolos.ErroProtocolo>();
		// With nothing added the result is an empty list, never null.
		if (listaMensagem.size() > 0) {
			for (MensagemAcao msgTudo : listaMensagem) {
				// One added message can yield several errors: if its flattened list has three
				// entries, three ErroProtocolo objects are produced.
				List<MensagemAcao> msgListaPlana = msgTudo.getMensagensPlanificado();
				for (MensagemAcao msg : msgListaPlana) {
					listaErros.add(criarErro(msg));
				}
			}
		}
		return listaErros;
	}

	private br.com.dalritec.desif.dominio.protocolos.ErroProtocolo criarErro(MensagemAcao msg) {
		br.com.dalritec.desif.dominio.protocolos.ErroProtocolo erro =
				new br.com.dalritec.desif.dominio.protocolos.ErroProtocolo();
		erro.setDescricao(msg.getTexto());
		erro.setProtocolo(protocolo);
		// Entries without an ABRASF code give an error that keeps only the text, with no Mensagem
		// link.
		if (msg.getCodigoAbrasf() != null) {
			erro.setMensagem(mensagemRepositorio.obter(msg.getCodigoAbrasf()));
		}
		return erro;
	}
}
