/*
 * Kinds of Mensagem. Because they are stored by ordinal, declaration order matters.
 */
package br.com.dalritec.desif.dominio.mensagens;

public enum TipoMensagem {
	ABRASF_ERRO,
	ABRASF_ALERTA,
	WEBSERVICE_DESIF_ERRO,
	WEBSERVICE_DESIF_ALERTA, 
	WEBSERVICE_APURACAO_ERRO,
	WEBSERVICE_APURACAO_ALERTA, 
	NENHUM;
}
