/*
 * Screens implement this to handle action events and Listener notifications, and to build their
 * components.
 */
package br.com.dalritec.desif.cliente.telas.modelos;

import br.com.dalritec.desif.cliente.modelos.observers.Listener;

import java.awt.event.ActionListener;

public interface View extends ActionListener, Listener {
    
    public void inicializarComponentes();
}
