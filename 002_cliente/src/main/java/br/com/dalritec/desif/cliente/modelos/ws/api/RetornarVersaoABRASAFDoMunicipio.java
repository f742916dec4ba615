/*
 * Request wrapper bean for the call that takes an IBGE municipality code and returns a version
 * string; JAXB serialises its single field as the request body.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "retornarVersaoABRASAFDoMunicipio", propOrder = {
    "codigoIBGE"
})
public class RetornarVersaoABRASAFDoMunicipio {

    protected String codigoIBGE;

    public String getCodigoIBGE() {
        return codigoIBGE;
    }

    public void setCodigoIBGE(String value) {
        this.codigoIBGE = value;
    }

}
