package br.com.dalritec.desif.cliente.modelos;

import java.io.Serializable;

/**
 * Interface que define o funcionamento de um protocolo que permitira a troca de informacoes entre camadas da
 * arquitetura MVC. Estará presente tanto na requisicao feita pelas views para os controllers quando na resposta
 * em sentido contrário.
 */
public interface ViewProtocolData extends Serializable {

    /**
     * Views and controllers exchange values through string keys, so both sides must use the same
     * key names.
     */
    void addData(String key, Object value);

    Object getData(String key);
}
