/*
 * Maps one t_reg_0420 row holding descricaoReceitaRateada, valorReceitaRateado, a TipoPartida and
 * an EventoContabil for one period. It belongs to a Reg0400DemonstrativoContabil via the
 * id_reg_0400 column it owns and keeps the module as a raw id. It fills its field map lazily from
 * a Plain0420 layout and bases equality, hashing and ordering on the generated id.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.declaracoes.TipoPartida;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.RegistroDemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0420;
import br.com.dalritec.desif.dominio.tributos.EventoContabil;

import java.math.BigDecimal;
import java.util.Map;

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

@Entity
@Table(name = "t_reg_0420")
@NamedQueries({ @NamedQuery(name = "Reg0420.findAll", query = "SELECT r FROM Reg0420 r") })
public class Reg0420 extends AbstractRegistro implements RegistroDemonstrativoContabil, Comparable<Reg0420> {

	private static final long serialVersionUID = 8804754093753614910L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name="id")
	private long id; 

	// Only the numeric id is stored; no relationship is mapped, so nothing loads or cascades to
	// the module.
	@Column(name="id_modulo")
	private long modulo; 

	@ManyToOne
	@JoinColumn(name="id_reg_0400")
	private Reg0400DemonstrativoContabil reg0400;
	
	@Column(name="codigo_dependencia", length=15)
	private String codigoDependencia = "";

	@Column(name="ano_mes_competencia", length=6)
	private String anoMesCompetencia = "";

	@Column(name="descricao_receita_rateada", length=255)
	private String descricaoReceitaRateada;
	
	// Defaults to zero rather than null, unlike the amounts in Reg0410, so a new record
	// contributes 0 to any sum; up to 999999999999.99 fits.
	@Column(name="valor_receita_rateado", precision=14, scale=2)
	private BigDecimal valorReceitaRateado = BigDecimal.ZERO;
	
	// ORDINAL stores the constant's position, so inserting or reordering TipoPartida constants
	// changes what existing rows mean; NENHUM holds until a value is set.
	@Column(name="tipo_partida")
	@Enumerated( EnumType.ORDINAL )
	private TipoPartida tipoPartida = TipoPartida.NENHUM;
	
	// Stored by position as well, so EventoContabil constants must keep their order; the setter
	// ignores null, so the field keeps NENHUM or its last value.
	@Column(name="evento_contabil")
	@Enumerated( EnumType.ORDINAL )
	private EventoContabil eventoContabil = EventoContabil.NENHUM;

	@Override
	public Map<String, Campo> getCampos() {
		// Builds the field map from Plain0420 on first use and returns the same populated map
		// afterwards.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0420());
		}
		return super.getCampos();
	}
	
	@Override
	public int compareTo(Reg0420 o) {
		// Returns 1 for null, placing this record after it; otherwise ids compare as numbers, e.g.
		// 5 against 12 is negative.
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Only ids are compared, so a record equals any Reg0420 with the same id regardless of
		// amounts or types; hashCode uses the same id, keeping both consistent in hash sets.
		if (obj instanceof Reg0420) {
			Reg0420 another = (Reg0420) obj;
			Long id = new Long(this.id);
			return id.equals(another.id);
		}
		return false;
	}
	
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

	@Override
	public Reg0400DemonstrativoContabil getReg0400() {
		return reg0400;
	}
	public void setReg0400(Reg0400DemonstrativoContabil reg0400) {
		if ( reg0400 != null ) {
			this.reg0400 = reg0400;
		}
	}
	
	@Override
	public String getCodigoDependencia() {
		return codigoDependencia;
	}
	public void setCodigoDependencia(String codigoDependencia) {
		if ( codigoDependencia != null ) {
			this.codigoDependencia = codigoDependencia;
		}
	}
	
	@Override
	public String getAnoMesCompetencia() {
		return anoMesCompetencia;
	}
	public void setAnoMesCompetencia(String anoMesCompetencia) {
		if ( anoMesCompetencia != null ) {
			this.anoMesCompetencia = anoMesCompetencia;
		}
	}
	
	public String getDescricaoReceitaRateada() {
		return descricaoReceitaRateada;
	}
	public void setDescricaoReceitaRateada(String descricaoReceitaRateada) {
		if ( descricaoReceitaRateada != null ) {
			this.descricaoReceitaRateada = descricaoReceitaRateada;
		}
	}
	
	public BigDecimal getValorReceitaRateado() {
		return valorReceitaRateado;
	}
	// Null keeps the current value, so the amount never becomes null through this setter and stays
	// zero if never set.
	public void setValorReceitaRateado(BigDecimal valorReceitaRateado) {
		if ( valorReceitaRateado != null ) {
			this.valorReceitaRateado = valorReceitaRateado;
		}
	}
	
	public TipoPartida getTipoPartida() {
		return tipoPartida;
	}
	public void setTipoPartida(TipoPartida tipoPartida) {
		if ( tipoPartida != null ) {
			this.tipoPartida = tipoPartida;
		}
	}
	
	public EventoContabil getEventoContabil() {
		return eventoContabil;
	}
	public void setEventoContabil(EventoContabil eventoContabil) {
		if ( eventoContabil != null ) {
			this.eventoContabil = eventoContabil;
		}
	}

	@Override
	public TipoRegistro getTipoRegistro() {
		return TipoRegistro.REG_0420;
	}

	public void setModulo(long modulo) {
		this.modulo = modulo;
	}
	public long getModulo() {
		return modulo;
	}
}
