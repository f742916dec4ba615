package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.infra.persistencia.Repositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Methods returning InstituicaoFinanceiraMunicipio deal with the per-municipality link. Methods
 * returning InstituicaoFinanceira deal with the institution itself.
 */
public interface InstituicaoFinanceiraMunicipioRepositorio extends Repositorio<InstituicaoFinanceiraMunicipio>  {

    /**
     * Obtém valor da alíquota do ISS cadastrado por CNPJ base
     *
     * @param cnpjBase
     * @param codigoTipoEntidade
     * @return BigDecimal
     */
    BigDecimal obterAliquotaDiferenciadaPorCnpjBase(String cnpjBase, String codigoTipoEntidade);

    /**
     * Remove uma instituição cadastrada.
     * @param idInstituicao
     */
    public void remover(long idInstituicao);

    /**
     * Obtém a lista de instituições financeiras cadastradas para o
     * Municipio/Tributo
     *
     * @param municipio
     * @return Collection<InstituicaoFinanceiraMunicipio>
     */
    Collection<InstituicaoFinanceiraMunicipio> obterTodas(ConfiguracaoMunicipio municipio);

    /**
     * Obtém a lista de instituições financeiras cadastradas.
     *
     * @return Collection<InstituicaoFinanceira>
     */
    Collection<InstituicaoFinanceira> obterRegistradas();

    /**
     * Obtém a lista de instituições financeiras cadastradas para o
     * Municipio/Tributo
     * @param municipio
     * @return Collection<InstituicaoFinanceira>
     */
    Collection<InstituicaoFinanceira> obterRegistradas(Municipio municipio);

    /** Verifica se o CNPJ já está cadastro.
     * @param cnpj
     * @param idInstituicao
     * @return boolean
     */
    boolean existeCNPJCadastrado(String cnpj, long idInstituicao);

    /**
     * Obtém uma Instituicao por CNPJ
     *
     * @param cnpj
     * @param cnpjEscritorioEfis
     */
    InstituicaoFinanceiraMunicipio obterPor(String cnpj, String cnpjEscritorioEfis);

    /**
     * Obtém uma instituicao por CNPJ e pelo Municipio
     *
     * @param idMunicipio
     * @param cnpj
     */
    InstituicaoFinanceiraMunicipio obterPor(long idMunicipio, String cnpj);

    /**
     * Overloads of obterPor differ in return type. The two-argument forms return the link, while
     * obterPor(String) and obterPor(long) return the InstituicaoFinanceira. Argument types decide
     * which one runs.
     */
    InstituicaoFinanceiraMunicipio obterPor(long idMunicipio, long idInstituicaoFinanceira);

    /**
     * Obtém uma Instituição por CNPJ
     *
     * @param cnpj
     * @return InstituicaoFinanceira
     */
    InstituicaoFinanceira obterPor(String cnpj);

    /**
     * Results are InstituicaoFinanceira, not the per-municipality link, selected by the given
     * filter.
     */
    ResultadoBusca<InstituicaoFinanceira> buscarInstituicaoFinanceira(FiltroBusca filtro);

    InstituicaoFinanceira obterPor(long id);

    /**
     * Verifica se instituição está sob Auditoria
     *
     * @param instituicaoFinanceira
     * @param codigoUsuario codigoUsuario
     * @return boolean
     */
    boolean indicaEmAuditoria(InstituicaoFinanceiraMunicipio instituicaoFinanceira, int codigoUsuario);
}
