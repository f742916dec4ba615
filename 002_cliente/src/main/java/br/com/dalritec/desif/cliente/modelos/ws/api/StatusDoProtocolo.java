/*
 * Protocol status values exchanged as XML strings equal to the constant names; fromValue throws
 * IllegalArgumentException for any unknown text.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "statusDoProtocolo")
@XmlEnum
public enum StatusDoProtocolo {

    RECEBIDO,
    APROVADO,
    REPROVADO,
    RETROATIVO,
    RETIFICADO,
    NENHUM;

    public String value() {
        return name();
    }

    public static StatusDoProtocolo fromValue(String v) {
        return valueOf(v);
    }

}
