/*
 * Holds the columns and accessors shared by dependency records of type 0400 as a JPA mapped
 * superclass, so each concrete subclass maps them into its own table. It does not itself define
 * getReg0000, setReg0000 or getCNPJCompleto; Reg0400ApuracaoIssqn supplies those through its
 * module link. The field map is built lazily from Plain0400 on first read. Several setters drop
 * null so that fields keep their defaults, and getCodigoMunicipal gives a null-safe shortcut to
 * the municipality code.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.instituicoes.TipoDependencia;
import br.com.dalritec.desif.dominio.instituicoes.TipoInscricaoMunicipal;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0400;

import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@MappedSuperclass
public abstract class AbstractReg0400 extends AbstractRegistro implements Reg0400 {
    
	private static final long serialVersionUID = -5012681263857704927L;

	/**
	 * Protected so that subclasses can compare and hash on it directly; with IDENTITY the database
	 * assigns it on insert, so it is 0 until the record is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	protected long id;

	@Column(name = "codigo_dependencia", length = 15)
	private String codigoDependencia = "";

	/**
	 * Stored by enum ordinal, so reordering or inserting constants in TipoInscricaoMunicipal would
	 * change the meaning of rows already saved; defaults to NENHUM.
	 */
	@Column(name = "tipo_inscricao_municipal")
	@Enumerated(EnumType.ORDINAL)
	private TipoInscricaoMunicipal tipoInscricaoMunicipal = TipoInscricaoMunicipal.NENHUM;

	/**
	 * Protected because Reg0400ApuracaoIssqn reads it in getCNPJCompleto; the column holds up to 6
	 * characters, there is no default, and the setter accepts null.
	 */
	@Column(name = "cnpj_proprio", length = 6)
	protected String cnpjProprio;

	/**
	 * Also stored by ordinal, with the same rule against reordering TipoDependencia; defaults to
	 * OUTROS.
	 */
	@Column(name = "tipo_dependencia")
	@Enumerated(EnumType.ORDINAL)
	private TipoDependencia tipoDependencia = TipoDependencia.OUTROS;

	@Column(name = "endereco_dependencia", length = 100)
	private String enderecoDependencia;

	/**
	 * Empty by default, but setCnpjUnif stores whatever it receives, including null.
	 */
	@Column(name = "cnpj_unif", length = 6)
	private String cnpjUnif = "";

	@JoinColumn(name = "id_municipio")
	private Municipio municipio;

	@Column(name = "contabilidade_propria")
	private boolean contabilidadePropria;

	@Column(name = "data_inicial_paralizacao") @Temporal(TemporalType.DATE)
	private Date dataInicialParalizacao;

	@Column(name = "data_final_paralizacao") @Temporal(TemporalType.DATE)
	private Date dataFinalParalizacao;

	/**
	 * Only the address and the two stoppage dates are set here; because their setters ignore null,
	 * these dates cannot be returned to null once assigned.
	 */
	public AbstractReg0400() {
		this.enderecoDependencia = "";
		this.dataInicialParalizacao = null;
		this.dataFinalParalizacao = null;
	}

	@Override
	public Map<String, Campo> getCampos() {
		// Builds the field map from Plain0400 on the first call that finds it empty and reuses it
		// afterwards.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0400());
		}
		return super.getCampos();
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getCodigoDependencia() {
		return codigoDependencia;
	}

	@Override
	public void setCodigoDependencia(String codigoDependencia) {
		// A null code is ignored, keeping the empty-string default or the last value.
		if (codigoDependencia != null) {
			this.codigoDependencia = codigoDependencia;
		}
	}

	@Override
	public TipoInscricaoMunicipal getTipoInscricaoMunicipal() {
		return tipoInscricaoMunicipal;
	}

	@Override
	public void setTipoInscricaoMunicipal(TipoInscricaoMunicipal tipoInscricaoMunicipal) {
		if (tipoInscricaoMunicipal != null) {
			this.tipoInscricaoMunicipal = tipoInscricaoMunicipal;
		}
	}

	@Override
	public String getCnpjProprio() {
		return cnpjProprio;
	}

	@Override
	public void setCnpjProprio(String cnpjProprio) {
		this.cnpjProprio = cnpjProprio;
	}

	@Override
	public TipoDependencia getTipoDependencia() {
		return tipoDependencia;
	}

	@Override
	public void setTipoDependencia(TipoDependencia tipoDependencia) {
		if (tipoDependencia != null) {
			this.tipoDependencia = tipoDependencia;
		}
	}

	@Override
	public String getEnderecoDependencia() {
		return enderecoDependencia;
	}

	@Override
	public void setEnderecoDependencia(String enderecoDependencia) {
		if (enderecoDependencia != null) {
			this.enderecoDependencia = enderecoDependencia;
		}
	}

	@Override
	public String getCnpjUnif() {
		return cnpjUnif;
	}

	@Override
	public void setCnpjUnif(String cnpjUnif) {
		this.cnpjUnif = cnpjUnif;
	}

	@Override
	public Municipio getMunicipio() {
		return municipio;
	}

	@Override
	public void setMunicipio(Municipio municipio) {
		// A null municipality is ignored, so once set the link cannot be removed through this
		// setter.
		if (municipio != null) {
			this.municipio = municipio;
		}
	}

	@Override
	public boolean isContabilidadePropria() {
		return contabilidadePropria;
	}

	@Override
	public void setContabilidadePropria(boolean contabilidadePropria) {
		this.contabilidadePropria = contabilidadePropria;
	}

	@Override
	public Date getDataInicialParalizacao() {
		return dataInicialParalizacao;
	}

	@Override
	public void setDataInicialParalizacao(Date dataInicialParalizacao) {
		// Null is ignored, so the initial stoppage date cannot be cleared here once set; the final
		// date behaves the same way.
		if (dataInicialParalizacao != null) {
			this.dataInicialParalizacao = dataInicialParalizacao;
		}
	}

	@Override
	public Date getDataFinalParalizacao() {
		return dataFinalParalizacao;
	}

	@Override
	public void setDataFinalParalizacao(Date dataFinalParalizacao) {
		if (dataFinalParalizacao != null) {
			this.dataFinalParalizacao = dataFinalParalizacao;
		}
	}

	@Override
	public TipoRegistro getTipoRegistro() {
		return TipoRegistro.REG_0400;
	}

	public String getCodigoMunicipal() {
		// Returns null instead of failing when no municipality has been set.
		return municipio != null ? municipio.getCodigoMunicipal() : null;
	}

}
