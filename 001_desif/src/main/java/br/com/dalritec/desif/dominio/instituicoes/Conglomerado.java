/*
 * Persistent record in t_conglomerado that groups financial institution links under a code, an
 * acronym, a class type and start and end timestamps, with one link designated as leader.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name="t_conglomerado")
public class Conglomerado {

	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="IdConglomerado")
	private long id;
	
	@Column(name="Codigo", length=100)
	private String codigo;
	
	@Column(name="Sigla", length=10)
	private String sigla;
	
	@Column(name="TipoClasse", length=10)
	private String TipoClasse;

	/**
	 * TIMESTAMP keeps both date and time, unlike the DATE-only columns of Dependencia.
	 */
	@Column(name="DtInicio")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataInicio;
	
	@Column(name="DtEncerramento")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataEncerramento;
	
	/**
	 * The leader is stored as its own foreign key, separate from the member list, so nothing here
	 * requires it to appear among the members.
	 */
	@JoinColumn(name="IdInstituicaoFinanceiraLider")
	private InstituicaoFinanceiraMunicipio instituicaoFinanceiraLider;
	
	/**
	 * Each join-table row pairs IdConglomerado with IdInstituicaoFinanceira, so one institution
	 * may belong to several conglomerates.
	 */
	@ManyToMany
	@JoinTable(name="r_conglomerado_instituicao_financeira", 
	joinColumns=@JoinColumn(name="IdConglomerado", referencedColumnName="IdConglomerado"), 
	inverseJoinColumns=@JoinColumn(name="IdInstituicaoFinanceira", referencedColumnName="IdInstituicaoFinanceira"))
	private List<InstituicaoFinanceiraMunicipio> listaInstituicao;
	
}
