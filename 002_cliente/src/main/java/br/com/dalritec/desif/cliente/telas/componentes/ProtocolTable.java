/*
 * A Swing table with four fixed columns (Número, Status, Descrição, Data), backed by a
 * GenericTabelModel built from this table's own column and row lists. addRow, removeRow,
 * clearTable and clearRows all edit the rows list that was handed to that model.
 */
package br.com.dalritec.desif.cliente.telas.componentes;

import br.com.dalritec.desif.cliente.telas.modelos.GenericTabelModel;
import br.com.dalritec.desif.cliente.telas.modelos.Row;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

public class ProtocolTable extends JTable {

  private static final long serialVersionUID = 3093978121978878673L;
  
  private GenericTabelModel tableModel;
  private List<String> columns;
  private List<Row> rows;
  
  public ProtocolTable() {
    this.columns = new ArrayList<String>();
    this.columns.add("Número");
    this.columns.add("Status");
    this.columns.add("Descrição");
    this.columns.add("Data");
    
    this.rows = new ArrayList<Row>();
    
    this.tableModel = new GenericTabelModel(this.columns, this.rows);
    this.setModel(tableModel);    
  }
  
  
    public GenericTabelModel getTableModel() {
        return tableModel;
    }

    public void setTableModel(GenericTabelModel tableModel) {
        this.tableModel = tableModel;
    }
    
    public void addRow(Row row) {
        this.rows.add(row);
    }
    
    public void clearTable() {
        // Walks from the last index down to 0, removing each element by value. Row does not
        // override equals, so each call matches by identity. If the same Row was added twice, the
        // earlier copy goes first. Either way the list ends empty, as with clearRows.
        for(int i=rows.size()-1; i>=0; i--) {
            this.rows.remove(rows.get(i));
        }
    }
    
    /**
     * The argument is an int, so ArrayList removes by position. rowIndex must be in 0..size-1, or
     * an IndexOutOfBoundsException is thrown.
     */
    public void removeRow(int rowIndex) {
        this.rows.remove(rowIndex);
    }
    
    public void clearRows() {
        this.rows.clear();
    }
}
