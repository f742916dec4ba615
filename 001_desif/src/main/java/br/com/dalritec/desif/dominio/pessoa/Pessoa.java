/*
 * JPA entity for t_pessoa: a person or company with a name, an unmasked document, an email, an
 * active flag and a kind. Only the id can be read through this class.
 */
package br.com.dalritec.desif.dominio.pessoa;

import br.com.dalritec.desif.dominio.instituicoes.TipoPessoa;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A person or company. The document (CPF or CNPJ) is stored without its mask.
 */
@Entity
@Table(name = "t_pessoa")
public class Pessoa implements Serializable {

	private static final long serialVersionUID = -2291517466302480178L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdPessoa")
	private long id;

	@Column(name = "Nome")
	private String nome;

	@Column(name = "Documento")
	private String documento;

	@Column(name = "Email")
	private String email;

	@Column(name = "IndicaAtivo")
	private boolean ativo;

	/**
	 * Starts as NAO_INFORMADO rather than null and is stored by ordinal, so the order of the
	 * TipoPessoa constants must stay fixed.
	 */
	@Column(name = "TipoPessoa")
	private TipoPessoa tipoPessoa = TipoPessoa.NAO_INFORMADO;

	public long getId() {
		return id;
	}
}
