/*
 * Abstract JAXB-bound base for one module exchanged with the web service. It holds the CNPJ of the
 * party responsible for the module, the import timestamp, an id, a list of MensagemPlano entries,
 * the Reg0000 record and the module type. JAXB reads and writes the fields directly, in propOrder
 * order, and the accessors only expose them. The message list is created on first read. Callers
 * therefore fill it through the returned live list rather than through a setter.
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

/**
 * With FIELD access JAXB binds the fields themselves, not the getters. A field added here must
 * also be added to propOrder, or building the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractModulo", propOrder = {"cnpjResponsavelModulo", "dataImportacao", "id", "mensagens", "reg0000", "tipoModulo"})
public abstract class AbstractModulo {

    protected String cnpjResponsavelModulo;
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dataImportacao;
    // As a primitive, the id reads as 0 when the element is absent from the XML.
    protected long id;
    // nillable lets a null element inside the list be written as an xsi:nil element instead of
    // being dropped.
    @XmlElement(nillable = true)
    protected List<MensagemPlano> mensagens;
    protected Reg0000 reg0000;
    @XmlSchemaType(name = "string")
    protected TipoModuloEnum tipoModulo;

    public String getCnpjResponsavelModulo() {
        return cnpjResponsavelModulo;
    }

    public void setCnpjResponsavelModulo(String value) {
        this.cnpjResponsavelModulo = value;
    }

    public XMLGregorianCalendar getDataImportacao() {
        return dataImportacao;
    }

    public void setDataImportacao(XMLGregorianCalendar value) {
        this.dataImportacao = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    // There is no setter, so after the first call this returns the same mutable list, and
    // additions go straight into the object. The field may still be null inside the object until
    // someone calls this method.
    public List<MensagemPlano> getMensagens() {
        if (mensagens == null) {
            mensagens = new ArrayList<MensagemPlano>();
        }
        return this.mensagens;
    }

    public Reg0000 getReg0000() {
        return reg0000;
    }

    public void setReg0000(Reg0000 value) {
        this.reg0000 = value;
    }

    public TipoModuloEnum getTipoModulo() {
        return tipoModulo;
    }

    public void setTipoModulo(TipoModuloEnum value) {
        this.tipoModulo = value;
    }

}
