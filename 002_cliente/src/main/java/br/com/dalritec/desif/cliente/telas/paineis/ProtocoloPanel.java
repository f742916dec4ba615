/*
 * Shows a titled, scrollable single-selection protocol table with a pagination bar beneath it, and
 * relays user actions to registered observers. Button clicks from the bar land in actionPerformed,
 * which moves the shared Pagination state (index and current page) in place and then calls
 * update() with no arguments on every observer. Row selections land in valueChanged, which calls
 * update with the selected row index. Because the page call carries no data, any refresh must read
 * the new position from getPagination().
 */
package br.com.dalritec.desif.cliente.telas.paineis;

import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.componentes.PaginationComponent;
import br.com.dalritec.desif.cliente.telas.componentes.ProtocolTable;
import br.com.dalritec.desif.cliente.telas.modelos.Pagination;
import br.com.dalritec.desif.cliente.telas.modelos.View;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXTitledPanel;
import org.jdesktop.swingx.border.DropShadowBorder;

public class ProtocoloPanel extends JPanel implements View, ListSelectionListener {

	private static final long serialVersionUID = -3202331584922228234L;

	private JXTitledPanel erroPanel;
	
	private JScrollPane protocolScrollPane;

	private ProtocolTable protocolTable;
	
	private JPanel errorsolutionPanel;
	
	private PaginationComponent paginationComponent;
	
	/**
	 * Kept in registration order; addObserver drops null, so both notify loops can call update
	 * without checks.
	 */
	private List<Observer> observers = new ArrayList<Observer>();
	
	/**
	 * Paging state shared with observers through getPagination; actionPerformed changes this
	 * object in place, and setPagination replaces the object the buttons act on.
	 */
	private Pagination pagination;

	public ProtocoloPanel() {
		super(new BorderLayout());
		configurePanel();
		inicializarComponentes();
	}

	private void configurePanel() {
		this.setAutoscrolls(false);
		pagination = new Pagination();
	}

	public void inicializarComponentes() {
		initProtocolTable();
		initAttachmentsFieldsTable();
	}

	private void initProtocolTable() {
		
		this.protocolTable = new ProtocolTable();
		// Single selection keeps getSelectedRow meaningful as the one row reported to observers.
		this.protocolTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		this.protocolScrollPane = new JScrollPane();
		this.protocolScrollPane.setPreferredSize(new Dimension(300, 320));
		this.protocolScrollPane.setViewportView(this.protocolTable);

		this.erroPanel = new JXTitledPanel("Relatório de Protocolos");
		this.erroPanel.setOpaque(false);
		this.erroPanel.getUI().getTitleBar().setBackground(Color.GRAY);
		this.erroPanel.setBorder(new DropShadowBorder());
		this.erroPanel.getContentContainer().setLayout(new BorderLayout(0, 0));
		this.erroPanel.setTitleFont(new Font("Helvica", Font.BOLD, 13));

		
		this.erroPanel.add(this.protocolScrollPane, BorderLayout.CENTER);
		// The bar is built with this panel, and actionPerformed compares event sources against
		// that bar's four buttons.
		this.paginationComponent = new PaginationComponent(this);		
		this.erroPanel.add(paginationComponent, BorderLayout.SOUTH);
		
		// Row 1 is selected before the listener below is registered, so this initial selection
		// sends no notification to observers.
		this.protocolTable.getSelectionModel().addSelectionInterval(1, 1);
		this.protocolTable.getSelectionModel().addListSelectionListener(this);
		
		this.add(this.erroPanel, BorderLayout.NORTH);

	}

	private void initAttachmentsFieldsTable() {

	}

	public Pagination getPagination() {
		return pagination;
	}

	public void setPagination(Pagination pagination) {
		this.pagination = pagination;
	}

	/**
	 * Writes only the bar's label and leaves the Pagination object untouched, so callers must keep
	 * the two in step.
	 */
	public void setCurrentPage(String current) {
		this.paginationComponent.getCurrentPage().setText(current);
	}
	public void setNumberOfPages(String number) {
		this.paginationComponent.getNumberOfPages().setText(number);
	}

	public ProtocolTable getProtocolTable() {
		return protocolTable;
	}

	public void setProtocolTable(ProtocolTable protocolTable) {
		this.protocolTable = protocolTable;
	}

	public JPanel getErroPanel() {
		return erroPanel;
	}

	public void setErroPanel(JXTitledPanel erroPanel) {
		this.erroPanel = erroPanel;
	}

	public JScrollPane getprotocolScrollPane() {
		return protocolScrollPane;
	}

	public void setprotocolScrollPane(JScrollPane protocolScrollPane) {
		this.protocolScrollPane = protocolScrollPane;
	}

	public JPanel getErrorsolutionPanel() {
		return errorsolutionPanel;
	}

	public void setErrorsolutionPanel(JPanel errorsolutionPanel) {
		this.errorsolutionPanel = errorsolutionPanel;
	}

	public PaginationComponent getPaginationComponent() {
		return paginationComponent;
	}

	public void setPaginationComponent(PaginationComponent paginationComponent) {
		this.paginationComponent = paginationComponent;
	}

	/**
	 * The four checks are independent ifs, and observers are notified after any action event, even
	 * one from a source not matched here.
	 */
	public void actionPerformed(ActionEvent e) {
		//Go first page
        if (e.getSource() == this.getPaginationComponent().getFirstPageButton()) {
			this.pagination.setIndex(0);
			this.pagination.setCurrentPage(1);
		}
		//Go previus page
        if (e.getSource() == this.getPaginationComponent().getPreviusPageButton()) {
			// Steps back one range when it can: index 20, range 10 gives 10. Otherwise it
			// subtracts total % range: index 5, total 25, range 10 gives 0.
			if(pagination.getIndex() >= pagination.getRange())
				this.pagination.setIndex(pagination.getIndex()-pagination.getRange());
			else
				this.pagination.setIndex(pagination.getIndex()-(pagination.getTotal() % pagination.getRange()));
			this.pagination.setCurrentPage(pagination.getCurrentPage() - 1);
		}
		//Go next page
        if (e.getSource() == this.getPaginationComponent().getNextPageButton()) {
			this.pagination.setIndex(pagination.getIndex()+pagination.getRange());
			this.pagination.setCurrentPage(pagination.getCurrentPage() + 1);
		}
        //Go  last page
        if (e.getSource() == this.getPaginationComponent().getLastPageButton()) {
			// The last page starts after the full pages: total 25, range 10 gives index 20.
			this.pagination.setIndex((pagination.getTotalPages() - 1) * pagination.getRange());
			this.pagination.setCurrentPage(pagination.getTotalPages());
		}
		notifyAllObservers();
	}
	
	@Override
	public void addObserver(Observer observer) {
		if (observer != null)
			this.observers.add(observer);
	}

	@Override
	public List<Observer> getObservers() {
		return this.observers;
	}

	@Override
	public void notifyAll(Object... objects) {
		for (Observer observer : observers) {
			 observer.update(objects);
		}
		
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Sends the selected row index, which JTable reports as -1 when nothing is selected; it
		// runs for every selection event, including ones still adjusting.
		notifyAll(this.protocolTable.getSelectedRow());
	}
	
	@Override
	public void notifyAllObservers() {
		for (Observer observer : observers) {
			observer.update();
		}
	}
	/**
	 * The fill colour has alpha 0, so it leaves the background painted by super unchanged.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color ppColor = new Color(0, 0, 0, 0);
		g.setColor(ppColor);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
