/*
 * Declares a search filter for report queries that adds nothing to FiltroBuscaRelatoriosProtocolo
 * and inherits all of its criteria.
 */
package br.com.dalritec.desif.dominio.registros.registro0400.relatorios;

import br.com.dalritec.desif.dominio.registros.FiltroBuscaRelatoriosProtocolo;

public class Reg0410DemonstrativoContabilFiltroBusca extends FiltroBuscaRelatoriosProtocolo {
}
