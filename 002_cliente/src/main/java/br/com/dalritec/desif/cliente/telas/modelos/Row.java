/*
 * One table row, held as a list of cell values that is stored without copying.
 */
package br.com.dalritec.desif.cliente.telas.modelos;

import java.util.List;

public class Row {
    private List<Object> cels;

    public Row(List<Object> cels) {
        this.cels = cels;
    }
    
    public List<Object> getCels() {
        return cels;
    }

    public void setCels(List<Object> cels) {
        this.cels = cels;
    }
    
    
}
