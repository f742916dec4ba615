/*
 * JPA entity for table t_contato whose only mapped column is the identity key IdContato, which the
 * database assigns on insert.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Contact of a dependency (Dependencia.listaContato).
 */
@Entity
@Table(name = "t_contato")
public class Contato implements Serializable {

	private static final long serialVersionUID = 1846350925630947716L;

	/**
	 * Primitive long, so it reads 0 on a new instance until the insert assigns the identity value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdContato")
	private long id;

}
