/*
 * Response body of the enviarArquivoDaDeclaracao operation, carrying the single Resposta the
 * server returns.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "enviarArquivoDaDeclaracaoResponse", propOrder = {"_return"})
public class EnviarArquivoDaDeclaracaoResponse {

    // return is a Java keyword, so the field is named _return and this annotation maps it back to
    // the element name return.
    @XmlElement(name = "return")
    protected Resposta _return;

    public Resposta getReturn() {
        return _return;
    }

    public void setReturn(Resposta value) {
        this._return = value;
    }

}
