/*
 * Abstract JAXB base for one record line. It pairs the line number with a Campos list of
 * key-to-Campo entries, which is JAXB's usual entry/key/value form for a map. @XmlSeeAlso adds
 * Reg0000 to the JAXB context, so an instance of that subclass can be bound where this abstract
 * type is declared.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractRegistro", propOrder = {"campos", "numeroLinha"})
@XmlSeeAlso({Reg0000.class})
public abstract class AbstractRegistro {

    // required=true marks the element as mandatory (minOccurs 1) in the generated schema. The Java
    // field itself can still be null.
    @XmlElement(required = true)
    protected Campos campos;
    protected int numeroLinha;

    public Campos getCampos() {
        return campos;
    }

    public void setCampos(Campos value) {
        this.campos = value;
    }

    public int getNumeroLinha() {
        return numeroLinha;
    }

    public void setNumeroLinha(int value) {
        this.numeroLinha = value;
    }


    // An empty type name makes Campos an anonymous type, nested inside the campos element rather
    // than declared globally.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"entry"})
    public static class Campos {

        protected List<Entry> entry;

        // The list is created on first access and keeps entries in insertion order. Nothing here
        // checks for duplicate keys, so code that looks an entry up by key decides which match
        // counts.
        public List<Entry> getEntry() {
            if (entry == null) {
                entry = new ArrayList<Entry>();
            }
            return this.entry;
        }


        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"key", "value"})
        public static class Entry {

            protected String key;
            protected Campo value;

            public String getKey() {
                return key;
            }

            public void setKey(String value) {
                this.key = value;
            }

            public Campo getValue() {
                return value;
            }

            public void setValue(Campo value) {
                this.value = value;
            }

        }

    }

}
