/*
 * Gives Reg1000 only the generic JPA repository behaviour, bound to the injected unit of work.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000Repositorio;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import javax.inject.Inject;

public class Reg1000RepositorioJPA extends RepositorioAbstratoJPA<Reg1000> implements  Reg1000Repositorio {

     @Inject
     public Reg1000RepositorioJPA(
             UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
          super(unidadeDeTrabalho, Reg1000.class);
     }

}
