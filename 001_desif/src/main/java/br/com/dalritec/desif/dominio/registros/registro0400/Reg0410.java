/*
 * Maps one t_reg_0410 row holding an account's amounts for a period: saldoInicial, valorDebito,
 * valorCredito and saldoFinal, plus contaSuperior and contaCosif. It belongs to a
 * Reg0400DemonstrativoContabil through the id_reg_0400 column it owns, while the module is kept
 * only as a raw id. getCampos lazily fills the field map from a Plain0410 layout, and identity,
 * hashing and ordering rest on the database-generated id.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.RegistroDemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0410;

import java.math.BigDecimal;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "t_reg_0410")
@NamedQueries({ @NamedQuery(name = "Reg0410.findAll", query = "SELECT r FROM Reg0410 r") })
public class Reg0410 extends AbstractRegistro implements RegistroDemonstrativoContabil, Comparable<Reg0410> {

	private static final long serialVersionUID = 6330577926008381156L;

	// IDENTITY means the database assigns the id on insert; until then it stays 0.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name="id")
	private long id; 

	// A plain column rather than a relationship, so no join or cascade applies and the value is 0
	// until setModulo is called.
	@Column(name="id_modulo")
	private long modulo; 

	// Owning side of Reg0400DemonstrativoContabil.listReg0410; this field, not the parent's list,
	// decides what is written to id_reg_0400.
	@ManyToOne
	@JoinColumn(name="id_reg_0400")
	private Reg0400DemonstrativoContabil reg0400;
	
	// Starts as an empty string, and the setter keeps the old value when given null.
	@Column(name="codigo_dependencia", length=15)
	private String codigoDependencia = "";

	@Column(name="ano_mes_competencia", length=6)
	private String anoMesCompetencia = "";

	@Column(name="conta", length=30)
	private String conta;
	
	@Column(name="des_mista")
	private int declaracaoContaMista;
	
	// Precision 14 with scale 2 leaves twelve integer digits, so the largest storable amount is
	// 999999999999.99; all four amounts start as null.
	@Column(name="saldo_inicial", precision=14, scale=2)
	private BigDecimal saldoInicial;

	@Column(name="valor_debito", precision=14, scale=2)
	private BigDecimal valorDebito;

	@Column(name="valor_credito", precision=14, scale=2)
	private BigDecimal valorCredito;
	
	@Column(name="saldo_final", precision=14, scale=2)
	private BigDecimal saldoFinal;
	
	@Column(name="conta_superior", length=30)
	private String contaSuperior;
	
	@Column(name="conta_cosif", length=8)
	private String contaCosif;

	@Override
	public Map<String, Campo> getCampos() {
		// The map is filled from Plain0410 only while it is empty, so the layout is built on first
		// access and reused by later calls.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0410());
		}
		return super.getCampos();
	}

	@Override
	public int compareTo(Reg0410 o) {
		// Against null this returns 1, placing this record after it; otherwise ids compare as
		// numbers, so 10 against 2 is positive.
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		// Every field but id is ignored, so two unsaved records, both still at id 0, are equal.
		if (obj instanceof Reg0410) {
			Reg0410 another = (Reg0410) obj;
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
	
	public String getConta() {
		return conta;
	}
	public void setConta(String conta) {
		if ( conta != null ) {
			this.conta = conta;
		}
	}

	public BigDecimal getSaldoInicial() {
		return saldoInicial;
	}
	// Like the other amount setters, null leaves the previous value, so an amount cannot be
	// cleared back to null through it.
	public void setSaldoInicial(BigDecimal saldoInicial) {
		if ( saldoInicial != null ) {
			this.saldoInicial = saldoInicial;
		}
	}
	
	public BigDecimal getValorDebito() {
		return valorDebito;
	}
	public void setValorDebito(BigDecimal valorDebito) {
		if ( valorDebito != null ) {
			this.valorDebito = valorDebito;
		}
	}

	public BigDecimal getValorCredito() {
		return valorCredito;
	}
	public void setValorCredito(BigDecimal valorCredito) {
		if ( valorCredito != null ) {
			this.valorCredito = valorCredito;
		}
	}
	
	public BigDecimal getSaldoFinal() {
		return saldoFinal;
	}
	public void setSaldoFinal(BigDecimal saldoFinal) {
		if ( saldoFinal != null ) {
			this.saldoFinal = saldoFinal;
		}
	}
	
	@Override
	public TipoRegistro getTipoRegistro() {
		return TipoRegistro.REG_0410;
	}

	public void setModulo(long modulo) {
		this.modulo = modulo;
	}
	public long getModulo() {
		return modulo;
	}
	
	public int getDeclaracaoContaMista() {
		return declaracaoContaMista;
	}
	public void setDeclaracaoContaMista(int declaracaoContaMista) {
		this.declaracaoContaMista = declaracaoContaMista;
	}
	
	public String getContaSuperior() {
		return contaSuperior;
	}
	// Unlike most setters here, this one and setContaCosif accept null.
	public void setContaSuperior(String contaSuperior) {
		this.contaSuperior = contaSuperior;
	}
	
	public String getContaCosif() {
		return contaCosif;
	}
	public void setContaCosif(String contaCosif) {
		this.contaCosif = contaCosif;
	}
}
