/*
 * Search filter for reports of account-to-Cosif correspondence; inherits every criterion from its
 * base class.
 */
package br.com.dalritec.desif.dominio.registros.registro0100.relatorios;

import br.com.dalritec.desif.dominio.registros.FiltroBuscaRelatoriosProtocolo;

public class Reg0100PGCCCorrespondenciaCosifFiltroBusca extends FiltroBuscaRelatoriosProtocolo {
}
