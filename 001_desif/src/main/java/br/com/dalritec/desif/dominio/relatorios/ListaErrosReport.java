/*
 * Builds a PDF of a declaration file's validation errors, grouped by message, and saves it inside
 * the constructor. organizaListaInversa sorts the RegistroPlano list and inverts it into a map
 * from each Mensagem, looked up in MensagemRepositorio, to the distinct "line;record;field;value"
 * rows it applies to. criar then writes one block per message: code, text, an optional reason and
 * the solution, then a table of its rows, with each block after the first on a new page. The order
 * of the message blocks follows HashMap iteration, not the order of the sorted errors.
 */
package br.com.dalritec.desif.dominio.relatorios;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.mensagens.Mensagem;
import br.com.dalritec.desif.dominio.mensagens.MensagemRepositorio;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlanoComparator;
import br.com.dalritec.desif.dominio.relatorios.utils.NewPage;
import br.com.dalritec.desif.dominio.relatorios.utils.Report;
import br.com.dalritec.desif.dominio.relatorios.utils.Tabela;
import br.com.dalritec.desif.dominio.relatorios.utils.TipoFonte;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ListaErrosReport extends Report {

	/**
	 * Sorted in place by organizaListaInversa before it is grouped.
	 */
	private List<RegistroPlano> listaErros;

	private String nomePDFRelatorio;

	public ListaErrosReport(List<RegistroPlano> listaErros, String nomeArquivo) {
		super("Lista de Erros\n" + nomeArquivo);

		this.listaErros = listaErros;

		// Only the last dot counts, so "/tmp/a.b.txt" becomes "a.b.txt" and then
		// "Erros_Declaracao_a.b".
		String arquivo = new File(nomeArquivo).getName();
		// sem extensão, usa o nome inteiro
		int ponto = arquivo.lastIndexOf('.');
		nomePDFRelatorio = "Erros_Declaracao_"
				+ (ponto < 0 ? arquivo : arquivo.substring(0, ponto));

		criar();
	}

	private void criar() {
		Tabela tabela = null;
		Paragraph paragrafo = null;
		// Filled by organizaListaInversa and read back in the loop, once for each message key.
		HashMap<Mensagem, List<String>> listaInversa = new HashMap<Mensagem, List<String>>();
		Iterator<Mensagem> i = organizaListaInversa(listaInversa);

		boolean isPrimeiraPagina = true;

		while (i.hasNext()) {
			// A page break goes before every message except the first, so each message block
			// starts on its own page.
			if (isPrimeiraPagina){
				isPrimeiraPagina = false;
			}else{
				addElement(new NewPage());
			}
			
			Mensagem mensagem = i.next();
			List<String> item = listaInversa.get(mensagem);

			tabela = new Tabela();
			tabela.setColunas(new String[] { "Linha", "Registro", "Campo",
					"Valor" });
			tabela.setDimensoesDeBaseDasColunas(10, 12, 38, 40);

			paragrafo = new Paragraph();
			paragrafo.setAlignment(Paragraph.ALIGN_JUSTIFIED);
			paragrafo.add(new Phrase(mensagem.getCodigo(), TipoFonte.LABEL.get()));
			paragrafo.add("\n");
			paragrafo.add(new Phrase(mensagem.getTexto(), TipoFonte.PARAGRAFO.get()));
			paragrafo.add("\n");
			// The Motivo heading and text are written only when the reason is non-empty.
			if (mensagem.getMotivo().length() > 0) {
				paragrafo.add(new Phrase("Motivo:", TipoFonte.LABEL.get()));
				paragrafo.add("\n");
				paragrafo.add(new Phrase(mensagem.getMotivo(), TipoFonte.PARAGRAFO.get()));
				paragrafo.add("\n");
			}
			paragrafo.add(new Phrase("Solução:", TipoFonte.LABEL.get()));
			paragrafo.add("\n");
			paragrafo.add(new Phrase(mensagem.getSolucao(), TipoFonte.PARAGRAFO.get()));
			addElement(paragrafo);

			if (item.size() > 0) {

				for (String linha : item) {
					// A limit of -1 keeps trailing empty fields, so "12;;;" gives four cells,
					// "12", "", "" and "", matching the four headers.
					tabela.adicionaLinha(linha.split(";", -1));
				}
				addElement(tabela.getPdfPTable());
			}
		}

		gerarRelatorio();
		save(nomePDFRelatorio);
	}

	private Iterator<Mensagem> organizaListaInversa(
			HashMap<Mensagem, List<String>> listaInversa) {
		String aux = "";
		
		// Sorting before grouping matters because each message's list keeps insertion order, so
		// its rows follow RegistroPlanoComparator order.
		Collections.sort(listaErros, new RegistroPlanoComparator());

		for (RegistroPlano registroPlano : listaErros) {

			for (MensagemPlano mensagemPlano : registroPlano.getMensagens()) {

				aux = registroPlano.getNumeroLinha()
						+ ";"
						+ (registroPlano.getTipoRegistro() == null ? ""
								: registroPlano.getTipoRegistro().getName())
						+ ";"
						+ (mensagemPlano.getCampo() == null ? "" : mensagemPlano
								.getCampo().getNome())
						+ ";"
						+ (mensagemPlano.getCampo() == null ? "" : mensagemPlano
								.getCampo().getValor());

				// A message seen for the first time gets a new list holding this row; later rows
				// are added only if the exact same string is not already there, so repeated rows
				// under one message collapse to one.
				for (CodigoMensagem codigo : mensagemPlano.getCodigos()) {
					MensagemRepositorio repositorioMensagens = InjecaoDeDependencia.resolver(MensagemRepositorio.class);

					
					Mensagem mensagem = repositorioMensagens
							.obter(codigo);

					// Mensagem is the HashMap key, so the grouping depends on its equals and
					// hashCode.
					if (!listaInversa.containsKey(mensagem)) {
						List<String> listaMensagens = new ArrayList<String>(50);
						listaMensagens.add(aux);
						listaInversa.put(mensagem, listaMensagens);
					} else {
						if (!listaInversa.get(mensagem).contains(aux)) {
							listaInversa.get(mensagem).add(aux);
						}
					}
				}
			}
		}

		// The iterator walks the HashMap's key set, so messages come out in hash order rather than
		// in line order.
		Iterator<Mensagem> i = listaInversa.keySet().iterator();
		return i;
	}
}
