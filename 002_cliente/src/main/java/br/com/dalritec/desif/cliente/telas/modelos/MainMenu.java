/*
 * Lists the four entries the client's main menu can select.
 */
package br.com.dalritec.desif.cliente.telas.modelos;

public enum MainMenu {
    
    IMPORTAR_DECLARACAO,
    VERIFICAR_ASSINATURA,
    RELATORIO_ERROS,
    PROTOCOLOS
}
