/*
 * Declares the lookups for ConfiguracaoMunicipio beyond the generic Repositorio contract: by
 * municipal code, by token alone or with a municipal code, and by id. It also declares aggregate
 * questions, such as whether any configuration exists, which municipalities are configured, and
 * which application version is most used or most recent.
 */
package br.com.dalritec.desif.dominio.municipios;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;

public interface ConfiguracaoMunicipioRepositorio extends Repositorio<ConfiguracaoMunicipio> {
    Collection<Municipio> obterMunicipiosConfigurados();

    Collection<ConfiguracaoMunicipio> obterTodos();

    Collection<ConfiguracaoMunicipio> obterTodos(Collection<Municipio> municipios);

    ConfiguracaoMunicipio obterPorCodigoMunicipal(String codigoMunicipal);

    ConfiguracaoMunicipio obterPorTokenDeAutenticacao(String authToken);

    ConfiguracaoMunicipio obterPorTokenDeAutenticacao(String authToken, String codigoMunicipal);

    boolean existeConfiguracaoDoMunicipio();

    boolean existeConfiguracaoParaMunicipio(Municipio municipio);

    String obterVersaoDoAplicativoMaisUtilizado();

    String obterVersaoDoAplicativoAbrasf2MaisRecente();

    ConfiguracaoMunicipio obterConfiguracaoMunicipio(long id);

    ConfiguracaoMunicipio obterConfiguracaoMunicipio();
}
