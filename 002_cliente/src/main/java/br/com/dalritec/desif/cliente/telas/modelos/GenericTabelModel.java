/*
 * Backs a Swing table with the caller's column-name list and row list. Row and column counts are
 * the list sizes, headers come from the column list, and each cell is read from the row's cell
 * list by column index.
 */
package br.com.dalritec.desif.cliente.telas.modelos;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modelo de tabela sobre as listas de colunas e linhas do chamador, mantidas sem copia.
 */
public class GenericTabelModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final List<String> columns;
    private final List<Row> rows;

    public GenericTabelModel(List<String> columns, List<Row> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A row holding fewer cells than there are columns throws IndexOutOfBoundsException here
        // when the table asks for the missing cell.
        return rows.get(rowIndex).getCels().get(columnIndex);
    }
}
