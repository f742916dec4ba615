/*
 * JPA entity for t_bairro that links a named neighbourhood to its Municipio through the
 * IdMunicipio foreign key. The caller sets the name and municipality before persisting, and the
 * database assigns the id.
 */
package br.com.dalritec.desif.dominio.localizacao;

import br.com.dalritec.desif.dominio.municipios.Municipio;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Neighbourhood of a municipality. The id is 0 until the row is inserted.
 */
@Entity
@Table(name = "t_bairro")
public class Bairro implements Serializable {

    private static final long serialVersionUID = 3390186920153125087L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IdBairro")
    private long id;

    @Column(name = "Nome")
    private String nome;

    /**
     * Many neighbourhoods per municipality; no cascade is declared, so the Municipio must already
     * be persisted or managed when this row is saved.
     */
    @ManyToOne
    @JoinColumn(name = "IdMunicipio")
    private Municipio municipio;

    public long getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }
}
