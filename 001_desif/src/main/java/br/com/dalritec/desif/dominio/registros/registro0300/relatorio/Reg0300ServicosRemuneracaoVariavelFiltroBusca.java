package br.com.dalritec.desif.dominio.registros.registro0300.relatorio;

import br.com.dalritec.desif.dominio.registros.FiltroBuscaRelatoriosProtocolo;

/**
 * Filtro baseado no protocolo da declaração 
 */
public class Reg0300ServicosRemuneracaoVariavelFiltroBusca extends FiltroBuscaRelatoriosProtocolo {

}
