/*
 * Holds the server's answer to a declaration upload: an error flag, a message list, a protocol and
 * a header record.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resposta", propOrder = {
    "comErro",
    "mensagens",
    "protocolo",
    "reg0000"
})
public class Resposta {

    // Primitive boolean, so it reads false when the element is absent.
    protected boolean comErro;
    @XmlElement(nillable = true)
    protected List<Mensagem> mensagens;
    protected Protocolo protocolo;
    protected Reg0000 reg0000;

    public boolean isComErro() {
        return comErro;
    }

    public void setComErro(boolean value) {
        this.comErro = value;
    }

    // Never returns null: an empty list is created on first access and the same live list is
    // returned afterwards, so callers add messages through it.
    public List<Mensagem> getMensagens() {
        if (mensagens == null) {
            mensagens = new ArrayList<Mensagem>();
        }
        return this.mensagens;
    }

    public Protocolo getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(Protocolo value) {
        this.protocolo = value;
    }

    public Reg0000 getReg0000() {
        return reg0000;
    }

    public void setReg0000(Reg0000 value) {
        this.reg0000 = value;
    }

}
