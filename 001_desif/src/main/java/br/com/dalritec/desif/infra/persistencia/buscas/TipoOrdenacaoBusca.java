/*
 * Sort direction; BuscadorGenerico turns Decrescente into DESC and anything else into ASC.
 */
package br.com.dalritec.desif.infra.persistencia.buscas;

public enum TipoOrdenacaoBusca
{
    Decrescente, Crescente
}
