/*
 * JPA entity, mapped to table t_reg_1000, for one accounting entry: CNPJ, entry number, date,
 * amount, subtitle code, entry type, accounting event, two municipalities and a description,
 * linked to a Reg0400DemonstrativoContabil and a module. Identity rests on the generated id alone,
 * because equals, hashCode and compareTo all use it and ignore every other field. All setters
 * except setReg0400 ignore null, so a field keeps its default or last value and cannot be cleared
 * through them. getCampos fills the inherited field map from a Plain1000 layout on first use.
 */
package br.com.dalritec.desif.dominio.registros.registro1000;

import br.com.dalritec.desif.dominio.declaracoes.TipoPartida;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain1000;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.tributos.EventoContabil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "t_reg_1000")
@NamedQueries(@NamedQuery(name = "Reg1000.findAll", query = "SELECT r FROM Reg1000 r"))
public class Reg1000 extends AbstractRegistro implements
		Comparable<Reg1000> {

	private static final long serialVersionUID = 4463965037310849748L;

	/**
	 * The database assigns the id through an IDENTITY column, so it stays 0 until the row is
	 * inserted; two instances that have not been inserted both have id 0 and count as equal.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	/**
	 * Many entries can point to one demonstrativo, and no cascade is set, so persisting or merging
	 * this record does not persist or merge the referenced Reg0400DemonstrativoContabil.
	 */
	@ManyToOne
	@JoinColumn(name = "id_reg_0400")
	private Reg0400DemonstrativoContabil reg0400;

	/**
	 * Persist, merge and refresh on this record also reach the module; removing it leaves the
	 * module, which other records share, in place.
	 */
	@ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.REFRESH })
	@JoinColumn(name = "id_modulo")
	private AbstractModulo modulo;

	/**
	 * Holds at most 14 characters and starts as an empty string rather than null.
	 */
	@Column(name = "cnpj_partida_lancamento", length = 14)
	private String cnpjPartidaLancamento = "";

	@JoinColumn(name = "id_municipio_partida_lancamento")
	private Municipio municipioPartidaLancamento;

	@Column(name = "numero_lancamento", length = 50)
	private String numeroLancamento = "";

	@Column(name = "data_lancamento")
	@Temporal(TemporalType.DATE)
	private Date dataLancamento = null;

	/**
	 * Precision 14 with scale 2 allows up to 12 integer digits and 2 decimals; the value starts at
	 * zero so it is never null.
	 */
	@Column(name = "valor_partida_lancamento", precision = 14, scale = 2)
	private BigDecimal valorPartidaLancamento = BigDecimal.ZERO;

	@Column(name = "codigo_subtitulo", length = 30)
	private String codigoSubtitulo = "";

	/**
	 * Stored as the enum ordinal, so reordering or inserting TipoPartida constants changes the
	 * meaning of rows already saved; it defaults to NENHUM.
	 */
	@Column(name = "tipo_partida")
	@Enumerated(EnumType.ORDINAL)
	private TipoPartida tipoPartida = TipoPartida.NENHUM;

	/**
	 * Also stored by ordinal, so the order of the EventoContabil constants must not change once
	 * rows exist; it defaults to NENHUM.
	 */
	@Column(name = "evento_contabil")
	@Enumerated(EnumType.ORDINAL)
	private EventoContabil eventoContabil = EventoContabil.NENHUM;

	@JoinColumn(name = "id_municipio_vinculo")
	private Municipio municipioVinculo;

	@Column(name = "descricao_operacao", length = 255)
	private String descricaoOperacao = "";

	/**
	 * Builds the field map lazily: on the first call the inherited map is empty, so alimentaCampos
	 * fills it from a Plain1000 layout; later calls find it non-empty and skip the fill.
	 */
	@Override
	public Map<String, Campo> getCampos() {
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain1000());
		}
		return super.getCampos();
	}

	/**
	 * Orders by id ascending, so ids 3 and 7 give a negative result; a null argument returns 1,
	 * which places this record after null.
	 */
	@Override
	public int compareTo(Reg1000 o) {
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}

	/**
	 * Only another Reg1000 with the same id matches; another.id is boxed to a Long, so Long.equals
	 * compares values, and every other field is ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Reg1000) {
			Reg1000 another = (Reg1000) obj;
			Long id = new Long(this.id);
			return id.equals(another.id);
		}
		return false;
	}

	/**
	 * Uses the same id that equals compares, so equal records always give the same hash.
	 */
	@Override
	public int hashCode() {
		return new Long(id).hashCode();
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public AbstractModulo getModulo() {
		return modulo;
	}

	/**
	 * A null argument is ignored and the current module is kept; the other setters below follow
	 * the same rule for their own fields.
	 */
	public void setModulo(AbstractModulo modulo) {
		if (modulo != null) {
			this.modulo = modulo;
		}
	}

	public String getCnpjPartidaLancamento() {
		return cnpjPartidaLancamento;
	}

	public void setCnpjPartidaLancamento(String cnpjPartidaLancamento) {
		if (cnpjPartidaLancamento != null) {
			this.cnpjPartidaLancamento = cnpjPartidaLancamento;
		}
	}

	public Municipio getMunicipioPartidaLancamento() {
		return municipioPartidaLancamento;
	}

	public void setMunicipioPartidaLancamento(
			Municipio municipioPartidaLancamento) {
		if (municipioPartidaLancamento != null ) {
			this.municipioPartidaLancamento = municipioPartidaLancamento;
		}
	}

	public String getNumeroLancamento() {
		return numeroLancamento;
	}

	public void setNumeroLancamento(String numeroLancamento) {
		if (numeroLancamento != null) {
			this.numeroLancamento = numeroLancamento;
		}
	}

	public Date getDataLancamento() {
		return dataLancamento;
	}

	/**
	 * The date starts as null and stays null until a non-null Date is passed in.
	 */
	public void setDataLancamento(Date dataLancamento) {
		if (dataLancamento != null) {
			this.dataLancamento = dataLancamento;
		}
	}

	public BigDecimal getValorPartidaLancamento() {
		return valorPartidaLancamento;
	}

	public void setValorPartidaLancamento(BigDecimal valorPartidaLancamento) {
		if (valorPartidaLancamento != null) {
			this.valorPartidaLancamento = valorPartidaLancamento;
		}
	}

	public String getCodigoSubtitulo() {
		return codigoSubtitulo;
	}

	public void setCodigoSubtitulo(String codigoSubtitulo) {
		if (codigoSubtitulo != null) {
			this.codigoSubtitulo = codigoSubtitulo;
		}
	}

	public TipoPartida getTipoPartida() {
		return tipoPartida;
	}

	public void setTipoPartida(TipoPartida tipoPartida) {
		if (tipoPartida != null) {
			this.tipoPartida = tipoPartida;
		}
	}

	public EventoContabil getEventoContabil() {
		return eventoContabil;
	}

	public void setEventoContabil(EventoContabil eventoContabil) {
		if (eventoContabil != null) {
			this.eventoContabil = eventoContabil;
		}
	}

	public Municipio getMunicipioVinculo() {
		return municipioVinculo;
	}

	public void setMunicipioVinculo(Municipio municipioVinculo) {
		if (municipioVinculo != null) {
			this.municipioVinculo = municipioVinculo;
		}
	}

	public String getDescricaoOperacao() {
		return descricaoOperacao;
	}

	public void setDescricaoOperacao(String descricaoOperacao) {
		if (descricaoOperacao != null) {
			this.descricaoOperacao = descricaoOperacao;
		}
	}
	
	/**
	 * Always REG_1000, whatever the field values are.
	 */
	@Override
	public TipoRegistro getTipoRegistro(){
		return TipoRegistro.REG_1000;
	}

	public Reg0400DemonstrativoContabil getReg0400() {
		return reg0400;
	}

	/**
	 * Unlike the other setters, this one also assigns null, so it is the only setter that can
	 * unlink a record, here from its Reg0400.
	 */
	public void setReg0400(Reg0400DemonstrativoContabil reg0400) {
		this.reg0400 = reg0400;
	}
}
