/*
 * Callback notified by a Listener, either with arguments or without any.
 */
package br.com.dalritec.desif.cliente.modelos.observers;

public interface Observer {

    void update(Object... args);

    void update();
}
