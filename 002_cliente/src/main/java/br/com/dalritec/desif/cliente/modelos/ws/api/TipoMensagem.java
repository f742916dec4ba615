/*
 * Message categories sent as constant names; value returns name() and fromValue maps text back,
 * throwing for unknown names.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tipoMensagem")
@XmlEnum
public enum TipoMensagem {

    ABRASF_ERRO,
    ABRASF_ALERTA,
    WEBSERVICE_DESIF_ERRO,
    WEBSERVICE_DESIF_ALERTA,
    NENHUM;

    public String value() {
        return name();
    }

    public static TipoMensagem fromValue(String v) {
        return valueOf(v);
    }

}
