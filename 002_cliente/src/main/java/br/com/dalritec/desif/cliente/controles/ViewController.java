package br.com.dalritec.desif.cliente.controles;

import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.modelos.ViewResponse;
import br.com.dalritec.desif.cliente.modelos.observers.Observer;
import br.com.dalritec.desif.cliente.telas.modelos.View;

/**
 * Defini o core de uma Tela organizando os componentes externos e internos em
 * primeiro nivel de visibilidade.
 * 
 */
public interface ViewController extends Observer {

	/**
	 * Recupera o model que serve a esta tela.
	 * 
	 * @return {@link View}
	 */
	View getView();

	/**
	 * Responsavel por levantar uma tela
	 */
	ViewResponse handleRequest(ViewRequest request);

}
