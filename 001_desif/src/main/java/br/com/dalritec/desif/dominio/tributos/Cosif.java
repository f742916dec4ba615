/*
 * JPA entity for the t_cosif table that holds one account record: its code, name, creation and
 * extinction dates, a second account code in conta_superior, and a function description. Identity
 * rests only on the database-generated id, which equals, hashCode and compareTo all read. The
 * constructor starts the four text fields at "" and the setters drop null, so those getters never
 * return null. The dates start as null and stay null until a non-null value is set.
 */
package br.com.dalritec.desif.dominio.tributos;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.Index;

@Entity
@Table(name = "t_cosif")
@NamedQueries({@NamedQuery(name = "Cosif.findAll", query = "SELECT c FROM Cosif c")})
public class Cosif implements Serializable, Comparable<Cosif> {

    private static final long serialVersionUID = -503533182403359471L;

    // Filled by the database identity column when the row is inserted, so it reads 0 until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;
    @Index
    @Column(name = "conta")
    private String conta;
    @Column(name = "nome", length = 255)
    private String nome;
    @Column(name = "data_criacao")
    @Temporal(TemporalType.DATE)
    private Date dataCriacao;
    @Column(name = "data_extincao")
    @Temporal(TemporalType.DATE)
    private Date dataExtincao;
    // Indexed like conta, so lookups by this code can use the index.
    @Index
    @Column(name = "conta_superior")
    private String contaSuperior;
    @Column(name = "descricao_funcao", length = 255)
    private String descricaoFuncao;

    public Cosif() {
        conta = "";
        nome = "";
        contaSuperior = "";
        descricaoFuncao = "";
    }

    // Orders by id ascending, for example id 3 against id 7 gives a negative result. A null
    // argument returns 1, so this instance sorts after null.
    @Override
    public int compareTo(Cosif o) {
        if (o != null) {
            Long id = new Long(this.id);
            return id.compareTo(new Long(o.id));
        } else {
            return 1;
        }
    }

    // Only id is compared, and another.id is boxed to Long so Long.equals compares values. Two
    // unsaved instances, both with id 0, are therefore equal.
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Cosif) {
            Cosif another = (Cosif) obj;
            Long id = new Long(this.id);
            return id.equals(another.id);
        } else {
            return false;
        }
    }

    // Hashes the same id that equals compares, so equal instances always share a hash code.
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

    public String getConta() {
        return conta;
    }

    // A null argument is ignored, so this setter cannot clear conta back to null.
    public void setConta(String conta) {
        if (conta != null) {
            this.conta = conta;
        }
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        if (nome != null) {
            this.nome = nome;
        }
    }

    public Date getDataCriacao() {
        return dataCriacao;
    }

    // A null date is ignored, so once a creation date is set this setter cannot reset it to null.
    public void setDataCriacao(Date dataCriacao) {
        if (dataCriacao != null) {
            this.dataCriacao = dataCriacao;
        }
    }

    public Date getDataExtincao() {
        return dataExtincao;
    }

    public void setDataExtincao(Date dataExtincao) {
        if (dataExtincao != null) {
            this.dataExtincao = dataExtincao;
        }
    }

    public String getContaSuperior() {
        return contaSuperior;
    }

    public void setContaSuperior(String contaSuperior) {
        if (contaSuperior != null) {
            this.contaSuperior = contaSuperior;
        }
    }

    public String getDescricaoFuncao() {
        return descricaoFuncao;
    }

    public void setDescricaoFuncao(String descricaoFuncao) {
        if (descricaoFuncao != null) {
            this.descricaoFuncao = descricaoFuncao;
        }
    }
}
