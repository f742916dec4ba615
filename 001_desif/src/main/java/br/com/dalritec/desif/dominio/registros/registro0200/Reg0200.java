/*
 * Maps one tariff row to table t_reg_0200 and links it by id_modulo to the InformacoesComuns
 * module that owns it. The tariff is held as the institution's code, a subtitle code, a validity
 * timestamp, a unit value and a percentage value. formatadorParaComparar builds a single text key
 * from the two codes and the mixed-account flag. Layout fields are filled lazily from Plain0200,
 * and identity, ordering and hashing use only the database-generated id.
 */
package br.com.dalritec.desif.dominio.registros.registro0200;

import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0200;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;

import java.math.BigDecimal;
import java.util.Date;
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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * D200. Este registro tern como objetivo padronizar a utilizacao e o codigo das tarifas integrantes do 
 * Plano de Categorizacao de Tarifas. Aqueles relativos ao Cosif tambem devem ser observados nos 
 * codigos adotados e correlacoes mantidas com este.
 *
 */
@Entity
@Table(name="t_reg_0200")
@Indexes({
	// Each index starts with id_modulo, so a search within one module by tariff code, by tariff
	// code with description or subtitle, or by subtitle alone can use the index.
	@Index(name="i_tarifa_descricao", columnNames={"id_modulo", "codigo_tarifa_instituicao", "descricao_tarifa"}),
	@Index(name="i_modulo_tarifa_subtitulo", columnNames={"id_modulo", "codigo_tarifa_instituicao", "codigo_subtitulo"}),
	@Index(name="i_modulo_subtitul", columnNames={"id_modulo", "codigo_subtitulo"})
})
@NamedQueries({
	@NamedQuery(name = "Reg0200.findAll", query = "SELECT r FROM Reg0200 r")
})
public class Reg0200 extends AbstractRegistro implements Comparable<Reg0200> {
	
	private static final long serialVersionUID = -969028839061117353L;
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;
	
	@ManyToOne
	@JoinColumn(name="id_modulo")
	private InformacoesComuns modulo;
		
	@Index
	@Column(name = "codigo_tarifa_instituicao", length = 20)
	private String codigoTarifaInstituicao = ""; // 02 - TXT
	
	@Column(name = "data_vigencia")
	@Temporal(TemporalType.TIMESTAMP)
	private Date dataVigencia; // 03 - DATA
	
	// Precision 8 with scale 2 allows values up to 999999.99; the percentage column below, with
	// precision 5 and scale 2, allows up to 999.99.
	@Column(name = "val_tari_unit", precision = 8, scale = 2)
	private BigDecimal valorUnitario; // 04 - NUM
	
	@Column(name = "val_tari_perc", precision = 5, scale = 2)	
	private BigDecimal valorPercentual; // 05 - NUM
	
	@Column(name = "descricao_tarifa", length = 100)
	private String descricaoTarifa = ""; // 06 - TXT
	
	@Index
	@Column(name = "codigo_subtitulo", length = 30)
	private String codigoSubtitulo = ""; // 07 - TXT
	
	@Column(name = "des_mista")
	private int declaracaoContaMista; // 08 - TXT
	
	// Joins both codes, with their edge spaces trimmed, and the flag, with no separator between
	// them. For example, code " T01 ", subtitle "7110" and flag 1 give "T0171101".
	public String formatadorParaComparar() {
		return codigoTarifaInstituicao.trim() + codigoSubtitulo.trim() + declaracaoContaMista;
	}
	
	@Override
	public Map<String, Campo> getCampos() {
		// The field map is filled from the Plain0200 layout only while it is empty, so later calls
		// reuse the map already built.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0200());
		}
		
		return super.getCampos();
	}

	@Override
	public int compareTo(final Reg0200 o) {
		// Records are ordered by id in ascending order. A null argument returns 1, so a null is
		// placed before any record.
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		} else {
			return 1;
		}
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality looks only at id, so two unsaved records, both with id 0, are equal; hashCode
		// uses the same id to stay consistent with this.
		if (obj instanceof Reg0200) {
			Reg0200 another = (Reg0200) obj;
			Long id = new Long(this.id);
			return id.equals(another.id);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return new Long(this.id).hashCode();
	}

	@Override
	public long getId() {
		return this.id;
	}

	@Override
	public void setId(final long id) {
		this.id = id;
	}
	
	public Reg0000 getReg0000() {
		// Goes through the owning module, so modulo must not be null.
		return this.getModulo().getReg0000();
	}

	public String getCodigoTarifaInstituicao() {
		return this.codigoTarifaInstituicao;
	}

	public void setCodigoTarifaInstituicao(final String codigoTarifaInstituicao) {
		// A null argument is ignored and the field keeps its previous value, which starts as an
		// empty string. The other String setters of this class work the same way.
		if (codigoTarifaInstituicao != null) {
			this.codigoTarifaInstituicao = codigoTarifaInstituicao;
		}
	}

	public String getDescricaoTarifa() {
		return this.descricaoTarifa;
	}

	public void setDescricaoTarifa(final String descricaoTarifa) {
		if (descricaoTarifa != null) {
			this.descricaoTarifa = descricaoTarifa; 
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

	@Override
	public TipoRegistro getTipoRegistro() {
		return TipoRegistro.REG_0200;
	}

	public InformacoesComuns getModulo() {
		return modulo;
	}

	public void setModulo(InformacoesComuns modulo) {
		this.modulo = modulo;
	}

	public Date getDataVigencia() {
		return dataVigencia;
	}

	// Unlike the String setters, the date and numeric setters store null as given.
	public void setDataVigencia(Date dataVigencia) {
		this.dataVigencia = dataVigencia;
	}

	public BigDecimal getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(BigDecimal valorUnitario) {
		this.valorUnitario = valorUnitario;
	}

	public BigDecimal getValorPercentual() {
		return valorPercentual;
	}

	public void setValorPercentual(BigDecimal valorPercentual) {
		this.valorPercentual = valorPercentual;
	}

	public int getDeclaracaoContaMista() {
		return declaracaoContaMista;
	}

	public void setDeclaracaoContaMista(int declaracaoContaMista) {
		this.declaracaoContaMista = declaracaoContaMista;
	}
}
