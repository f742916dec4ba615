/*
 * Maps one financial institution's registration within a municipal configuration to a row of
 * t_instituicao_financeira_municipio. The row holds status flags, a differentiated rate, activity
 * and submission-start dates, a responsible CNPJ and linked people. Apart from the accessors, the
 * only logic is addHistoriocoPeriodoFiscalizado, which appends a non-null period to the
 * fiscalized-period history. The five collections are fetched lazily, so they have to be read or
 * changed while the entity is still managed by its persistence context. The certificate list is
 * written through CertificadoAutorizado, and each of the others through its own join table.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.pessoa.Pessoa;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Cacheable
@Table(name = "t_instituicao_financeira_municipio")
public class InstituicaoFinanceiraMunicipio implements Serializable, Comparable<InstituicaoFinanceiraMunicipio> {

    /**
     * Kept fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -4100856242785409623L;

    /**
     * IDENTITY leaves the value to the database's auto-increment column, so it stays 0 on a new
     * instance until the insert runs.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IdInstituicaoFinanceiraMunicipio")
    private long id;

    @JoinColumn(name = "IdConfiguracaoMunicipio")
    @OneToOne
    private ConfiguracaoMunicipio configuracaoMunicipio;

    /**
     * Same eager one-to-one mapping, pointing at the institution itself through a key column in
     * this table.
     */
    @JoinColumn(name = "IdInstituicaoFinanceira")
    @OneToOne
    private InstituicaoFinanceira instituicaoFinanceira;

    @Column(name = "IndicaProducao")
    private boolean emProducao;

    @Column(name = "IndicaAuditoria")
    private boolean emAuditoria;

    @Column(name = "IndicaCooperativa")
    private boolean indicaCooperativa;

    /**
     * Precision 5 with scale 2 allows at most three integer digits and two decimals, so 999.99 is
     * the largest value the column holds and 2.5 is stored as 2.50.
     */
    @Column(name = "ValorAliquotaDiferenciada", precision = 5, scale = 2)
    private BigDecimal aliquotaDiferenciada;

    @JoinColumn(name = "IdDependenciaCentralizadora")
    private Dependencia dependenciaCentralizadora;

    /**
     * TemporalType.DATE stores only the calendar day, so any time of day in the Date is dropped on
     * save; the same holds for the four other dates below.
     */
    @Column(name = "DtInicioAtividade")
    @Temporal(TemporalType.DATE)
    private Date dataInicioAtividade;

    @Column(name = "DtEncerramentoAtividade")
    @Temporal(TemporalType.DATE)
    private Date dataEncerramentoAtividade;

    @Column(name = "DtInicioEnvioApuracao")
    @Temporal(TemporalType.DATE)
    private Date dataInicioEnvioApuracao;
    
    @Column(name = "DtInicioEnvioInformacoesComuns")
    @Temporal(TemporalType.DATE)
    private Date dataInicioEnvioInformacoesComuns;
    
    @Column(name = "DtInicioEnvioDemonstrativoContabil")
    @Temporal(TemporalType.DATE)
    private Date dataInicioEnvioDemonstrativoContabil;
    
    @Column(name = "cnpjResponsavel")
    private String cnpjResponsavel;

    @JoinColumn(name = "IdContadorResponsavel")
    private Pessoa contador;

    /**
     * The instituicaoFinanceiraMunicipio field of CertificadoAutorizado owns this mapping, so a
     * certificate is linked only once that field is set; adding it to this list alone writes no
     * foreign key. CascadeType.ALL carries persist, merge and remove of this entity on to every
     * certificate in the list.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "instituicaoFinanceiraMunicipio", fetch = FetchType.LAZY)
    private List<CertificadoAutorizado> listaCertificados;

    /**
     * Unlike the certificate list, this side owns the link: each Periodo in the list becomes a row
     * pairing the two ids in r_historico_periodo_fiscalizado when the entity is flushed.
     */
    @OneToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "r_historico_periodo_fiscalizado",
            joinColumns = @JoinColumn(name = "IdInstituicaoFinanceiraMunicipio", referencedColumnName = "IdInstituicaoFinanceiraMunicipio"),
            inverseJoinColumns = @JoinColumn(name = "IdPeriodo", referencedColumnName = "IdPeriodo"))
    private List<Periodo> historiocoPeriodoFiscalizado;

    /**
     * As a one-to-many, each Pessoa is meant to appear as manager of at most one instance, with
     * the pairs kept in r_gerente_instituicao_financeira. listaProcurador below follows the same
     * rule with its own table.
     */
    @OneToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "r_gerente_instituicao_financeira",
            joinColumns = @JoinColumn(name = "IdInstituicaoFinanceiraMunicipio", referencedColumnName = "IdInstituicaoFinanceiraMunicipio"),
            inverseJoinColumns = @JoinColumn(name = "IdPessoa", referencedColumnName = "IdPessoa"))
    private List<Pessoa> listaGerente;

    @OneToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "r_procurador_instituicao_financeira",
            joinColumns = @JoinColumn(name = "IdInstituicaoFinanceiraMunicipio", referencedColumnName = "IdInstituicaoFinanceiraMunicipio"),
            inverseJoinColumns = @JoinColumn(name = "IdPessoa", referencedColumnName = "IdPessoa"))
    private List<Pessoa> listaProcurador;

    /**
     * Many-to-many, unlike the manager and attorney lists, so the same Pessoa can be a partner of
     * several instances through r_socio_instituicao_financeira.
     */
    @ManyToMany(fetch = FetchType.LAZY)
    @JoinTable(name = "r_socio_instituicao_financeira",
            joinColumns = @JoinColumn(name = "IdInstituicaoFinanceiraMunicipio", referencedColumnName = "IdInstituicaoFinanceiraMunicipio"),
            inverseJoinColumns = @JoinColumn(name = "IdPessoa", referencedColumnName = "IdPessoa"))
    private List<Pessoa> listaSocio;

    /**
     * Adiciona um período ao histórico de períodos fiscalizados, se não for nulo.
     *
     * @param historiocoPeriodoFiscalizado the period to add
     */
    public void addHistoriocoPeriodoFiscalizado(Periodo historiocoPeriodoFiscalizado) {
        // Null periods are ignored, so callers can pass a lookup result straight in without
        // checking it.
        if (historiocoPeriodoFiscalizado != null) {
            // Appends to whatever list the getter returns. The new pair reaches the join table
            // only if the entity is managed at flush time or is merged later.
            this.getHistoriocoPeriodoFiscalizado().add(historiocoPeriodoFiscalizado);
        }
    }

    @Override
    public int compareTo(InstituicaoFinanceiraMunicipio o) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return the indicaCooperativa
     */
    public boolean isIndicaCooperativa() {
        return indicaCooperativa;
    }

    /**
     * @param indicaCooperativa
     */
    public void setIndicaCooperativa(boolean indicaCooperativa) {
        this.indicaCooperativa = indicaCooperativa;
    }

    /**
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the configuracaoMunicipio
     */
    public ConfiguracaoMunicipio getConfiguracaoMunicipio() {
        return configuracaoMunicipio;
    }

    /**
     * @param configuracaoMunicipio
     */
    public void setConfiguracaoMunicipio(ConfiguracaoMunicipio configuracaoMunicipio) {
        this.configuracaoMunicipio = configuracaoMunicipio;
    }

    /**
     * @return the instituicaoFinanceira
     */
    public InstituicaoFinanceira getInstituicaoFinanceira() {
        return instituicaoFinanceira;
    }

    /**
     * @param instituicaoFinanceira
     */
    public void setInstituicaoFinanceira(InstituicaoFinanceira instituicaoFinanceira) {
        this.instituicaoFinanceira = instituicaoFinanceira;
    }

    /**
     * @return the emProducao
     */
    public boolean isEmProducao() {
        return emProducao;
    }

    /**
     * @param emProducao
     */
    public void setEmProducao(boolean emProducao) {
        this.emProducao = emProducao;
    }

    @Deprecated
    public boolean isEmAuditoria() {
        return emAuditoria;
    }

    public void setEmAuditoria(boolean emAuditoria) {
        this.emAuditoria = emAuditoria;
    }

    /**
     * @return the aliquotaDiferenciada
     */
    public BigDecimal getAliquotaDiferenciada() {
        return aliquotaDiferenciada;
    }

    /**
     * @param aliquotaDiferenciada
     */
    public void setAliquotaDiferenciada(BigDecimal aliquotaDiferenciada) {
        this.aliquotaDiferenciada = aliquotaDiferenciada;
    }

    /**
     * @return the dependenciaCentralizadora
     */
    public Dependencia getDependenciaCentralizadora() {
        return dependenciaCentralizadora;
    }

    /**
     * @param dependenciaCentralizadora
     */
    public void setDependenciaCentralizadora(Dependencia dependenciaCentralizadora) {
        this.dependenciaCentralizadora = dependenciaCentralizadora;
    }

    /**
     * @return the dataInicioAtividade
     */
    public Date getDataInicioAtividade() {
        return dataInicioAtividade;
    }

    /**
     * @param dataInicioAtividade
     */
    public void setDataInicioAtividade(Date dataInicioAtividade) {
        this.dataInicioAtividade = dataInicioAtividade;
    }

    /**
     * @return the dataEncerramentoAtividade
     */
    public Date getDataEncerramentoAtividade() {
        return dataEncerramentoAtividade;
    }

    /**
     * @param dataEncerramentoAtividade
     */
    public void setDataEncerramentoAtividade(Date dataEncerramentoAtividade) {
        this.dataEncerramentoAtividade = dataEncerramentoAtividade;
    }

    /**
     * @return the contador
     */
    public Pessoa getContador() {
        return contador;
    }

    /**
     * @param contador
     */
    public void setContador(Pessoa contador) {
        this.contador = contador;
    }

    /**
     * @return the listaCertificados
     */
    public List<CertificadoAutorizado> getListaCertificados() {
        // Returns the lazy collection as loaded, so it has to be read while the entity is still
        // managed, before its persistence context closes.
        return listaCertificados;
    }

    /**
     * @param listaCertificados
     */
    public void setListaCertificados(List<CertificadoAutorizado> listaCertificados) {
        // Replacing the list does not set each certificate's back-reference, and the link is
        // stored only from the certificate side.
        this.listaCertificados = listaCertificados;
    }

    /**
     * @return the historiocoPeriodoFiscalizado
     */
    public List<Periodo> getHistoriocoPeriodoFiscalizado() {
        return historiocoPeriodoFiscalizado;
    }

    /**
     * @param historiocoPeriodoFiscalizado the historiocoPeriodoFiscalizado to
     * set
     */
    public void setHistoriocoPeriodoFiscalizado(List<Periodo> historiocoPeriodoFiscalizado) {
        // Because this side owns the join table, the stored pairs follow the new list once the
        // managed entity is flushed.
        this.historiocoPeriodoFiscalizado = historiocoPeriodoFiscalizado;
    }

    /**
     * @return the listaGerente
     */
    public List<Pessoa> getListaGerente() {
        return listaGerente;
    }

    /**
     * @param listaGerente
     */
    public void setListaGerente(List<Pessoa> listaGerente) {
        this.listaGerente = listaGerente;
    }

    /**
     * @return the listaProcurador
     */
    public List<Pessoa> getListaProcurador() {
        return listaProcurador;
    }

    /**
     * @param listaProcurador
     */
    public void setListaProcurador(List<Pessoa> listaProcurador) {
        this.listaProcurador = listaProcurador;
    }

    /**
     * @return the listaSocio
     */
    public List<Pessoa> getListaSocio() {
        return listaSocio;
    }

    /**
     * @param listaSocio
     */
    public void setListaSocio(List<Pessoa> listaSocio) {
        this.listaSocio = listaSocio;
    }

    /**
     * @return the dataInicioEnvioApuracao
     */
    public Date getDataInicioEnvioApuracao() {
        return dataInicioEnvioApuracao;
    }

    /**
     * @param dataInicioEnvioApuracao the dataInicioEnvioApuracao to set
     */
    public void setDataInicioEnvioApuracao(Date dataInicioEnvioApuracao) {
        this.dataInicioEnvioApuracao = dataInicioEnvioApuracao;
    }

    /**
     * @return the dataInicioEnvioInformacoesComuns
     */
    public Date getDataInicioEnvioInformacoesComuns() {
        return dataInicioEnvioInformacoesComuns;
    }

    /**
     * @param dataInicioEnvioInformacoesComuns the dataInicioEnvioInformacoesComuns to set
     */
    public void setDataInicioEnvioInformacoesComuns(Date dataInicioEnvioInformacoesComuns) {
        this.dataInicioEnvioInformacoesComuns = dataInicioEnvioInformacoesComuns;
    }

    /**
     * @return the dataInicioEnvioDemonstrativoContabil
     */
    public Date getDataInicioEnvioDemonstrativoContabil() {
        return dataInicioEnvioDemonstrativoContabil;
    }

    /**
     * @param dataInicioEnvioDemonstrativoContabil the dataInicioEnvioDemonstrativoContabil to set
     */
    public void setDataInicioEnvioDemonstrativoContabil(Date dataInicioEnvioDemonstrativoContabil) {
        this.dataInicioEnvioDemonstrativoContabil = dataInicioEnvioDemonstrativoContabil;
    }

    /**
     * @return the cnpjResponsavel
     */
    public String getCnpjResponsavel() {
        return cnpjResponsavel;
    }

    /**
     * @param cnpjResponsavel the cnpjResponsavel to set
     */
    public void setCnpjResponsavel(String cnpjResponsavel) {
        this.cnpjResponsavel = cnpjResponsavel;
    }
}
