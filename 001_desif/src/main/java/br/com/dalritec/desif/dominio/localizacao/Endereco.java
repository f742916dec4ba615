/*
 * JPA entity for t_endereco holding only a database-generated identity key in column IdEndereco.
 */
package br.com.dalritec.desif.dominio.localizacao;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Address referenced by a dependency (Dependencia.endereco).
 */
@Entity
@Table(name = "t_endereco")
public class Endereco implements Serializable {

    private static final long serialVersionUID = 5170464207395402719L;

    /**
     * Stays 0 on a new instance until the insert assigns the identity value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IdEndereco")
    private long id;

}
