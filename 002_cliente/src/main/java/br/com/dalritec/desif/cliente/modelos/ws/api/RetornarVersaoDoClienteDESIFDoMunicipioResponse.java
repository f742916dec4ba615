/*
 * JAXB binding of a web-service response carrying one string element named return; with field
 * access, JAXB reads and writes _return directly and the accessors add no logic.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornarVersaoDoClienteDESIFDoMunicipioResponse", propOrder = {"_return"})
public class RetornarVersaoDoClienteDESIFDoMunicipioResponse {

    // Because return is a Java keyword, the field is _return and this annotation restores the XML
    // element name.
    @XmlElement(name = "return")
    protected String _return;

    public String getReturn() {
        return _return;
    }

    public void setReturn(String value) {
        this._return = value;
    }

}
