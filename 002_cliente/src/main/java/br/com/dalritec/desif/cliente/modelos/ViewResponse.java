package br.com.dalritec.desif.cliente.modelos;

/**
 * Objeto que representa uma resposta da camada de modelo para as camadas de view. Essa resposta e obtida apos a chamada
 * do método resolve() dos controllers e obtém a resposta do controller para a view.
 */
public class ViewResponse extends AbstractViewProtocolData {

    /**
     * Adds only a serialization id; storage comes from AbstractViewProtocolData.
     */
    private static final long serialVersionUID = -2903216009917415909L;
}
