/*
 * Persistent settings for one municipality, stored in t_configuracao_municipio. It links a
 * Municipio to version strings, enum-coded processing choices, web-service URLs, an access token,
 * dates that bound file submission, a logo image and two owned child lists: tax entries and
 * financial institutions. The no-argument constructor fills the logo and both lists and stamps
 * both submission dates with the current time. The setters for the logo and the lists ignore null,
 * so calls through them never clear those values. Identity, ordering and hashing all use only the
 * generated id.
 */
package br.com.dalritec.desif.dominio.municipios;

import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoValores;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;
import br.com.dalritec.desif.dominio.instituicoes.TipoInscricaoMunicipal;
import br.com.dalritec.desif.dominio.tributos.TipoGrupoCosif;
import br.com.dalritec.desif.infra.utils.Imagem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.Index;

@Entity
@Cacheable
@Table(name = "t_configuracao_municipio")
@NamedQueries({@NamedQuery(name = "ConfiguracaoMunicipio.findAll", query = "SELECT c FROM ConfiguracaoMunicipio c")})
public class ConfiguracaoMunicipio implements Serializable, Comparable<ConfiguracaoMunicipio> {
    private static final long serialVersionUID = 61351323667914000L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;

    // The foreign key to the municipality is held in column id_municipio of this table.
    // obterCodigoIbge reads the municipal code through this link.
    @JoinColumn(name = "id_municipio")
    private Municipio municipio;

    @Column(name = "versao_abrasf", length = 10)
    private String versaoABRASF = "";

    @Column(name = "versao_aplicativo", length = 10)
    private String versaoAplicativo = "";

    // All four enums here are stored by ORDINAL, that is, by their zero-based position in the
    // enum. Inserting or reordering constants in TipoConsolidacao, TipoArredondamentoValores,
    // TipoInscricaoMunicipal or TipoGrupoCosif changes the meaning of rows already saved. NENHUM
    // is only the default for new instances.
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_consolidacao")
    private TipoConsolidacao tipoConsolidacao = TipoConsolidacao.NENHUM;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_arredondamento_valores")
    private TipoArredondamentoValores tipoArredondamentoValores = TipoArredondamentoValores.NENHUM;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_inscricao_municipal")
    private TipoInscricaoMunicipal tipoInscricaoMunicipal = TipoInscricaoMunicipal.NENHUM;

    @Enumerated(EnumType.ORDINAL)
    @Column(name = "tipo_grupo_cosif")
    private TipoGrupoCosif tipoGrupoCosif = TipoGrupoCosif.NENHUM;

    @Column(name = "url_webiss_producao")
    private String urlWebissProducao = "";

    @Column(name = "url_webiss_homologacao")
    private String urlWebissHomologacao = "";

    @Column(name = "integracao_webiss2")
    private boolean integracaoWebiss2;

    // EclipseLink's @Index asks for a database index on this column, which lookups by token such
    // as obterPorTokenDeAutenticacao can use.
    @Index
    @Column(name = "auth_token")
    private String authToken = "";

    @Column(name = "em_Producao")
    private boolean emProducao;

    @Column(name = "deve_verificar_se_guia_retificada_esta_paga")
    private boolean deveVerificarSeGuiaRetificadaEstaPaga;

    // TIMESTAMP keeps both date and time of day. The DATE-typed fields further down keep only the
    // date.
    @Column(name = "data_competencia_inicial_emissao_guias")
    @Temporal(TemporalType.TIMESTAMP)
    private Date competenciaInicialEmissaoGuias;

    // mappedBy makes TributacaoMunicipio.configuracao the owning side, so the foreign key is
    // written from each child's field and not from this list. cascade ALL makes persist, merge and
    // remove on this configuration reach every entry in the list.
    @OneToMany(mappedBy = "configuracao", cascade = CascadeType.ALL)
    private List<TributacaoMunicipio> tributosDoMunicipio;

    // Holds the image bytes as a large object. The constructor preloads it with the report logo,
    // so it is non-empty until replaced.
    @Lob
    @Column(name = "brasao")
    private byte[] brasao;

    @Column(name = "dados_complementares")
    private String dadosComplementares = "";

    @Column(name = "indica_servico_alternativo")
    private boolean indicaServicoAlternativo = false;

    @Column(name = "deve_validar_criticas_online")
    private boolean deveValidarCriticasOnline;

    // The foreign key is owned by InstituicaoFinanceiraMunicipio's configuracaoMunicipio field.
    // Cascade ALL carries persist, merge and remove to each institution in the list.
    @OneToMany(mappedBy = "configuracaoMunicipio", cascade = CascadeType.ALL)
    private List<InstituicaoFinanceiraMunicipio> instituicoesFinanceiras;
    // The column name differs from the field name. JPQL must use dataInicialExigibilidadeArquivo,
    // while native SQL must use dataInicialEnvioArquivo; the same split applies to the end date
    // below.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dataInicialEnvioArquivo")
    private Date dataInicialExigibilidadeArquivo;
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "dataFinalEnvioArquivo")
    private Date dataFinalExigibilidadeArquivo;
    @Column(name = "indicaExigenciaGrupo8Cosif")
    private boolean indicaExigenciaGrupo8Cosif;

    @Column(name = "urlDec")
    private String urlDec;

    // A day count held as text, so numeric use needs conversion and no range is enforced here.
    @Column(name = "qtdDiasCumprimento")
    private String qtdDiasCumprimento;

    // TemporalType.DATE stores only the calendar date, with the time of day dropped.
    @Temporal(TemporalType.DATE)
    @Column(name = "dataInicioEnvio31")
    private Date dataInicioEnvio31;

    @Temporal(TemporalType.DATE)
    @Column(name = "dataInicioEnvioCooperativa31")
    private Date dataInicioEnvioCooperativa31;

    /**
     * @return the dataInicioEnvioCooperativa31
     */
    public Date getDataInicioEnvioCooperativa31() {
        return dataInicioEnvioCooperativa31;
    }

    /**
     * @param dataInicioEnvioCooperativa31 the dataInicioEnvioCooperativa31 to set
     */
    public void setDataInicioEnvioCooperativa31(Date dataInicioEnvioCooperativa31) {
        this.dataInicioEnvioCooperativa31 = dataInicioEnvioCooperativa31;
    }

    // Both exigibility dates get separate new Date() calls made moments apart. A fresh
    // configuration therefore starts with a window that opens and closes at its creation time
    // until the setters change it.
    public ConfiguracaoMunicipio() {
        this.brasao = Imagem.LOGO_RELATORIO.getByteArray();
        this.tributosDoMunicipio = new ArrayList<TributacaoMunicipio>();
        this.instituicoesFinanceiras = new ArrayList<InstituicaoFinanceiraMunicipio>();
        this.dataInicialExigibilidadeArquivo = new Date();
        this.dataFinalExigibilidadeArquivo = new Date();
        this.indicaExigenciaGrupo8Cosif = false;

    }

    // Orders by ascending id, in step with equals and hashCode. A null argument returns 1, so any
    // instance sorts after null.
    public int compareTo(ConfiguracaoMunicipio o) {
        if (o != null) {
            Long id = new Long(this.id);
            return id.compareTo(new Long(o.id));
        } else {
            return 1;
        }
    }

    // Compares only ids: another.id is autoboxed, and Long.equals compares the values. Instances
    // not yet saved all have id 0 and so equal each other. Subclasses pass the instanceof test.
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ConfiguracaoMunicipio) {
            ConfiguracaoMunicipio another = (ConfiguracaoMunicipio) obj;
            Long id = new Long(this.id);
            return id.equals(another.id);
        } else {
            return false;
        }
    }

    // Long.hashCode folds the two 32-bit halves with XOR. For id 5 the result is 5, and ids equal
    // under equals always hash alike.
    @Override
    public int hashCode() {
        return new Long(this.id).hashCode();
    }

    public Date getDataInicioEnvio31() {
        return dataInicioEnvio31;
    }

    public void setDataInicioEnvio31(Date dataInicioEnvio31) {
        this.dataInicioEnvio31 = dataInicioEnvio31;
    }

    // Returns the field itself, not a copy. Entries added here are cascaded on save, but each
    // needs setConfiguracao(this) for its foreign key to be written.
    public List<TributacaoMunicipio> getTributosDoMunicipio() {
        return tributosDoMunicipio;
    }

    public Date getDataInicialExigibilidadeArquivo() {
        return dataInicialExigibilidadeArquivo;
    }

    public void setDataInicialExigibilidadeArquivo(Date dataInicialExigibilidadeArquivo) {
        this.dataInicialExigibilidadeArquivo = dataInicialExigibilidadeArquivo;
    }

    public Date getDataFinalExigibilidadeArquivo() {
        return dataFinalExigibilidadeArquivo;
    }

    public void setDataFinalExigibilidadeArquivo(Date dataFinalExigibilidadeArquivo) {
        this.dataFinalExigibilidadeArquivo = dataFinalExigibilidadeArquivo;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    public String getVersaoABRASF() {
        return versaoABRASF;
    }

    public void setVersaoABRASF(String versaoABRASF) {
        this.versaoABRASF = versaoABRASF;
    }

    public String getUrlWebissProducao() {
        return urlWebissProducao;
    }

    public void setUrlWebissProducao(String urlProducao) {
        this.urlWebissProducao = urlProducao;
    }

    public String getUrlWebissHomologacao() {
        return urlWebissHomologacao;
    }

    public void setUrlWebissHomologacao(String urlHomologacao) {
        this.urlWebissHomologacao = urlHomologacao;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public TipoConsolidacao getTipoConsolidacao() {
        return tipoConsolidacao;
    }

    public void setTipoConsolidacao(TipoConsolidacao tipoConsolidacao) {
        this.tipoConsolidacao = tipoConsolidacao;
    }

    public TipoArredondamentoValores getTipoArredondamentoValores() {
        return tipoArredondamentoValores;
    }

    public void setTipoArredondamentoValores(TipoArredondamentoValores tipoArredondamentoValores) {
        this.tipoArredondamentoValores = tipoArredondamentoValores;
    }

    public TipoInscricaoMunicipal getTipoInscricaoMunicipal() {
        return tipoInscricaoMunicipal;
    }

    public void setTipoInscricaoMunicipal(TipoInscricaoMunicipal tipoInscricaoMunicipal) {
        this.tipoInscricaoMunicipal = tipoInscricaoMunicipal;
    }

    public TipoGrupoCosif getTipoGrupoCosif() {
        return tipoGrupoCosif;
    }

    public void setTipoGrupoCosif(TipoGrupoCosif tipoGrupoCosif) {
        this.tipoGrupoCosif = tipoGrupoCosif;
    }

    public boolean isEmProducao() {
        return emProducao;
    }

    public void setEmProducao(boolean emProducao) {
        this.emProducao = emProducao;
    }

    public Date getCompetenciaInicialEmissaoGuias() {
        return competenciaInicialEmissaoGuias;
    }

    public void setCompetenciaInicialEmissaoGuias(Date competenciaInicialEmissãoGuias) {
        this.competenciaInicialEmissaoGuias = competenciaInicialEmissãoGuias;
    }

    public byte[] getBrasao() {
        return brasao;
    }

    // A null argument leaves the current image, which is at least the constructor's default logo,
    // so the image cannot be cleared through this setter.
    public void setBrasao(byte[] brasao) {
        if (brasao != null) {
            this.brasao = brasao;
        }
    }

    public String getDadosComplementares() {
        return dadosComplementares;
    }

    public void setDadosComplementares(String dadosComplementares) {
        this.dadosComplementares = dadosComplementares;
    }

    public boolean getIndicaServicoAlternativo() {
        return indicaServicoAlternativo;
    }

    public void setIndicaServicoAlternativo(boolean indicaServicoAlternativo) {
        this.indicaServicoAlternativo = indicaServicoAlternativo;
    }

    public List<InstituicaoFinanceiraMunicipio> getInstituicoesFinanceiras() {
        return instituicoesFinanceiras;
    }

    // A null argument is ignored, so the list set by the constructor is never replaced by null
    // through here. A non-null list becomes the owned collection itself.
    public void setInstituicoesFinanceiras(List<InstituicaoFinanceiraMunicipio> instituicoesFinanceiras) {
        if (instituicoesFinanceiras != null) {
            this.instituicoesFinanceiras = instituicoesFinanceiras;
        }
    }

    public void setTributosDoMunicipio(List<TributacaoMunicipio> tributosDoMunicipio) {
        if (tributosDoMunicipio != null) {
            this.tributosDoMunicipio = tributosDoMunicipio;
        }
    }

    public boolean isDeveVerificarSeGuiaRetificadaEstaPaga() {
        return deveVerificarSeGuiaRetificadaEstaPaga;
    }

    public void setDeveVerificarSeGuiaRetificadaEstaPaga(boolean deveVerificarSeGuiaRetificadaEstaPaga) {
        this.deveVerificarSeGuiaRetificadaEstaPaga = deveVerificarSeGuiaRetificadaEstaPaga;
    }

    // Returns the linked municipality's codigoMunicipal, or null when no municipality is set.
    public String obterCodigoIbge() {
        if (this.municipio != null) {
            return this.municipio.getCodigoMunicipal();
        } else {
            return null;
        }
    }

    public boolean isDeveValidarCriticasOnline() {
        return deveValidarCriticasOnline;
    }

    public void setDeveValidarCriticasOnline(boolean deveValidarCriticasOnline) {
        this.deveValidarCriticasOnline = deveValidarCriticasOnline;
    }


    public boolean isIntegracaoWebiss2() {
        return integracaoWebiss2;
    }

    public void setIntegracaoWebiss2(boolean integracaoWebiss2) {
        this.integracaoWebiss2 = integracaoWebiss2;
    }

    public boolean isIndicaExigenciaGrupo8Cosif() {
        return indicaExigenciaGrupo8Cosif;
    }

    public void setIndicaExigenciaGrupo8Cosif(boolean indicaExigenciaGrupo8Cosif) {
        this.indicaExigenciaGrupo8Cosif = indicaExigenciaGrupo8Cosif;
    }

    public String getUrlDec() {
        return urlDec;
    }

    public void setUrlDec(String urlDec) {
        this.urlDec = urlDec;
    }

    public String getQtdDiasCumprimento() {
        return qtdDiasCumprimento;
    }

    public void setQtdDiasCumprimento(String qtdDiasCumprimento) {
        this.qtdDiasCumprimento = qtdDiasCumprimento;
    }
}
