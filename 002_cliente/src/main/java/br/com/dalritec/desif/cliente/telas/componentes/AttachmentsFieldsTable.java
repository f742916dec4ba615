package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.cliente.telas.modelos.GenericTabelModel;
import br.com.dalritec.desif.cliente.telas.modelos.Row;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

/**
 * A two-column table (Nome, Valor) whose model is built over the rows list.
 */
public class AttachmentsFieldsTable extends JTable {
      private static final long serialVersionUID = 5943570881171654181L;

      private GenericTabelModel tableModel;
      private List<String> columns = new ArrayList<String>();
      private List<Row> rows;

      public AttachmentsFieldsTable() {
            // Adiciona as colunas
            columns.add("Nome");
            columns.add("Valor");
            // Inicializa as linhas
            rows = new ArrayList<Row>();
            // Instância o model
            tableModel = new GenericTabelModel(columns, rows);
            setModel(tableModel);
      }

      public void addRow(Row row) {
            rows.add(row);
      }

      public void clearRow() {
            // Empties the current list, as clearRows does. Later
            // addRow and removeRow act on whichever list the field holds.
            rows.clear();
      }

      public void removeRow(int rowIndex) {
            // An index outside 0..size-1 throws IndexOutOfBoundsException.
            rows.remove(rowIndex);
      }

      public void clearRows() {
            rows.clear();
      }
}
