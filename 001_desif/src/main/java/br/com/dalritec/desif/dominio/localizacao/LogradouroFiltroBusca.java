/*
 * Street search filter that adds nothing to the inherited FiltroBusca criteria.
 */
package br.com.dalritec.desif.dominio.localizacao;

import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

public class LogradouroFiltroBusca extends FiltroBusca {
    
}
