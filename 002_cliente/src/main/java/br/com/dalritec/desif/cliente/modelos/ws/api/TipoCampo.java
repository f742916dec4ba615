/*
 * Field kinds sent as their constant names; fromValue fails with IllegalArgumentException on text
 * that matches no constant exactly.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tipoCampo")
@XmlEnum
public enum TipoCampo {

    STRING,
    INTEIRO,
    MONEY,
    DECIMAL,
    DATE,
    CNPJ,
    NENHUM;

    public String value() {
        return name();
    }

    public static TipoCampo fromValue(String v) {
        return valueOf(v);
    }

}
