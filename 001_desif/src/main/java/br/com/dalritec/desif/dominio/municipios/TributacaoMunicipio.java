/*
 * Persistent tax entry for a municipality, stored in t_tributacao_municipio. It holds a code, a
 * linked Tributacao, a rate, and a validity window. The window's start is text with the year first
 * and the month in the last two places, and its end is a Date. Each entry belongs to a
 * ConfiguracaoMunicipio through the configuracao field, which is the owning side of that
 * configuration's tributosDoMunicipio list. Identity, ordering and hashing use only the id.
 */
package br.com.dalritec.desif.dominio.municipios;

import br.com.dalritec.desif.dominio.tributos.Tributacao;

import com.im.imjutil.validation.Convert;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.Index;

@Entity
@Table(name = "t_tributacao_municipio")
@Index(name = "i_tributacao_municipio_codigo", columnNames = "codigo_tributacao")
@NamedQueries(
        {
                @NamedQuery(name = "TributacaoMunicipio.findAll", query = "SELECT tm FROM TributacaoMunicipio tm")
        }
)
public class TributacaoMunicipio implements Serializable, Comparable<TributacaoMunicipio> {
    private static final long serialVersionUID = -2487115742887971678L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;

    @JoinColumn(name = "id_municipio")
    private Municipio municipio =  null;

    // Owning side of the configuration link. When an entry is added to a configuration's list,
    // this field must be set too, or id_configuracao_municipio is written as null.
    @JoinColumn(name = "id_configuracao_municipio")
    private ConfiguracaoMunicipio configuracao;

    @Index
    @Column(name = "codigo_tributacao", length = 20)
    private String codigoTributacao = "";

    @JoinColumn(name = "id_tributacao")
    private Tributacao tributacao =  null;

    // Precision 5 with scale 2 allows values up to 999.99. Unlike most setters here,
    // setAliquotaTributacaoMunicipio accepts null.
    @Column(name = "aliquota_tributacao_municipio", precision = 5, scale = 2)
    private BigDecimal aliquotaTributacaoMunicipio = BigDecimal.ZERO;

    // Until set, the default "" makes the year and month helpers below throw
    // StringIndexOutOfBoundsException.
    @Column(name = "ano_mes_inicio_vigencia", length = 6)
    private String anoMesInicioVigencia = "";

    // TemporalType.DATE drops the time of day when stored.
    @Column(name = "competencia_fim_vigencia", length = 6)
    @Temporal(TemporalType.DATE)
    private Date competenciaFimVigencia;

    public int compareTo(TributacaoMunicipio o) {
        if (o != null) {
            Long id = new Long(this.id);
            return id.compareTo(new Long(o.id));
        } else {
            return 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TributacaoMunicipio) {
            TributacaoMunicipio another = (TributacaoMunicipio) obj;
            Long id = new Long(this.id);
            return id.equals(another.id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return new Long(this.id).hashCode();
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

    // This setter and those for the code, Tributacao and start text ignore null, so once set these
    // fields cannot be cleared through them.
    public void setMunicipio(Municipio municipio) {
        if (municipio != null) {
            this.municipio = municipio;
        }
    }

    public String getCodigoTributacao() {
        return codigoTributacao;
    }

    public void setCodigoTributacao(String codigoTributacao) {
        if (codigoTributacao != null) {
            this.codigoTributacao = codigoTributacao;
        }
    }

    public Tributacao getTributacao() {
        return tributacao;
    }

    public void setTributacao(Tributacao tributacao) {
        if (tributacao != null) {
            this.tributacao = tributacao;
        }
    }

    public BigDecimal getAliquotaTributacaoMunicipio() {
        return aliquotaTributacaoMunicipio;
    }

    public void setAliquotaTributacaoMunicipio(BigDecimal aliquotaTributacaoMunicipio) {
        this.aliquotaTributacaoMunicipio = aliquotaTributacaoMunicipio;
    }

    public String getAnoMesInicioVigencia() {
        return anoMesInicioVigencia;
    }

    // Takes the characters at positions 4 and 5. A six-character value ending in 07 gives "07",
    // and any shorter value throws.
    public String getMesInicioVigencia() {
        return anoMesInicioVigencia.substring(4, 6);
    }

    // Takes the first four characters as the year.
    public String getAnoInicioVigencia(){
        return anoMesInicioVigencia.substring(0, 4);
    }

    // Calendar months are zero-based, so a month text of "03" becomes 2. The day is set to 1 and
    // the hour, minute, second and millisecond are zero (midnight). substring(4) reads
    // everything after the year, not just two characters.
    public Date getAnoMesInicioVigenciaAsDate() {
        // Calendar.getInstance uses the JVM's default time zone, so the instant returned for the
        // first of the month depends on that zone.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, Convert.toInteger((this.anoMesInicioVigencia.substring(0, 4))));
        c.set(Calendar.MONTH, Convert.toInteger(this.anoMesInicioVigencia.substring(4)) - 1);

        return c.getTime();
    }

    public void setAnoMesInicioVigencia(String anoMesInicioVigencia) {
        if (anoMesInicioVigencia != null) {
            this.anoMesInicioVigencia = anoMesInicioVigencia;
        }
    }

    public ConfiguracaoMunicipio getConfiguracao() {
        return configuracao;
    }

    public void setConfiguracao(ConfiguracaoMunicipio configuracao) {
        this.configuracao = configuracao;
    }

    public Date getCompetenciaFimVigencia() {
        return competenciaFimVigencia;
    }

    public void setCompetenciaFimVigencia(Date CompetenciaFimVigencia) {
        this.competenciaFimVigencia = CompetenciaFimVigencia;
    }
}
