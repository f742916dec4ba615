package br.com.dalritec.desif.cliente.telas.modelos;

/**
 * Os tipos de mensagem que o sistema pode mostrar para o usuário
 * 
 */
public enum StatusDaMensagem {

    SUCESSO,
    ERRO,
    INFORMACAO,
    ALERTA;
}
