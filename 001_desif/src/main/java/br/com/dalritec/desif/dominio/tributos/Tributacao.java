/*
 * JPA entity for the t_tributacao table that links a DESIF code, a second code in codigo_desif_3
 * and a description to a Servico, plus an alternative Servico, through the id_servico and
 * id_servico_alternativo columns. Identity rests only on the generated id, which compareTo, equals
 * and hashCode all read. The constructor starts codigoDesif and descricao at "" and both services
 * at null, while codigoDesif3 keeps the default null. Most setters drop null, so a service link,
 * once set, cannot be removed through them. setCodigoDesif3 alone stores null as given.
 */
package br.com.dalritec.desif.dominio.tributos;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Index;

@Entity
@Table(name = "t_tributacao")
@NamedQueries({
    @NamedQuery(name = "Tributacao.findAll", query = "SELECT t FROM Tributacao t")
})
public class Tributacao implements Serializable, Comparable<Tributacao> {

    private static final long serialVersionUID = -5824769686376654289L;

    // Assigned by the database identity column on insert, and 0 before that.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;
    // Indexed and limited to 20 characters, matching the lookup by this code in the repository.
    @Column(name = "codigo_desif", length = 20)
    @Index
    private String codigoDesif;
    @Column(name = "codigo_desif_3", length = 20)
    private String codigoDesif3;
    @Column(name = "descricao", length = 300)
    private String descricao;
    @JoinColumn(name = "id_servico")
    private Servico servico;
    @JoinColumn(name = "id_servico_alternativo")
    private Servico servicoAlternativo;

    public Tributacao() {
        this.codigoDesif = "";
        this.descricao = "";
        this.servico = null;
        this.servicoAlternativo = null;
    }

    // Orders by id ascending through autoboxed Long values, and a null argument returns 1.
    @Override
    public int compareTo(Tributacao o) {
        if (o != null) {
            Long id = this.id;
            return id.compareTo(o.id);
        } else {
            return 1;
        }
    }

    // Compares only id, so two unsaved instances with id 0 are equal.
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Tributacao) {
            Tributacao another = (Tributacao) obj;
            Long id = this.id;
            return id.equals(another.id);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Long.valueOf(this.id).hashCode();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCodigoDesif() {
        return codigoDesif;
    }

    public void setCodigoDesif(String codigo) {
        if (codigo != null) {
            this.codigoDesif = codigo;
        }
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        if (descricao != null) {
            this.descricao = descricao;
        }
    }

    public Servico getServico() {
        return servico;
    }

    // A null argument is ignored, so the current link is kept.
    public void setServico(Servico servico) {
        if (servico != null) {
            this.servico = servico;
        }
    }

    public Servico getServicoAlternativo() {
        return servicoAlternativo;
    }

    public void setServicoAlternativo(Servico servicoAlternativo) {
        if (servicoAlternativo != null) {
            this.servicoAlternativo = servicoAlternativo;
        }
    }

    public String getCodigoDesif3() {
        return codigoDesif3;
    }

    // No null guard here, so this is the only setter that can put null into its field.
    public void setCodigoDesif3(String codigoDesif3) {
        this.codigoDesif3 = codigoDesif3;
    }
}
