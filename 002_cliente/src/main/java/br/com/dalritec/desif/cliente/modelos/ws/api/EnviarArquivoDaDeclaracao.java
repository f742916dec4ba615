/*
 * Request body of the enviarArquivoDaDeclaracao operation, holding one Requisicao. ObjectFactory
 * wraps it in a JAXBElement carrying the operation's qualified element name before it is
 * marshalled.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarArquivoDaDeclaracao", propOrder = {"requisicao"})
public class EnviarArquivoDaDeclaracao {

    protected Requisicao requisicao;

    public Requisicao getRequisicao() {
        return requisicao;
    }

    public void setRequisicao(Requisicao value) {
        this.requisicao = value;
    }

}
