/*
 * Value-rounding modes marshalled by constant name; value and fromValue convert between the enum
 * and that exact, case-sensitive text.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tipoArredondamentoValores")
@XmlEnum
public enum TipoArredondamentoValores {

    ARREDONDADO,
    TRUNCADO,
    NENHUM;

    public String value() {
        return name();
    }

    public static TipoArredondamentoValores fromValue(String v) {
        return valueOf(v);
    }

}
