/*
 * Institution categories exchanged with the service as their constant names, which JAXB writes and
 * reads without any mapping table.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tipoInstituicao")
@XmlEnum
public enum TipoInstituicao {

    /**
     * Only the names reach the XML, so reordering constants alters ordinal values but not the
     * marshalled text.
     */
    BANCOS_MULTIPLOS,
    BANCOS_COMERCIAIS,
    BANCOS_DESENVOLVIMENTO,
    AGENCIAS_FOMENTO,
    BANCOS_INVESTIMENTOS,
    SOCIEDADES_CREDITO_FINANCIAMENTOS_INVESTIMENTOS,
    SOCIEDADES_CREDITO_MICROEMPREENDEDOR,
    SOCIEDADES_ARRENDAMENTO_MERCANTIL,
    SOCIEDADES_CORRETORAS_MOBILIARIO_CAMBIO,
    SOCIEDADES_DISTRIBUIDORAS_MOBILIARIO,
    SOCIEDADES_CREDITO_IMOBILIARIO,
    COMPANHIAS_HIPOTECARIAS,
    CAIXAS_ECONOMICAS,
    COOPERATIVAS_CREDITO,
    FUNDOS_INVESTIMENTO,
    BANCO_BRASIL,
    CAIXA_ECONOMICA_FEDERAL,
    BANCO_NACIONAL_DESENVOLVIMENTO,
    ADMINISTRADORAS_CONSORCIO,
    GRUPOS_CONSORCIO,
    EMPRESAS_LIQUIDACAO_EXTRAJUDICIAL,
    NENHUM;

    public String value() {
        return name();
    }

    /**
     * valueOf is case-sensitive: a lower-case name throws IllegalArgumentException, and null
     * throws NullPointerException.
     */
    public static TipoInstituicao fromValue(String v) {
        return valueOf(v);
    }

}
