/*
 * Protocol record the server returns for a submitted declaration. It holds a timestamp, a
 * description, an id, server messages, the module sent, the municipality, the protocol number, a
 * status and the module type. Two self-references link it to the protocol it rectifies and the one
 * that rectified it, forming a chain in both directions. Like the other types, it is a plain
 * FIELD-bound bean, and the message list is created on first read.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "protocolo", propOrder = {"data", "descricao", "id", "mensagens", "modulo", "municipio", "numero", "protocoloRetificado", "protocoloRetificador", "status", "tipoModuloEnum"})
public class Protocolo {

    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar data;
    protected String descricao;
    // The id is 0 when the element is absent.
    protected long id;
    // A null element in this list is written as xsi:nil instead of being omitted.
    @XmlElement(nillable = true)
    protected List<Mensagem> mensagens;
    // The module is declared with the abstract type, so JAXB writes the concrete instance with
    // xsi:type. That concrete class must be known to the context.
    protected AbstractModulo modulo;
    protected Municipio municipio;
    protected String numero;
    // JAXB marshals the object graph as a tree. Linking two instances to each other through both
    // this field and protocoloRetificador creates a cycle, which the marshaller rejects.
    protected Protocolo protocoloRetificado;
    protected Protocolo protocoloRetificador;
    // Both enums travel as the text of their constants.
    @XmlSchemaType(name = "string")
    protected StatusDoProtocolo status;
    @XmlSchemaType(name = "string")
    protected TipoModuloEnum tipoModuloEnum;

    public XMLGregorianCalendar getData() {
        return data;
    }

    public void setData(XMLGregorianCalendar value) {
        this.data = value;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String value) {
        this.descricao = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    // The list is created lazily and there is no setter, so messages are added through the
    // returned live list.
    public List<Mensagem> getMensagens() {
        if (mensagens == null) {
            mensagens = new ArrayList<>();
        }
        return this.mensagens;
    }

    public AbstractModulo getModulo() {
        return modulo;
    }

    public void setModulo(AbstractModulo value) {
        this.modulo = value;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio value) {
        this.municipio = value;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String value) {
        this.numero = value;
    }

    public Protocolo getProtocoloRetificado() {
        return protocoloRetificado;
    }

    public void setProtocoloRetificado(Protocolo value) {
        this.protocoloRetificado = value;
    }

    public Protocolo getProtocoloRetificador() {
        return protocoloRetificador;
    }

    public void setProtocoloRetificador(Protocolo value) {
        this.protocoloRetificador = value;
    }

    public StatusDoProtocolo getStatus() {
        return status;
    }

    public void setStatus(StatusDoProtocolo value) {
        this.status = value;
    }

    public TipoModuloEnum getTipoModuloEnum() {
        return tipoModuloEnum;
    }

    public void setTipoModuloEnum(TipoModuloEnum value) {
        this.tipoModuloEnum = value;
    }

}
