/*
 * Dependency resolver backed by a Weld SE container that the constructor starts; lookups use
 * CDI.current(), so they need that container running.
 */
package br.com.dalritec.desif.cliente.infra.injecao.cdi;

import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import java.lang.annotation.Annotation;

import javax.enterprise.inject.Instance;
import javax.enterprise.inject.spi.CDI;

import org.jboss.weld.environment.se.Weld;

public class WeldSEInjecaoDeDependencia extends InjecaoDeDependencia {

    public WeldSEInjecaoDeDependencia() {
        // inicializando o container de dependencias
        new Weld().initialize();
    }

    @Override
    public <T> T resolverDependencia(Class<T> classe) {
        // resolvendo todos os qualificadores
        Annotation[] anotacoes = classe.getAnnotations();

        Instance<T> instanciador = CDI.current().select(classe, anotacoes);

        // Instance.get fails when no bean or more than one bean matches.
        T instancia = instanciador.get();

        return instancia;
    }

    @Override
    public <T> T resolverDependencia(String nome) {
        // Lookup by name is not supported and always throws.
        throw new UnsupportedOperationException("Resolucao de dependencias por String nao implementado!");
    }
}
