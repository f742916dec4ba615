/*
 * Shows the validation errors of a declaration. handleRequest marks the validation step as failed
 * and takes the unsigned file and the records with errors from the request. It then adds an
 * error-report item to the Reports menu and fills an accordion with one pane per error message.
 * organizaListaInversa turns the per-record errors into a map from each message to the rows it
 * affects, and getTableError turns each message's rows into a table. Rows travel as strings of
 * four fields joined by semicolons.
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.componentes.ErrorTable;
import br.com.dalritec.desif.cliente.telas.componentes.JXTaskPaneAccordion;
import br.com.dalritec.desif.cliente.telas.componentes.TaskError;
import br.com.dalritec.desif.cliente.telas.modelos.Row;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.cliente.telas.paineis.ValidationPanel;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.mensagens.Mensagem;
import br.com.dalritec.desif.dominio.mensagens.MensagemRepositorio;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlanoComparator;
import br.com.dalritec.desif.dominio.relatorios.ListaErrosReport;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class ErroViewController implements ViewController {
	private File unsignedFile;
	private ValidationPanel view;
	private List<RegistroPlano> errosPlanos;
	private JXTaskPaneAccordion accordionErro;

	public ErroViewController() {
		view = new ValidationPanel();
		// This registration is made once per instance, while handleRequest adds a registration on
		// the validation panel each time it runs.
		TelaPrincipal.getInstance().getMenuPanel().addObserver(this);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {

		view.addObserver(this);

		TelaPrincipal.getInstance().setWizardStaus(Wizard.VALIDATION,
				WizardStatus.ERROR);
		TelaPrincipal.getInstance().addContent(view);

		this.unsignedFile = (File) request.getData("unsignedFile");
		// Unchecked cast: "erros" must hold a List of RegistroPlano, and organizaListaInversa
		// sorts it in place, so the caller's list is reordered.
		this.errosPlanos = (List<RegistroPlano>) request.getData("erros");

		accordionErro = new JXTaskPaneAccordion();

		accordionErro.setBackground(Color.LIGHT_GRAY);
		accordionErro.setVerticalSpace(2);

		JMenuItem relatorioErros = new JMenuItem("Relatório de Erros");

		relatorioErros.addActionListener(new ActionListener() {

			// Built on first click from errosPlanos, which addAllTaskError has already sorted by
			// then, and reused on later clicks.
			private ListaErrosReport rel;

			@Override
			public void actionPerformed(ActionEvent e) {
				if (rel == null) {
					rel = new ListaErrosReport(errosPlanos,
							unsignedFile.getName());
				}
				TelaPrincipal.getInstance().showPdf(rel.getFile());
			}
		});

		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.setEnabled(true);
		TelaPrincipal.getInstance().getTopPanel().getMenuRelatorio()
				.add(relatorioErros);

		addAllTaskError();

		JScrollPane scrollPane = new JScrollPane(accordionErro);
		view.getErroPanel().getContentContainer()
				.add(scrollPane, BorderLayout.CENTER);

		return null;
	}

	private void addAllTaskError() {

		HashMap<Mensagem, List<String>> listaInversa = new HashMap<>();

		Iterator<Mensagem> i = organizaListaInversa(listaInversa);

		// Panes follow the HashMap's key order, which is not the order of the sorted records.
		while (i.hasNext()) {
			Mensagem mensagem = i.next();

			List<String> item = listaInversa.get(mensagem);

			TaskError te = new TaskError();
			// If the repository returned null for a code, its rows are grouped under the null key
			// and get no pane.
			if (mensagem != null) {
				te.setTitle(mensagem.getCodigo());
				te.setText(mensagem.getTexto());
				te.setMotivo(mensagem.getMotivo());
				te.setSolucao(mensagem.getSolucao());
				te.setErros(getTableError(item));

				accordionErro.add(te.getInstance());
			}
		}
	}

	private ErrorTable getTableError(List<String> item) {
		ErrorTable errorTable = new ErrorTable();
		errorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		errorTable.setAutoscrolls(true);

		if (item.size() > 0) {
			for (String string : item) {
				// The -1 limit keeps trailing empty fields: "12;R100;;" gives four parts, while
				// the default split would give two and s[2] would throw.
				String[] s = string.split(";", -1);
				List<Object> cels = new ArrayList<Object>();
				cels.add(s[0]);
				cels.add(s[1]);
				cels.add(s[2]);
				cels.add(s[3]);

				errorTable.addRow(new Row(cels));
			}
		}
		// Row 0 always exists here, because every list in the map is created holding one row.
		errorTable.setRowSelectionInterval(0, 0);
		errorTable.updateUI();

		return errorTable;
	}

	private Iterator<Mensagem> organizaListaInversa(
			HashMap<Mensagem, List<String>> listaInversa) {
		String aux = "";
		// Sorting first makes each message's rows follow RegistroPlanoComparator order, since rows
		// are appended as the records are walked.
		Collections.sort(errosPlanos, new RegistroPlanoComparator());

		for (RegistroPlano registroPlano : errosPlanos) {

			for (MensagemPlano mensagemPlano : registroPlano.getMensagens()) {

				// Builds line number; record type name; field name; field value, using empty
				// strings when the type or field is null, matching the four columns getTableError
				// reads.
				aux = registroPlano.getNumeroLinha()
						+ ";"
						+ (registroPlano.getTipoRegistro() == null ? ""
								: registroPlano.getTipoRegistro().getName())
						+ ";"
						+ (mensagemPlano.getCampo() == null ? ""
								: mensagemPlano.getCampo().getNome())
						+ ";"
						+ (mensagemPlano.getCampo() == null ? ""
								: mensagemPlano.getCampo().getValor());

				for (CodigoMensagem codigo : mensagemPlano.getCodigos()) {
					MensagemRepositorio repositorioMensagens = InjecaoDeDependencia
							.resolver(MensagemRepositorio.class);
					Mensagem mensagem = repositorioMensagens.obter(codigo);

					// Keys match through Mensagem's equals and hashCode; a row string already
					// listed for a message is not added again, so the same line, field and value
					// reported twice under one code shows once.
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

		Iterator<Mensagem> i = listaInversa.keySet().iterator();
		return i;
	}

	@Override
	public void update(Object... args) {
	}

	private void showErrorDetail(int rowIndex) {
	}

	@Override
	public void update() {
	}
}
