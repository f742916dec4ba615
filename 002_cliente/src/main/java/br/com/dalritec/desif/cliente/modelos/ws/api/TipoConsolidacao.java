/*
 * Consolidation modes exchanged as XML strings equal to the constant names, so renaming a constant
 * changes the text sent and accepted.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tipoConsolidacao")
@XmlEnum
public enum TipoConsolidacao {

    INSTITUICAO_ALIQUOTA,
    INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF,
    DEPENDENCIA_ALIQUOTA,
    DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF,
    NENHUM;

    public String value() {
        return name();
    }

    public static TipoConsolidacao fromValue(String v) {
        return valueOf(v);
    }

}
