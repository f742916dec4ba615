/*
 * Declaration kinds marshalled by constant name; fromValue accepts only those exact names and
 * throws on anything else.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tipoDeclaracao")
@XmlEnum
public enum TipoDeclaracao {

    NORMAL,
    RETIFICADORA,
    NENHUM;

    public String value() {
        return name();
    }

    public static TipoDeclaracao fromValue(String v) {
        return valueOf(v);
    }

}
