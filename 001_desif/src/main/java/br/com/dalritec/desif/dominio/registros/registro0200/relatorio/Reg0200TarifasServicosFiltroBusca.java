package br.com.dalritec.desif.dominio.registros.registro0200.relatorio;

import br.com.dalritec.desif.dominio.registros.FiltroBuscaRelatoriosProtocolo;

/**
 * Filtro baseado no protocolo da declaração
 */
public class Reg0200TarifasServicosFiltroBusca extends FiltroBuscaRelatoriosProtocolo {

}
