/*
 * Persistent municipality record in t_municipio, holding a municipal code of up to seven
 * characters, a name and a two-character state code, each with a database index. The text setters
 * ignore null, so the empty-string defaults are only replaced by real values through them.
 * Identity, ordering and hashing use only the generated id, as in the other entities of this
 * package.
 */
package br.com.dalritec.desif.dominio.municipios;

import java.io.Serializable;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.Index;

@Entity
@Cacheable
@Table(name = "t_municipio")
@NamedQueries(
        {@NamedQuery(name = "Municipio.findAll", query = "SELECT m FROM Municipio m"),
                @NamedQuery(name = "Municipio.findByCodigoMunicipal", query = "SELECT m FROM Municipio m WHERE m.codigoMunicipal = :codigo")}
)
public class Municipio implements Serializable, Comparable<Municipio> {
    private static final long serialVersionUID = -7653340311267550061L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private long id;

    @Index
    @Column(name = "codigo_municipal", length = 7)
    private String codigoMunicipal = "";

    @Index
    @Column(name = "nome", length = 50)
    private String nome = "";

    @Index
    @Column(name = "uf", length = 2)
    private String uf = "";

    // Orders by ascending id. A null argument returns 1, placing this instance after null.
    public int compareTo(Municipio o) {
        if (o != null) {
            Long id = new Long(this.id);
            return id.compareTo(new Long(o.id));
        } else {
            return 1;
        }
    }

    // Equality rests only on id. Two unsaved instances both have id 0 and therefore compare equal.
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Municipio) {
            Municipio another = (Municipio) obj;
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

    public String getCodigoMunicipal() {
        return codigoMunicipal;
    }

    // This setter ignores null, and so do the name and state setters, so a field cannot be cleared
    // through them.
    public void setCodigoMunicipal(String codigoMunicipal) {
        if (codigoMunicipal != null) {
            this.codigoMunicipal = codigoMunicipal;
        }
    }

    public String getNome() {
        return nome;
    }

    // Joins the name and state with " - ". For example, nome "Santos" and uf "SP" give "Santos -
    // SP". It returns null only if either part is null.
    @Transient
    public String getNomeCompleto(){
        if(getNome() != null && getUf() != null){
            return new StringBuilder(getNome()).append(" - ").append(getUf()).toString();
        }

        return null;
    }

    public void setNome(String nome) {
        if (nome != null) {
            this.nome = nome;
        }
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        if (uf != null) {
            this.uf = uf;
        }
    }
}
