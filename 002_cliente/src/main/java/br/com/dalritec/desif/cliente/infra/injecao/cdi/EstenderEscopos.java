/*
 * Extension that declares SessionScoped and RequestScoped as scopes before bean discovery and,
 * once discovery ends, registers a ThreadLocalContext for each, so beans of both scopes are stored
 * per thread.
 */
package br.com.dalritec.desif.cliente.infra.injecao.cdi;

import java.io.Serializable;

import javax.enterprise.context.RequestScoped;
import javax.enterprise.context.SessionScoped;
import javax.enterprise.event.Observes;
import javax.enterprise.inject.spi.AfterBeanDiscovery;
import javax.enterprise.inject.spi.BeforeBeanDiscovery;
import javax.enterprise.inject.spi.Extension;

/**
 * Responsável pela criação dos dois escopos: RequestScoped e SessionScoped
 */
public class EstenderEscopos implements Extension, Serializable {

    private static final long serialVersionUID = -8381772552212722640L;

    public void addScope(@Observes final BeforeBeanDiscovery event) {
        // Both scopes are declared normal, so they are proxied, and not passivating.
        event.addScope(SessionScoped.class, true, false);
        event.addScope(RequestScoped.class, true, false);
    }

    public void registerContext(@Observes final AfterBeanDiscovery event) {
        // Each scope gets its own context instance, so the two never share stored beans.
        event.addContext(new ThreadLocalContext(SessionScoped.class));
        event.addContext(new ThreadLocalContext(RequestScoped.class));
    }

}
