/*
 * Module codes marshalled as constant names, including the $ constant, which is written as the
 * text $.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tipoModuloEnum")
@XmlEnum
public enum TipoModuloEnum {

    DC,
    AM,
    IC,
    DP,
    $;

    public String value() {
        return name();
    }

    public static TipoModuloEnum fromValue(String v) {
        return valueOf(v);
    }

}
