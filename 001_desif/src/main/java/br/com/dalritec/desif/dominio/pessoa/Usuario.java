package br.com.dalritec.desif.dominio.pessoa;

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
 * A system user, tied to the person it belongs to. Only the link to the person is mapped: the
 * person search leaves out people who already have a user (PessoaBuscador).
 */
@Entity
@Table(name = "t_usuario")
public class Usuario implements Serializable {

	private static final long serialVersionUID = 3705217958106314213L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdUsuario")
	private long id;

	@ManyToOne
	@JoinColumn(name = "IdPessoa")
	private Pessoa pessoa;

}
