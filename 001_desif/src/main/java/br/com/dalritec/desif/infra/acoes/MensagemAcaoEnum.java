/*
 * Message kinds; only ERRO makes MensagemAcao.isErro report failure.
 */
package br.com.dalritec.desif.infra.acoes;

public enum  MensagemAcaoEnum {
	SUCESSO,
	ERRO,
	ALERTA,
	INFO;
}
