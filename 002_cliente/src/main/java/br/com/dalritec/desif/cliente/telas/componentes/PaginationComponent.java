/*
 * Pagination bar with first, previous, next and last buttons around a "current de total" page
 * label. All four buttons report to the one listener passed in, which tells them apart through the
 * getters. Calling update with a Pagination writes the page numbers and enables or disables the
 * buttons at the edges; until the first call the labels show fixed texts.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.cliente.telas.modelos.Pagination;
import br.com.dalritec.desif.cliente.telas.modelos.PaginationType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class PaginationComponent extends JPanel {

	private static final long serialVersionUID = 1411055267190300208L;

	private PaginationButton firstPageButton;
	private PaginationButton lastPageButton;
	private PaginationButton nextPageButton;
	private PaginationButton previusPageButton;
	private JPanel pager;
	private JLabel currentPage;
	private JLabel numberOfPages;

	public PaginationComponent(ActionListener actionListener) {
		super(new FlowLayout());
		this.setOpaque(false);
		setBorder(new EmptyBorder(5, 5, 5, 5));
		configuraPanel();

		initComponents(actionListener);
	}

	private void configuraPanel() {
		setPreferredSize(new Dimension(292, 50));
	}

	private void initComponents(ActionListener actionListener) {

		// Primeira pagina
		firstPageButton = new PaginationButton(PaginationType.FIRST);
		firstPageButton.setToolTipText("Primeira Pagina");
		// Only the first-page button starts disabled; previous, next and last stay enabled until
		// the first update.
		firstPageButton.setEnabled(false);
		firstPageButton.addActionListener(actionListener);
		add(firstPageButton);

		// Paginação volta
		previusPageButton = new PaginationButton(PaginationType.PREVIUS);
		previusPageButton.setToolTipText("Pagina Anterior");
		previusPageButton.addActionListener(actionListener);
		add(previusPageButton);

		// Paginação centro
		pager = new JPanel(new FlowLayout());
		pager.setOpaque(false);
		pager.setPreferredSize(new Dimension(110, 30));
		// "11" and "999" are shown only until update replaces them.
		currentPage = new JLabel("11");
		currentPage.setBorder(new EmptyBorder(0, 5, 0, 5));
		pager.add(currentPage);
		pager.add(new JLabel("de"));
		numberOfPages = new JLabel("999");
		numberOfPages.setBorder(new EmptyBorder(0, 5, 0, 5));
		pager.add(numberOfPages);
		add(pager);

		// Paginação avança
		nextPageButton = new PaginationButton(PaginationType.NEXT);
		nextPageButton.setToolTipText("Proxima Pagina");
		nextPageButton.addActionListener(actionListener);
		add(nextPageButton);

		// Ultima página
		lastPageButton = new PaginationButton(PaginationType.LAST);
		lastPageButton.setToolTipText("Ultima Pagina");
		lastPageButton.addActionListener(actionListener);
		add(lastPageButton);
	}

	public void update(Pagination pagination) {

		currentPage.setText(String.valueOf(pagination.getCurrentPage()));
		numberOfPages.setText(String.valueOf(pagination.getTotalPages()));

		int lastPage = pagination.getTotalPages();
		// Compares against the total: on the last page next and last are disabled, otherwise
		// enabled; for page 5 of 5 both go off, for 3 of 5 both come on.
		if (pagination.getCurrentPage() == lastPage) {
			nextPageButton.setEnabled(false);
			lastPageButton.setEnabled(false);
		} else {
			// setEnabled(true) is only called when the button is currently disabled; the end state
			// is the same either way.
			if (!nextPageButton.isEnabled())
				nextPageButton.setEnabled(true);
			if (!lastPageButton.isEnabled())
				lastPageButton.setEnabled(true);

		}

		int firstPage = 1;
		// Page 1 disables first and previous, other pages enable them, so page 1 of 1 disables all
		// four buttons.
		if (pagination.getCurrentPage() == firstPage) {
			firstPageButton.setEnabled(false);
			previusPageButton.setEnabled(false);
		} else {
			if (!firstPageButton.isEnabled())
				firstPageButton.setEnabled(true);
			if (!previusPageButton.isEnabled())
				previusPageButton.setEnabled(true);

		}

	}

	public PaginationButton getFirstPageButton() {
		return firstPageButton;
	}

	/**
	 * Setters only swap the stored reference; the button or label already added to the panel stays
	 * there, while update and the SetEnabled helpers act on the new object.
	 */
	public void setFirstPageButton(PaginationButton firstPageButton) {
		this.firstPageButton = firstPageButton;
	}

	public PaginationButton getLastPageButton() {
		return lastPageButton;
	}

	public void setLastPageButton(PaginationButton lastPageButton) {
		this.lastPageButton = lastPageButton;
	}

	public PaginationButton getNextPageButton() {
		return nextPageButton;
	}

	public void setNextPageButton(PaginationButton nextPageButton) {
		this.nextPageButton = nextPageButton;
	}

	public PaginationButton getPreviusPageButton() {
		return previusPageButton;
	}

	public void setPreviusPageButton(PaginationButton previusPageButton) {
		this.previusPageButton = previusPageButton;
	}

	public JLabel getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(JLabel currentPage) {
		this.currentPage = currentPage;
	}

	public JLabel getNumberOfPages() {
		return numberOfPages;
	}

	public void setNumberOfPages(JLabel numberOfPages) {
		this.numberOfPages = numberOfPages;
	}

	/**
	 * Sets a button's state directly; the next update call recomputes all four.
	 */
	public void firstPageButtonSetEnabled(boolean enabled) {
		firstPageButton.setEnabled(enabled);
	}

	public void previusPageButtonSetEnabled(boolean enabled) {
		previusPageButton.setEnabled(enabled);
	}

	public void nextPageButtonSetEnabled(boolean enabled) {
		nextPageButton.setEnabled(enabled);
	}

	public void lastPageButtonSetEnabled(boolean enabled) {
		lastPageButton.setEnabled(enabled);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Color ppColor = new Color(0, 0, 0, 0); // cor totalmente transparente
		g.setColor(ppColor);
		// The fill color has alpha 0, so this draws nothing over what super painted, leaving the
		// panel see-through as set by setOpaque(false).
		g.fillRect(0, 0, getWidth(), getHeight()); // creates Rect
	}
}
