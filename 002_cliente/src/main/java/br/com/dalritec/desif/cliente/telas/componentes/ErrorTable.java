/*
 * Table of errors with four columns, from line number to value, whose rows live in a list handed
 * to the table model at construction; the public methods change that list.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.cliente.telas.modelos.GenericTabelModel;
import br.com.dalritec.desif.cliente.telas.modelos.Row;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class ErrorTable extends JTable {
      private static final long serialVersionUID = 3093978121978878673L;

      private GenericTabelModel tableModel;
      private List<String> columns = new ArrayList<String>();
      private List<Row> rows;

      public ErrorTable() {
            // Adiciona as colunas
            columns.add("Nº da Linha");
            columns.add("Tipo de Registro");
            columns.add("Campo");
            columns.add("Valor");
            // Inicializa as linhas
            rows = new ArrayList<Row>();
            // Instância o model
            tableModel = new GenericTabelModel(columns, rows);
            setModel(tableModel);
      }

      public GenericTabelModel getTableModel() {
            return tableModel;
      }

      public void setTableModel(GenericTabelModel tableModel) {
            this.tableModel = tableModel;
      }

      /**
       * Adiciona uma nova linha na tabela
       * @param row Linha da tabela
       */
      public void addRow(Row row) {
            rows.add(row);
      }

      /**
       * Limpa a tabela
       */
      public void clearTable() {
            // Walks from the last index down, removing each element by object; every pass removes
            // one element, so 3 rows take passes at 2, 1 and 0 and end empty, with the same result
            // as clearRows.
            for (int i = rows.size() - 1; i >= 0; i--) {
                  rows.remove(rows.get(i));
            }
      }

      public void removeRow(int rowIndex) {
            // Index-based removal; an index outside 0 to size-1 throws IndexOutOfBoundsException.
            rows.remove(rowIndex);
      }

      public void clearRows() {
            rows.clear();
      }
}
