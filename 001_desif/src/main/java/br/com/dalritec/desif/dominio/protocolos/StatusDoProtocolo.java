/*
 * Lifecycle states of a protocol, each carrying a Portuguese display label returned by getNome; a
 * new Protocolo starts in NENHUM.
 */
package br.com.dalritec.desif.dominio.protocolos;

public enum StatusDoProtocolo {
	RECEBIDO("Em Processamento"),
	APROVADO("Processada"),
	REPROVADO("Processada com erro"),
	RETROATIVO("Processada Retroativa"),
	RETIFICADO("Retificada"),
	NENHUM("Nenhum"),
	AGUARDANDO_PROCESSAMENTO("Aguardando Processamento");
	
	private String nome;

	private StatusDoProtocolo(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
}
