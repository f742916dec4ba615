/*
 * JPA entity for t_logradouro: a street name with its postal code, linked by foreign keys to a
 * Municipio and a Bairro. The caller sets every field except the id, which the database generates
 * on insert.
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
 * Street with its postal code (cep, stored unmasked), neighbourhood and municipality. The id is 0
 * until the row is inserted.
 */
@Entity
@Table(name = "t_logradouro")
public class Logradouro implements Serializable {

    private static final long serialVersionUID = -1538860276610431922L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IdLogradouro")
    private long id;

    @Column(name = "Nome")
    private String nome;

    /**
     * The column is limited to 8 characters, which fits a CEP only without its hyphen; a masked
     * value such as 01001-000 has 9 characters and would not fit.
     */
    @Column(name = "Cep", length = 8)
    private String cep;

    @ManyToOne
    @JoinColumn(name = "IdMunicipio")
    private Municipio municipio;

    /**
     * Bairro carries its own link to a Municipio, and nothing here checks that it matches this
     * street's municipio.
     */
    @ManyToOne
    @JoinColumn(name = "IdBairro")
    private Bairro bairro;

    public long getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public Municipio getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }

    public Bairro getBairro() {
        return bairro;
    }

    public void setBairro(Bairro bairro) {
        this.bairro = bairro;
    }
}
