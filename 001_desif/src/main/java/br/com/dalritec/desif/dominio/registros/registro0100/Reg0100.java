/*
 * Maps one account row of the chart of accounts to table t_reg_0100 and links it by id_modulo to
 * the InformacoesComuns module that owns it. Its layout fields are filled from Plain0100 on first
 * use. Identity, ordering and hashing all rest on the generated id alone. The competence dates are
 * not stored here: they are read through modulo into its Reg0000 and turned into Dates on demand,
 * so modulo must be set before those getters are called.
 */
package br.com.dalritec.desif.dominio.registros.registro0100;

import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0100;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.tributos.Cosif;
import br.com.dalritec.desif.dominio.tributos.Tributacao;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Index;
import org.eclipse.persistence.annotations.Indexes;

/**
 * D100. Este registro tem como objetivo padronizar a utilizacao e o codigo das contas integrantes do Plano 
 * Geral da Contabilizacao 8 (PGC 8). Aqueles relativos ao Cosif tambem devem ser observados nos 
 * codigos adotados e correlacoes mantidas com este no PGC 8.
 * Ressalte-se que, em funcao da natureza ou operacao realizada, podem ser consideradas a necessidade de 
 * desdobramentos e adequacao/determinacao das contas a serem utilizadas, em conformidade com 
 * definicao da instituicao.
 */
@Entity
@Table(name="t_reg_0100")
@Indexes({
	// Each index starts with id_modulo, so a search that filters by module and then by account
	// code or parent account code can use the index.
	@Index(name="i_idmodulo_conta_conta_superior", columnNames={"id_modulo", "conta", "conta_superior"}),
	@Index(name="i_idmodulo_conta", columnNames={"id_modulo", "conta"}),
	@Index(name="i_idmodulo_conta_superior", columnNames={"id_modulo", "conta_superior"})
})
@NamedQueries({
	@NamedQuery(name = "Reg0100.findAll", query = "SELECT r FROM Reg0100 r")
})
public class Reg0100 extends AbstractRegistro implements Comparable<Reg0100> {
	
	private static final long serialVersionUID = -9082038527086850497L;
	
	// The database assigns the id on insert (IDENTITY), so a record that has not been persisted
	// still holds 0.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;
	
	@ManyToOne
	@JoinColumn(name="id_modulo")
	private InformacoesComuns modulo;
		
	@Index
	@Column(name = "conta", length = 30)
	private String conta = ""; // 02 - TXT
	
	@Column(name = "des_mista")
	private int desdobramentoContaMista; // 3 - INT
	
	@Column(name = "nome", length = 100)
	private String nome = ""; // 04 - TXT

	@Column(name = "descricao_conta", length = 600)
	private String descricaoConta = ""; // 05 - TXT
	
	@Index
	@Column(name = "conta_superior", length = 30)
	private String contaSuperior = ""; // 06 - TXT
	
	// The link is loaded lazily on first access, and refreshing this record also refreshes the
	// linked Cosif entry; the same holds for tributacao below.
	@OneToOne(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY, optional = true)
	@JoinColumn(name = "id_conta_cosif")
	private Cosif contaCosif;
	
	@OneToOne(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY, optional = true)
	@JoinColumn(name = "id_tributacao")
	private Tributacao tributacao;
	
	@Override
	public Map<String, Campo> getCampos() {
		// The field map is filled from the Plain0100 layout only while it is empty, so later calls
		// reuse the map already built.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0100());
		}
		
		return super.getCampos();
	}

	@Override
	public int compareTo(final Reg0100 o) {
		// Records are ordered by id in ascending order. A null argument returns 1, so a null is
		// placed before any record.
		if (o != null) {
			Long id = this.id;
			return id.compareTo(o.id);
		} else {
			return 1;
		}
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality looks only at id, so two unsaved records, both with id 0, are equal; hashCode
		// uses the same id to stay consistent with this.
		if (obj instanceof Reg0100) {
			Reg0100 another = (Reg0100) obj;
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

	public String getConta() {
		return this.conta;
	}

	public void setConta(final String conta) {
		// A null argument is ignored and the field keeps its previous value, which starts as an
		// empty string. The other String setters of this class work the same way.
		if (conta != null) {
			this.conta = conta;
		}
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(final String nome) {
		if (nome != null) {
			this.nome = nome;
		}
	}

	public String getDescricaoConta() {
		return this.descricaoConta;
	}

	public void setDescricaoConta(final String descricaoConta) {
		if (descricaoConta != null) {
			this.descricaoConta = descricaoConta;
		}
	}

	public String getContaSuperior() {
		return this.contaSuperior;
	}

	public void setContaSuperior(final String contaSuperior) {
		if (contaSuperior != null) {
			this.contaSuperior = contaSuperior;
		}
	}

	public Cosif getContaCosif() {
		return this.contaCosif;
	}

	// A null argument is ignored here, so an association that has already been set cannot be
	// cleared through this setter; setTributacao behaves the same way.
	public void setContaCosif(final Cosif contaCosif) {
		if (contaCosif != null) {
			this.contaCosif = contaCosif;
		}
	}

	public Tributacao getTributacao() {
		return this.tributacao;
	}

	public void setTributacao(final Tributacao tributacao) {
		if (tributacao != null) {
			this.tributacao = tributacao;
		}
	}

	@Override
	public TipoRegistro getTipoRegistro() {
		return TipoRegistro.REG_0100;
	}
	
	// The value is read as "YYYYMM": the first four characters are the year and the rest is the
	// month. Calendar months start at 0, hence the minus 1; "200901" gives year 2009, MONTH 0. The
	// day is the first of the month and the time is taken from the current clock.
	public Date getInicioCompetencia() {
		String competencia = this.getReg0000().getAnoMesInicioCompetencia();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, com.im.imjutil.validation.Convert.toInteger(competencia.substring(0, 4)));
		c.set(Calendar.MONTH, com.im.imjutil.validation.Convert.toInteger(competencia.substring(4)) - 1);
		return c.getTime();
	}
	
	// Parses the end value the same way as the start value, so "201012" gives December 2010, day
	// 1, with the time taken from the current clock.
	public Date getFimCompetencia() {
		String competencia = this.getReg0000().getAnoMesFimCompetencia();
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.YEAR, com.im.imjutil.validation.Convert.toInteger(competencia.substring(0, 4)));
		c.set(Calendar.MONTH, com.im.imjutil.validation.Convert.toInteger(competencia.substring(4)) - 1);
		return c.getTime();
	}
	
	public String getCodigoDesif() {
		// Returns null when no Tributacao is linked; otherwise it passes on that entry's DESIF
		// code.
		return tributacao != null ? tributacao.getCodigoDesif() : null;
	}

	public br.com.dalritec.desif.dominio.modulos.InformacoesComuns getModulo() {
		return modulo;
	}

	public void setModulo(br.com.dalritec.desif.dominio.modulos.InformacoesComuns modulo) {
		this.modulo = modulo;
	}

	public Reg0000 getReg0000() {
		// Goes through the owning module, so modulo must not be null.
		return this.getModulo().getReg0000();
	}

	public int getDesdobramentoContaMista() {
		return desdobramentoContaMista;
	}

	public void setDesdobramentoContaMista(int desdobramentoContaMista) {
		this.desdobramentoContaMista = desdobramentoContaMista;
	}
}
