package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.dominio.pessoa.Pessoa;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

/**
 * remover takes the entity here. InstituicaoFinanceiraMunicipioRepositorio.remover takes an id
 * instead.
 */
public interface PessoaRepositorio extends Repositorio<Pessoa> {
    /**
     * Remove pessoa
     *
     * @param pessoa
     */
    void remover(Pessoa pessoa);

    /**
     * Verifica se CPFCNPJ já está cadastrado
     *
     * @param cpfCnpj
     * @return boolean
     */
    boolean existePessoaCadastrada(String cpfCnpj);

    /**
     * Obtém Pessoa por CPFCNPJ
     *
     * @param cpfCnpj
     * @return Pessoa
     */
    Pessoa obter(String cpfCnpj);
}
