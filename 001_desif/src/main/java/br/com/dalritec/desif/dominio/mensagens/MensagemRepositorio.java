/*
 * Repository of Mensagem entities with lookup by CodigoMensagem.
 */
package br.com.dalritec.desif.dominio.mensagens;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

public interface MensagemRepositorio extends Repositorio<Mensagem> {

	Mensagem obter(CodigoMensagem codigo);

}
