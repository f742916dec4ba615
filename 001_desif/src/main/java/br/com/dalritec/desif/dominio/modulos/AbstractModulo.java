/*
 * Base JPA entity for the imported modules. All modules are mapped to the single table t_modulo.
 * The tipo_modulo_enum column both picks the subclass and holds the TipoModuloEnum field, whose
 * constant names match the subclasses' discriminator values AM, DC, DP and IC. It keeps what every
 * module shares: the generated id, the import date, the one-to-one Reg0000 record, the responsible
 * CNPJ, validity dates and a non-persisted list of MensagemPlano messages. Subclasses set their
 * type and start their own child lists in their constructors.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Classe Generica para a abstração dos módulos
 * 
 * @see InformacoesComuns
 * @see DemonstrativoPartida
 * @see DemonstrativoContabil
 * @see ApuracaoIssqn
 */
@MappedSuperclass
@Entity
@Table(name = "t_modulo")
@DiscriminatorColumn(name = "tipo_modulo_enum", discriminatorType = DiscriminatorType.STRING)
public abstract class AbstractModulo implements Serializable {
	private static final long serialVersionUID = 4314970601317496649L;

	/**
	 * Assigned by the database on insert (IDENTITY), so it stays 0 on a new instance until it is
	 * persisted; the subclasses' equals, hashCode and compareTo all rest on it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	protected long id;

	/**
	 * Data da importação do arquivo
	 */
	@Column(name = "data_importacao")
	@Temporal(TemporalType.DATE)
	private Date dataImportacao = new Date();

	/**
	 * Inverse side of the one-to-one: the modulo field of Reg0000 owns the link, which is why
	 * setReg0000 sets it; every operation cascades to the record.
	 */
	@OneToOne(mappedBy = "modulo", cascade = CascadeType.ALL)
	private Reg0000 reg0000 = null;

	/**
	 * Tipo do Modulo Enumeracao dos modulos implementados
	 * 
	 * @see TipoModuloEnum
	 */
	@Column(name = "tipo_modulo_enum")
	@Enumerated(EnumType.STRING)
	private TipoModuloEnum tipoModuloEnum;

	@Column(name = "cnpj_responsavel_modulo")
	private String cnpjResponsavelModulo;

	/**
	 * Lista de mensagens do módulo, não persistida
	 */
	@Transient
	private List<MensagemPlano> mensagens = new ArrayList<MensagemPlano>();

	// TODO Verificar se foi realmente utilizado
	@Temporal(TemporalType.DATE)
	@Column(name = "data_inicio_vigencia")
	private Date dataInicioVigencia;

	// TODO Verificar se foi realmente utilizado
	@Temporal(TemporalType.DATE)
	@Column(name = "data_fim_vigencia")
	private Date dataFimVigencia;

	/**
	 * Plain long column rather than a JPA association, so no module is loaded through it; it is 0
	 * until set.
	 */
	@Column(name = "id_modulo_InfoComuns")
	protected long idModuloInfoComuns;

	public long getId() {
		return id;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public Date getDataImportacao() {
		return dataImportacao;
	}

	/**
	 * Only the date part is stored (TemporalType.DATE); the field starts at the creation time, and
	 * the subclass constructors set it again.
	 */
	public void setDataImportacao(final Date dataImportacao) {
		this.dataImportacao = dataImportacao;
	}

	public Reg0000 getReg0000() {
		return reg0000;
	}

	/**
	 * Null is ignored, so this setter cannot clear the record; a non-null record gets this module
	 * as its owner before it is stored here.
	 */
	public void setReg0000(final Reg0000 reg0000) {
		if (reg0000 != null) {
			reg0000.setModulo(this);
			this.reg0000 = reg0000;
		}
	}

	public List<MensagemPlano> getMensagens() {
		return mensagens;
	}

	public void setMensagens(final List<MensagemPlano> mensagens) {
		this.mensagens = mensagens;
	}

	/**
	 * Appends to the in-memory list and skips null; the messages are never written to the table
	 * and are gone after a reload.
	 */
	public void addMensagen(final MensagemPlano mensagem) {
		if (mensagem != null) {
			mensagens.add(mensagem);
		}
	}

	public String getCnpjResponsavelModulo() {
		return cnpjResponsavelModulo;
	}

	/**
	 * Null is ignored, so a CNPJ that is already set cannot be cleared through this setter.
	 */
	public void setCnpjResponsavelModulo(final String cnpjResponsavelModulo) {
		if (cnpjResponsavelModulo != null) {
			this.cnpjResponsavelModulo = cnpjResponsavelModulo;
		}
	}

	public TipoModuloEnum getTipoModuloEnum() {
		return tipoModuloEnum;
	}

	public void setTipoModuloEnum(final TipoModuloEnum tipoModuloEnum) {
		this.tipoModuloEnum = tipoModuloEnum;
	}

	public Date getDataInicioVigencia() {
		return dataInicioVigencia;
	}

	public void setDataInicioVigencia(final Date dataInicioVigencia) {
		this.dataInicioVigencia = dataInicioVigencia;
	}

	public Date getDataFimVigencia() {
		return dataFimVigencia;
	}

	public void setDataFimVigencia(final Date dataFimVigencia) {
		this.dataFimVigencia = dataFimVigencia;
	}

	public long getIdModuloInfoComuns() {
		return idModuloInfoComuns;
	}

	public void setIdModuloInfoComuns(final long idModuloInfoComuns) {
		this.idModuloInfoComuns = idModuloInfoComuns;
	}
}
