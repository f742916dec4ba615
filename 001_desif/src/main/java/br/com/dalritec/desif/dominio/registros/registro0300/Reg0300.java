/*
 * Persists one service line under a declaration module as the JPA entity t_reg_0300, linking an
 * InformacoesComuns module and, optionally, a ServicoRemuneravelVariavel, with an index on module
 * and subtitle code. Identity, ordering and hashing all rest on the generated id alone, while
 * formatadorParaComparar builds a separate content key from the subtitle code and
 * declaracaoContaMista. The field map inherited from AbstractRegistro is filled lazily from
 * Plain0300 on first read. The service, description and subtitle setters ignore null, so those
 * fields keep their prior value or their empty-string default.
 */
package br.com.dalritec.desif.dominio.registros.registro0300;

import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0300;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavel;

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

@Entity
@Table(name = "t_reg_0300")
@Indexes(
    @Index(columnNames = {
        "id_modulo",
        "codigo_subtitulo"
    }, name = "i_modulo_subtitulo")
)
@NamedQueries({@NamedQuery(name = "Reg0300.findAll", query = "SELECT r FROM Reg0300 r")})
public class Reg0300 extends AbstractRegistro implements Comparable<Reg0300> {
    
	private static final long serialVersionUID = 1181359093829708237L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)    
	@Column(name="id")
	private long id;

	// Link to the module; getReg0000 reaches the declaration header through it, so it must be set
	// before that call.
	@ManyToOne
	@JoinColumn(name="id_modulo")
	private InformacoesComuns modulo;

	// Optional and lazily loaded; only REFRESH cascades, so the referenced service must already be
	// persisted when this record is saved.
	@OneToOne(cascade= {CascadeType.REFRESH}, fetch=FetchType.LAZY, optional=true)
	@JoinColumn(name="id_servico_remuneravel_variavel")
	private ServicoRemuneravelVariavel servicoRemuneravelVariavel;

	@Column(name="descricao_complementar_servico", length=255)
	private String descricaoComplementarServico = "";

	@Index
	@Column(name="codigo_subtitulo",length=30)
	private String codigoSubtitulo = "";
	
	// Stored as a plain int and appended after the subtitle code in formatadorParaComparar.
	@Column(name="des_mista")
	private int declaracaoContaMista;
	
	
	// Trims the subtitle code and appends the number with no separator; for example, " 7.1.1 "
	// with 2 gives "7.1.12".
	public String formatadorParaComparar() {
		return this.codigoSubtitulo.trim() + this.declaracaoContaMista;
	}
	
	@Override
	public Map<String, Campo> getCampos() {
		// Asks alimentaCampos to fill the inherited map from a new Plain0300 only while the map is
		// empty, so later calls return the existing map without rebuilding it.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0300());
		}
		return super.getCampos();
	}
	
	@Override
	public int compareTo(Reg0300 o) {
		// Orders by generated id, so ids 3 and 5 give a negative result; a null argument returns
		// 1, which places null before this record.
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality is by id only, so two records not yet persisted, both holding id 0, count as
		// equal; hashCode uses the same id to stay consistent with this.
		if (obj instanceof Reg0300) {
			Reg0300 another = (Reg0300) obj;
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
	
	public Reg0000 getReg0000() {
		// Delegates through the module and throws NullPointerException when no module has been
		// set.
		return getModulo().getReg0000();
	}

	public ServicoRemuneravelVariavel getServicoRemuneravelVariavel() {
		return servicoRemuneravelVariavel;
	}

	public void setServicoRemuneravelVariavel(ServicoRemuneravelVariavel servicoRemuneravelVariavel) {
		// A null argument leaves the current service in place, so the link cannot be removed
		// through this setter.
		if (servicoRemuneravelVariavel != null) {
			this.servicoRemuneravelVariavel = servicoRemuneravelVariavel;
		}
	}

	public String getDescricaoComplementarServico() {
		return descricaoComplementarServico;
	}

	public void setDescricaoComplementarServico(String descricaoComplementarServico) {
		if (descricaoComplementarServico != null) {
			this.descricaoComplementarServico = descricaoComplementarServico;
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
		return TipoRegistro.REG_0300;
	}
	
	/**
	 * Método responsável por retornar o código do serviço
	 * Se servicoRemuneravelVariavel nulo retorna nulo
	 */
	public String getCodigoServicoRemuneravelVariavel() {
		return servicoRemuneravelVariavel != null ? servicoRemuneravelVariavel.getCodigo() : null;
	}
		
	public InformacoesComuns getModulo() {
		return modulo;
	}

	public void setModulo(InformacoesComuns modulo) {
		this.modulo = modulo;
	}

	public int getDeclaracaoContaMista() {
		return declaracaoContaMista;
	}

	public void setDeclaracaoContaMista(int declaracaoContaMista) {
		this.declaracaoContaMista = declaracaoContaMista;
	}

}
