package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.instituicoes.MotivoNaoExigibilidade;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.RegistroApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0430;
import br.com.dalritec.desif.dominio.tributos.Tributacao;

import com.im.imjutil.util.Util;
import com.im.imjutil.validation.Convert;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * Entidade que representa o Registro 0430 do DESIF.
 */
@Entity
@Table(name = "t_reg_0430")
@NamedQueries({ @NamedQuery(name = "Reg0430.findAll", query = "SELECT r FROM Reg0430 r") })
public class Reg0430 extends AbstractRegistro implements RegistroApuracaoIssqn, Comparable<Reg0430> {

    /** Serial da classe. **/
    private static final long serialVersionUID = 4266986677606724134L;

    /** Identificador da entidade. **/
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Id
    @Column(name = "id")
    private long id;

    /** Identificador do modulo. **/
    private @Column(name = "id_modulo")
    Long modulo;

    /** Referencia para <code>Reg0400ApuracaoIssqn</code>. **/
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "id_reg_0400")
    private Reg0400ApuracaoIssqn reg0400;

    /** Dependencia a qual se refere. **/
    @Column(name = "codigo_dependencia", length = 15)
    private String codigoDependencia = "";

    /** Codigo do subtitulo. **/
    @Column(name = "codigo_subtitulo", length = 30)
    private String codigoSubtitulo = "";

    /** Declaracao de conta mista. **/
    private @Column(name = "des_mista")
    int declaracaoContaMista;

    /** Tributacao ao quao o subtitulo faz referencia. **/
    @JoinColumn(name = "id_tributacao")
    private Tributacao tributacao;

    /** Valor total de credito no subtitulo. **/
    @Column(name = "valor_total_credito_subtitulo", precision = 14, scale = 2)
    private BigDecimal valorTotalCreditoSubtitulo = BigDecimal.ZERO;

    /** Valor total de debito no subtitulo. **/
    @Column(name = "valor_total_debito_subtitulo", precision = 14, scale = 2)
    private BigDecimal valorTotalDebitoSubtitulo = BigDecimal.ZERO;

    /** Receita declarada. **/
    @Column(name = "receita_declarada", precision = 14, scale = 2)
    private BigDecimal receitaDeclarada = BigDecimal.ZERO;

    /** Deducoes da receita declarada. **/
    @Column(name = "deducoes_receita_declarada", precision = 14, scale = 2)
    private BigDecimal deducoesReceitaDeclarada = BigDecimal.ZERO;

    /** Lista de Códigos das Deduções da Receita. **/
    @Column(name = "discriminacoes_deducoes", length = 255)
    private String discriminacoesDeducoes = "";

    /** Base de calculo da apuracao do issqn. **/
    @Column(name = "base_calculo", precision = 14, scale = 2)
    private BigDecimal baseCalculo = BigDecimal.ZERO;

    /** Aliquota do issqn apurada. **/
    @Column(name = "aliquota_issqn", precision = 14, scale = 2)
    private BigDecimal aliquotaIssqn;

    /** Valor do incentivo fiscal. **/
    @Column(name = "valor_incentivo_fiscal", precision = 14, scale = 2)
    private BigDecimal valorIncentivoFiscal = BigDecimal.ZERO;

    /** Discriminacao do incentivo fiscal, caso exista. **/
    @Column(name = "discriminacao_incentivo_fiscal", length = 255)
    private String discriminacaoIncentivoFiscal = "";

    /** Valor do issqn retido. **/
    @Column(name = "valr_issqn_retd", precision = 14, scale = 2)
    private BigDecimal valorIssqnRetido;

    /** Motivo de não exigibilidade. **/
    @Column(name = "motivo_nao_exigibilidade")
    @Enumerated(EnumType.ORDINAL)
    private MotivoNaoExigibilidade motivoNaoExigibilidade = MotivoNaoExigibilidade.NENHUM;

    /** Numero do processo de suspensao da exigibilidade. **/
    @Column(name = "processo_suspensao_exigibilidade", length = 20)
    private String processoSuspensaoExigibilidade = "";

    /**
     * Retorna o map de campos.
     * 
     * @return
     *         Mapa de campos do Reg0430.
     */
    @Override
    public Map<String, Campo> getCampos() {
        // The field map is built lazily from the Plain0430 layout on the first call that finds it
        // empty. Later calls return the same map without rebuilding it.
        if (super.getCampos().size() == 0) {
            super.alimentaCampos(new Plain0430());
        }
        return super.getCampos();
    }

    // Orders records by id only, which keeps it consistent with equals and hashCode. A null
    // argument sorts first, because this record is reported as greater.
    @Override
    public int compareTo(final Reg0430 o) {
        if (o != null) {
            final Long id = new Long(this.id);
            return id.compareTo(new Long(o.id));
        }
        return 1;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        // Identity is the database id alone, so two records with the same id are equal whatever
        // their other fields hold. Objects of other types and null are never equal.
        if (obj instanceof Reg0430) {
            final Reg0430 another = (Reg0430) obj;
            final Long id = new Long(this.id);
            return id.equals(another.id);
        }
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Derived from the id, so equal records always share a hash code. Changing the id after
        // the record is placed in a hash-based collection leaves it under the old hash.
        return new Long(this.id).hashCode();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(final long id) {
        this.id = id;
    }

    /** @return Registro0400 */
    public Reg0400ApuracaoIssqn getReg0400() {
        return reg0400;
    }

    /** @param reg0400 */
    public void setReg0400(final Reg0400ApuracaoIssqn reg0400) {
        // A null argument is ignored and the current reference is kept, so this setter can never
        // clear the link. The string, amount, tributacao and motivo setters below follow the same
        // rule and keep their defaults or last value.
        if (reg0400 != null) {
            this.reg0400 = reg0400;
        }
    }

    /** @return dependencia */
    public String getCodigoDependencia() {
        return codigoDependencia;
    }

    /** @param codigoDependencia */
    public void setCodigoDependencia(final String codigoDependencia) {
        if (codigoDependencia != null) {
            this.codigoDependencia = codigoDependencia;
        }
    }

    /** @return codigoSubtitulo */
    public String getCodigoSubtitulo() {
        return codigoSubtitulo;
    }

    // Trims the subtitle code, then adds "/" and the mixed-account declaration filled with '0' to
    // two characters. Trailing blanks in the stored code never reach the formatted value.
    public String getCodigoSubtituloFormatado() {
        return Convert.toString(codigoSubtitulo.trim(), "/", Util.fillChar(
                Convert.toString((declaracaoContaMista)), '0', 2, true));
    }

    /** @param codigoSubtitulo */
    public void setCodigoSubtitulo(final String codigoSubtitulo) {
        if (codigoSubtitulo != null) {
            this.codigoSubtitulo = codigoSubtitulo;
        }
    }

    /** @return tributacao */
    public Tributacao getTributacao() {
        return tributacao;
    }

    /** @param tributacao */
    public void setTributacao(final Tributacao tributacao) {
        if (tributacao != null) {
            this.tributacao = tributacao;
        }
    }

    @Override
    public String getCodigoDesif() {
        // tributacao starts null and its setter ignores null, so a record without one reports an
        // empty DESIF code instead of failing.
        return tributacao != null ? tributacao.getCodigoDesif() : "";
    }

    /** @return valorTotalCreditoSubtitulo */
    public BigDecimal getValorTotalCreditoSubtitulo() {
        return valorTotalCreditoSubtitulo;
    }

    /** @param valorTotalCreditoSubtitulo */
    public void setValorTotalCreditoSubtitulo(final BigDecimal valorTotalCreditoSubtitulo) {
        if (valorTotalCreditoSubtitulo != null) {
            this.valorTotalCreditoSubtitulo = valorTotalCreditoSubtitulo;
        }
    }

    /** @return valorTotalDebitoSubtitulo */
    public BigDecimal getValorTotalDebitoSubtitulo() {
        return valorTotalDebitoSubtitulo;
    }

    /** @param valorTotalDebitoSubtitulo */
    public void setValorTotalDebitoSubtitulo(final BigDecimal valorTotalDebitoSubtitulo) {
        if (valorTotalDebitoSubtitulo != null) {
            this.valorTotalDebitoSubtitulo = valorTotalDebitoSubtitulo;
        }
    }

    /** @return receitaDeclarada */
    public BigDecimal getReceitaDeclarada() {
        return receitaDeclarada;
    }

    /** @param receitaDeclarada */
    public void setReceitaDeclarada(final BigDecimal receitaDeclarada) {
        if (receitaDeclarada != null) {
            this.receitaDeclarada = receitaDeclarada;
        }
    }

    /** @return deducoesReceitaDeclarada */
    public BigDecimal getDeducoesReceitaDeclarada() {
        return deducoesReceitaDeclarada;
    }

    /** @param deducoesReceitaDeclarada */
    public void setDeducoesReceitaDeclarada(final BigDecimal deducoesReceitaDeclarada) {
        if (deducoesReceitaDeclarada != null) {
            this.deducoesReceitaDeclarada = deducoesReceitaDeclarada;
        }
    }

    /** @return discriminacoesDeducoes */
    public String getDiscriminacoesDeducoes() {
        return discriminacoesDeducoes;
    }

    /** @param discriminacoesDeducoes */
    public void setDiscriminacoesDeducoes(final String discriminacoesDeducoes) {
        if (discriminacoesDeducoes != null) {
            this.discriminacoesDeducoes = discriminacoesDeducoes;
        }
    }

    /** @return baseCalculo */
    public BigDecimal getBaseCalculo() {
        return baseCalculo;
    }

    /** @param baseCalculo */
    public void setBaseCalculo(final BigDecimal baseCalculo) {
        if (baseCalculo != null) {
            this.baseCalculo = baseCalculo;
        }
    }

    // Unlike most amounts, the aliquota has no default and its setter accepts null, so callers
    // must expect null here.
    @Override
    public BigDecimal getAliquotaIssqn() {
        return aliquotaIssqn;
    }

    /** @param aliquotaIssqn */
    public void setAliquotaIssqn(final BigDecimal aliquotaIssqn) {
        this.aliquotaIssqn = aliquotaIssqn;
    }

    /**
     * Retorna o valor do incentivo fiscal.
     * 
     * @return
     */
    public BigDecimal getValorIncentivoFiscal() {
        return valorIncentivoFiscal;
    }

    /**
     * Coloca o valor do incentivo fiscal.
     * 
     * @param valorIncentivoFiscal
     *            Valor do incentivo fiscal.
     */
    public void setValorIncentivoFiscal(final BigDecimal valorIncentivoFiscal) {
        if (valorIncentivoFiscal != null) {
            this.valorIncentivoFiscal = valorIncentivoFiscal;
        }
    }

    /**
     * Retorna a discrimincatao do incentivo fiscal.
     * 
     * @return
     */
    public String getDiscriminacaoIncentivoFiscal() {
        return discriminacaoIncentivoFiscal;
    }

    /**
     * Coloca a discriminacao do incentivo fiscal.
     * 
     * @param discriminacaoIncentivoFiscal
     *            String.
     */
    public void setDiscriminacaoIncentivoFiscal(final String discriminacaoIncentivoFiscal) {
        if (discriminacaoIncentivoFiscal != null) {
            this.discriminacaoIncentivoFiscal = discriminacaoIncentivoFiscal;
        }
    }

    /**
     * Retorna o motivo da não exigibilidade.
     * 
     * @return MotivoNaoExigibilidade.
     */
    public MotivoNaoExigibilidade getMotivoNaoExigibilidade() {
        return motivoNaoExigibilidade;
    }

    /**
     * Define o motivo da não exigibilidade.
     * 
     * @param motivoNaoExigibilidade
     *            Um dos motivos definidos na entidade MotivoNaoExigibilidade.
     */
    public void setMotivoNaoExigibilidade(final MotivoNaoExigibilidade motivoNaoExigibilidade) {
        if (motivoNaoExigibilidade != null) {
            this.motivoNaoExigibilidade = motivoNaoExigibilidade;
        }
    }

    /**
     * Retorna o processo de suspensão de exigibilidade.
     * 
     * @return String.
     */
    public String getProcessoSuspensaoExigibilidade() {
        return processoSuspensaoExigibilidade;
    }

    /**
     * Define o numero do processo de suspensao da exigibilidade.
     * 
     * @param processoSuspensaoExigibilidade
     *            String.
     */
    public void setProcessoSuspensaoExigibilidade(final String processoSuspensaoExigibilidade) {
        if (processoSuspensaoExigibilidade != null) {
            this.processoSuspensaoExigibilidade = processoSuspensaoExigibilidade;
        }
    }

    @Override
    public TipoRegistro getTipoRegistro() {
        return TipoRegistro.REG_0430;
    }

    // Needs reg0400 and its Reg0000 to be set, otherwise this throws NullPointerException. The
    // competence and municipal code getters below depend on the same chain.
    public String getCnpj() {
        return reg0400.getReg0000().getCnpj();
    }

    @Override
    public Date getAnoMesInicioCompetencia() {
        // The competence is read as year then month: the first four characters are the year and
        // the rest are the month. For "201503" this sets year 2015 and month March.
        final String competencia = reg0400.getReg0000().getAnoMesInicioCompetencia();
        // The day is the first of the month; the time of day comes from the current clock and is
        // not reset, so the returned Date carries it along.
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, Convert.toInteger(competencia.substring(0, 4)));
        // Calendar months count from zero, hence the minus one: "03" becomes 2.
        c.set(Calendar.MONTH, Convert.toInteger(competencia.substring(4)) - 1);
        return c.getTime();
    }

    @Override
    public Date getAnoMesFimCompetencia() {
        // Same parsing as the start of competence, applied to the end month.
        final String competencia = reg0400.getReg0000().getAnoMesFimCompetencia();
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, Convert.toInteger(competencia.substring(0, 4)));
        c.set(Calendar.MONTH, Convert.toInteger(competencia.substring(4)) - 1);
        return c.getTime();
    }

    @Override
    public String getCodigoMunicipal() {
        return getReg0400().getReg0000().getCodigoMunicipal();
    }

    public void setModulo(final Long idDoModulo) {
        modulo = idDoModulo;
    }

    public Long getModulo() {
        return modulo;
    }

    // Defaults to 0 as a primitive. It is the number placed after "/" in the formatted subtitle
    // code.
    public int getDeclaracaoContaMista() {
        return declaracaoContaMista;
    }

    public void setDeclaracaoContaMista(final int declaracaoContaMista) {
        this.declaracaoContaMista = declaracaoContaMista;
    }

    public BigDecimal getValorIssqnRetido() {
        return valorIssqnRetido;
    }

    // Like the aliquota, the retained ISSQN has no default and accepts null.
    public void setValorIssqnRetido(final BigDecimal valorIssqnRetido) {
        this.valorIssqnRetido = valorIssqnRetido;
    }

}
