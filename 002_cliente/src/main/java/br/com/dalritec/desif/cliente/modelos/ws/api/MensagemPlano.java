/*
 * Wraps a single Campo; AbstractModulo keeps a list of these as its messages.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mensagemPlano", propOrder = {"campo"})
public class MensagemPlano {

    protected Campo campo;

    public Campo getCampo() {
        return campo;
    }

    public void setCampo(Campo value) {
        this.campo = value;
    }

}
