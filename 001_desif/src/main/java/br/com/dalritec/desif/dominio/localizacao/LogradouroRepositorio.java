/*
 * Persistence contract for Logradouro. It adds postal-code lookups for one or all matches, a check
 * for more than one match, a neighbourhood lookup by name within a municipality, and a duplicate
 * check.
 */
package br.com.dalritec.desif.dominio.localizacao;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface LogradouroRepositorio extends Repositorio<Logradouro> {

    Logradouro obtemPorCEP(String cep);

    List<Logradouro> obterTodosPorCEP(String cep);

    boolean ExisteMaisDeUmPara(String cep);

    Bairro obtemBairroPorNomeComMunicipio(String nome, long idMunicipio);

    boolean jaEstaSalvo(Logradouro logradouro);
    
}
