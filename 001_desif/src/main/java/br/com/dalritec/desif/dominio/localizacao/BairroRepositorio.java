/*
 * Persistence contract for Bairro, with a duplicate check that both neighbourhood validators use.
 */
package br.com.dalritec.desif.dominio.localizacao;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

public interface BairroRepositorio extends Repositorio<Bairro> {
    
    boolean jaEstaSalvo(Bairro bairro);
}
