/*
 * Pairs an identifier with a value of any type. Because valor is declared as Object, JAXB writes
 * it as anyType with an xsi:type attribute, so only value classes known to the JAXB context can be
 * sent or received.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "conteudo", propOrder = {"identificador", "valor"})
public class Conteudo {

    protected String identificador;
    protected Object valor;

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String value) {
        this.identificador = value;
    }

    public Object getValor() {
        return valor;
    }

    public void setValor(Object value) {
        this.valor = value;
    }

}
