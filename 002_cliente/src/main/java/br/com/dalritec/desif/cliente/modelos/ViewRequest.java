package br.com.dalritec.desif.cliente.modelos;

/**
 * Objeto que representa uma requisicao para a camada de modelo. Essa requisicao e passada como o primeiro parametro ao
 * metodo resolve() dos controllers.
 */
public class ViewRequest extends AbstractViewProtocolData {

    /**
     * Adds only a serialization id; storage comes from AbstractViewProtocolData.
     */
    private static final long serialVersionUID = -5711886490783814918L;
}
