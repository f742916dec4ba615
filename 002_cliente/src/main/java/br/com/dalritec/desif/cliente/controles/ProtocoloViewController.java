/*
 * Lists protocols in a paginated table. handleRequest disables every wizard step, shows the panel,
 * loads all protocols for module $ once through the repository resolved by InjecaoDeDependencia
 * and keeps them in protocolos, then fills the current page. Later calls to update() redraw the
 * pagination component and repopulate from that cached list, so handleRequest must run before
 * update().
 */
package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.Row;
import br.com.dalritec.desif.cliente.telas.modelos.View;
import br.com.dalritec.desif.cliente.telas.modelos.Wizard;
import br.com.dalritec.desif.cliente.telas.modelos.WizardStatus;
import br.com.dalritec.desif.cliente.telas.paineis.ProtocoloPanel;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloFiltroBusca;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import java.util.ArrayList;
import java.util.List;

public class ProtocoloViewController implements ViewController {

	private ProtocoloPanel view;
	private List<Protocolo> protocolos;

	public ProtocoloViewController() {
		view = new ProtocoloPanel();
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public ViewResponse handleRequest(ViewRequest request) {
		view.addObserver(this);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.IMPORT, WizardStatus.DISABLED);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.VALIDATION, WizardStatus.DISABLED);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.SIGNATURE, WizardStatus.DISABLED);
		TelaPrincipal.getInstance().setWizardStaus(Wizard.SEND, WizardStatus.DISABLED);
		TelaPrincipal.getInstance().addContent(view);

		ProtocoloFiltroBusca filtro = new ProtocoloFiltroBusca();
		filtro.setModulo(TipoModuloEnum.$);
		filtro.buscarTudo();
		// The results are copied into a new ArrayList, so the cached list does not share the
		// collection returned by the repository.
		protocolos = new ArrayList<Protocolo>(InjecaoDeDependencia.resolver(ProtocoloRepositorio.class).buscar(filtro).getResultados());
		// The range of 18 and the total are set on the pagination before the component is updated
		// and before populateProtocolos calls paginate, which slices the list using them.
		view.getPagination().setRange(18);
		view.getPagination().setTotal(protocolos.size());
		view.getPaginationComponent().update(view.getPagination());

		populateProtocolos(protocolos);
		return null;
	}

	private void populateProtocolos(List<Protocolo> protocolos) {
		// The table is cleared first so that a refresh replaces the previous page instead of
		// appending to it.
		view.getProtocolTable().clearTable();
		List<br.com.dalritec.desif.cliente.telas.modelos.Row> paginatedRows = new ArrayList<br.com.dalritec.desif.cliente.telas.modelos.Row>();
		List<Protocolo> paginatedList = view.getPagination().paginate(protocolos);
		for (Protocolo p : paginatedList) {
			List<Object> cells = new ArrayList<Object>();
			// The order of the cells (number, status, description, date) fixes the order of the
			// columns in the table.
			cells.add(p.getNumero());
			cells.add(p.getStatus());
			cells.add(p.getDescricao());
			cells.add(p.getData());
			paginatedRows.add(new Row(cells));
		}
		for (Row row : paginatedRows) {
			view.getProtocolTable().addRow(row);
		}
		view.getProtocolTable().updateUI();
	}

	@Override
	public void update(Object... objects) {
	}

	@Override
	public void update() {
		view.getPaginationComponent().update(view.getPagination());
		// No new query is made here; the list loaded in handleRequest is paged again.
		populateProtocolos(protocolos);
	}

}
