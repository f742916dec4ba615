/*
 * Carries the header fields of one declaration record as a JAXB-bound bean, which Resposta returns
 * to the client. Field access is used, so JAXB reads and writes the protected fields directly, and
 * the getters and setters are plain accessors with no checks or conversion. Elements are written
 * in the alphabetical order fixed by propOrder, and the inherited AbstractRegistro part is
 * marshalled with them.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must name every mapped field exactly; adding, renaming or removing a field without
 * updating this list makes JAXB fail when it builds its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reg0000", propOrder = {
    "anoMesFimCompetencia",
    "anoMesInicioCompetencia",
    "cnpj",
    "cnpjResponsavelRecolhimento",
    "id",
    "modulo",
    "moduloDeclaracao",
    "municipio",
    "nome",
    "protocoloDeclaracaoAnterior",
    "tipoArredondamentoValores",
    "tipoConsolidacao",
    "tipoDeclaracao",
    "tipoInstituicao",
    "versaoDesif"
})
public class Reg0000 extends AbstractRegistro {

    // Both competence bounds are kept as raw strings; nothing here checks their format or that the
    // start comes before the end.
    protected String anoMesFimCompetencia;
    protected String anoMesInicioCompetencia;
    protected String cnpj;
    protected String cnpjResponsavelRecolhimento;
    // Primitive, so a missing element leaves it at 0 rather than null, and callers cannot tell an
    // absent id from a zero one.
    protected long id;
    // Declared as the abstract type, so it holds whatever concrete subclass is set or
    // unmarshalled; that subclass must be known to the JAXB context.
    protected AbstractModulo modulo;
    // Enum fields are written as their constant names and typed as plain xs:string in the
    // generated schema.
    @XmlSchemaType(name = "string")
    protected TipoModuloEnum moduloDeclaracao;
    protected Municipio municipio;
    protected String nome;
    protected String protocoloDeclaracaoAnterior;
    @XmlSchemaType(name = "string")
    protected TipoArredondamentoValores tipoArredondamentoValores;
    @XmlSchemaType(name = "string")
    protected TipoConsolidacao tipoConsolidacao;
    @XmlSchemaType(name = "string")
    protected TipoDeclaracao tipoDeclaracao;
    @XmlSchemaType(name = "string")
    protected TipoInstituicao tipoInstituicao;
    protected String versaoDesif;

    // None of the setters validate their argument, so null is accepted and the field is then
    // omitted when marshalled.
    public String getAnoMesFimCompetencia() {
        return anoMesFimCompetencia;
    }

    public void setAnoMesFimCompetencia(String value) {
        this.anoMesFimCompetencia = value;
    }

    public String getAnoMesInicioCompetencia() {
        return anoMesInicioCompetencia;
    }

    public void setAnoMesInicioCompetencia(String value) {
        this.anoMesInicioCompetencia = value;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String value) {
        this.cnpj = value;
    }

    public String getCnpjResponsavelRecolhimento() {
        return cnpjResponsavelRecolhimento;
    }

    public void setCnpjResponsavelRecolhimento(String value) {
        this.cnpjResponsavelRecolhimento = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public AbstractModulo getModulo() {
        return modulo;
    }

    public void setModulo(AbstractModulo value) {
        this.modulo = value;
    }

    public TipoModuloEnum getModuloDeclaracao() {
        return moduloDeclaracao;
    }

    public void setModuloDeclaracao(TipoModuloEnum value) {
        this.moduloDeclaracao = value;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio value) {
        this.municipio = value;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public String getProtocoloDeclaracaoAnterior() {
        return protocoloDeclaracaoAnterior;
    }

    public void setProtocoloDeclaracaoAnterior(String value) {
        this.protocoloDeclaracaoAnterior = value;
    }

    public TipoArredondamentoValores getTipoArredondamentoValores() {
        return tipoArredondamentoValores;
    }

    public void setTipoArredondamentoValores(TipoArredondamentoValores value) {
        this.tipoArredondamentoValores = value;
    }

    public TipoConsolidacao getTipoConsolidacao() {
        return tipoConsolidacao;
    }

    public void setTipoConsolidacao(TipoConsolidacao value) {
        this.tipoConsolidacao = value;
    }

    public TipoDeclaracao getTipoDeclaracao() {
        return tipoDeclaracao;
    }

    public void setTipoDeclaracao(TipoDeclaracao value) {
        this.tipoDeclaracao = value;
    }

    public TipoInstituicao getTipoInstituicao() {
        return tipoInstituicao;
    }

    public void setTipoInstituicao(TipoInstituicao value) {
        this.tipoInstituicao = value;
    }

    public String getVersaoDesif() {
        return versaoDesif;
    }

    public void setVersaoDesif(String value) {
        this.versaoDesif = value;
    }

}
