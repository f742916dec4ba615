package br.com.dalritec.desif.dominio.instituicoes;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Time period referenced by the stoppage history of a dependency and by the inspected-period
 * history of an institution.
 */
@Entity
@Table(name = "t_periodo")
public class Periodo implements Serializable {

	private static final long serialVersionUID = -6049170536927453812L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdPeriodo")
	private long id;

}
