/*
 * A JTable subclass that adds only a serial version id.
 */
package br.com.dalritec.desif.cliente.telas.modelos;

import javax.swing.JTable;

public class ErroTable extends JTable {
    
  
    private static final long serialVersionUID = -8378545038972343864L;
    
}
