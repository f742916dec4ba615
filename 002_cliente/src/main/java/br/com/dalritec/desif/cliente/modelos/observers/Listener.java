/*
 * Subject that holds Observer instances and notifies all of them, with or without arguments.
 */
package br.com.dalritec.desif.cliente.modelos.observers;

import java.util.List;

public interface Listener {

    List<Observer> getObservers();

    void addObserver(Observer observer);

    void notifyAll(Object... args);

    void notifyAllObservers();
}
