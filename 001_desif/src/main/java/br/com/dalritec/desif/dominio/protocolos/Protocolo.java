/*
 * JPA entity for a submitted declaration protocol, stored in t_protocolo. It ties together a
 * module, a municipality and an optional rectified protocol, and carries status, timestamps and
 * competency period. Its ErroProtocolo rows are owned through a cascading one-to-many. Identity,
 * ordering and hashing use only the numeric id, and most setters ignore null, so defaults set at
 * construction survive. getNomeArquivoDeclaracao derives a declaration file name from the
 * municipality, module type, institution, creation time and number.
 */
package br.com.dalritec.desif.dominio.protocolos;

import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracaoEnum;
import br.com.dalritec.desif.dominio.mensagens.Mensagem;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.Municipio;

import com.im.imjutil.util.Util;
import com.im.imjutil.validation.Format;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.eclipse.persistence.annotations.Index;

@Entity
@Table(name = "t_protocolo")
@SequenceGenerator(name = "protocolo_sequence", sequenceName = "t_protocolo_id_seq", allocationSize = 1)
@NamedQueries({
		// Protocolo.findAll returns every protocol, with no filter or ordering.
		@NamedQuery(name = "Protocolo.findAll", query = "SELECT r FROM Protocolo r")
})
public class Protocolo implements Comparable<Protocolo> {

	// Generated by the database on insert; until then it is 0, so unsaved protocols compare, hash
	// and test equal to one another.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	// Points at the earlier protocol this one rectifies; it loads lazily and only REFRESH
	// cascades, so persisting this protocol does not persist the rectified one.
	@OneToOne(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY, optional = true)
	@JoinColumn(name = "id_protocolo_retificado")
	private Protocolo protocoloRetificado;

	// Reverse link to the protocol that rectifies this one; it is not persisted, so after a load
	// it is null unless code sets it.
	@Transient
	private Protocolo protocoloRetificador;

	@OneToOne(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY, optional = true)
	@JoinColumn(name = "id_modulo")
	private AbstractModulo modulo;

	@Column(name = "numero")
	private String numero = Util.getCodeAsString();

	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	private StatusDoProtocolo status;

	@Column(name = "descricao")
	private String descricao = "";

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data")
	private Date data = new Date();

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "data_processamento")
	private Date dataProcessamento;

	@JoinColumn(name = "id_municipio")
	private Municipio municipio;

	@Column(name = "cnpj")
	private String cnpj;

	@Column(name = "tipo_declaracao")
	@Enumerated(EnumType.STRING)
	private TipoDeclaracaoEnum tipoDeclaracaoEnum;

	@Column(name = "numero_protocolo_retificado")
	private String numeroProtocoloRetificado;

	@Column(name = "competencia_inicial")
	@Temporal(TemporalType.DATE)
	private Date competenciaInicial;

	@Column(name = "competencia_final")
	@Temporal(TemporalType.DATE)
	private Date competenciaFinal;

	// EclipseLink's @Index asks for a database index on this column.
	@Index
	@Column(name = "nome_instituicao", length = 100)
	private String nomeInstituicao;
	
	@Column(name = "tipo_modulo_enum")
	@Enumerated(EnumType.STRING)
	private TipoModuloEnum tipoModuloEnum;
	
	public TipoModuloEnum getTipoModuloEnum() {
		return tipoModuloEnum;
	}

	public void setTipoModuloEnum(TipoModuloEnum tipoModuloEnum) {
		this.tipoModuloEnum = tipoModuloEnum;
	}

	@ManyToMany
	@JoinTable(name = "protocolos_mensagens",
			joinColumns = @JoinColumn(name = "id_mensagem"),
			inverseJoinColumns = @JoinColumn(name = "id_protocolo"))
	private List<Mensagem> mensagens;

	// CascadeType.ALL persists and removes the errors along with the protocol. The constructor
	// does not initialize this list, so it is null on a new instance until set.
	@OneToMany(mappedBy = "protocolo", cascade = CascadeType.ALL)
	private List<ErroProtocolo> errosProtocolo;

	// Starts as NENHUM with an empty message list and module type $; setModulo later replaces the
	// type with the module's own.
	public Protocolo() {
		status = StatusDoProtocolo.NENHUM;
		mensagens = new ArrayList<Mensagem>();
		this.tipoModuloEnum = TipoModuloEnum.$;
	}

	public Protocolo(AbstractModulo modulo) {
		this();
		setModulo(modulo);
	}

	@Override
	public int compareTo(Protocolo o) {
		// Orders by id ascending, and any protocol ranks above null; ids 5 and 9 give a negative
		// result.
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Protocolo) {
			Protocolo another = (Protocolo) obj;
			// Equal when ids match, regardless of every other field; another.id is boxed, so
			// Long.equals compares two Longs.
			Long id = new Long(this.id);
			return id.equals(another.id);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes only the id, consistent with equals.
		return new Long(this.id).hashCode();
	}

	@Override
	public String toString() {
		// Format.toString receives the names of the two fields that point to other protocols.
		return Format.toString(this, new String[] { "protocoloRetificado", "protocoloRetificador" });
	}

	public List<ErroProtocolo> getErrosProtocolo() {
		return errosProtocolo;
	}

	public void setErrosProtocolo(List<ErroProtocolo> ErrosProtocolo) {
		this.errosProtocolo = ErrosProtocolo;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		// Null is ignored, keeping the generated number.
		if (numero != null) {
			this.numero = numero;
		}
	}

	public StatusDoProtocolo getStatus() {
		return status;
	}

	public void setStatus(StatusDoProtocolo status) {
		// Null leaves the current status in place, which is NENHUM on a new instance.
		if (status != null) {
			this.status = status;
		}
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		if (descricao != null) {
			this.descricao = descricao;
		}
	}

	public Date getData() {
		return data;
	}

	public String getDataComoString() {
		// Text of the creation time through Format.toTimestamp, the same form the file name uses.
		return Format.toTimestamp(data);
	}

	public void setData(Date data) {
		if (data != null) {
			this.data = data;
		}
	}

	public Municipio getMunicipio() {
		return municipio;
	}

	public void setMunicipio(Municipio municipio) {
		if (municipio != null) {
			this.municipio = municipio;
		}
	}

	public AbstractModulo getModulo() {
		return modulo;
	}

	public void setModulo(AbstractModulo modulo) {
		// Also copies the module's TipoModuloEnum, so tipo_modulo_enum follows the module; null is
		// ignored, so clearing needs anularModulo.
		if (modulo != null) {
			this.modulo = modulo;
			setTipoModuloEnum(modulo.getTipoModuloEnum());
		}
	}

	// Clears the module but leaves tipoModuloEnum at the last module's type.
	public void anularModulo() {
		modulo = null;
	}
	
	// Only way to clear the rectified link, since setProtocoloRetificado ignores null.
	public void anularProtocoloRetificado() {
		protocoloRetificado = null;
	}

	public Protocolo getProtocoloRetificado() {
		return protocoloRetificado;
	}

	public void setProtocoloRetificado(Protocolo protocolo) {
		if (protocolo != null) {
			this.protocoloRetificado = protocolo;
		}
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public List<Mensagem> getMensagens() {
		return mensagens;
	}

	public void setMensagens(List<Mensagem> mensagens) {
		if (mensagens != null) {
			this.mensagens = mensagens;
		}
	}

	public void adicionarMensagem(Mensagem mensagem) {
		// Appends to whatever list is current, including one passed to setMensagens; a null
		// mensagem is added as given.
		if (mensagens != null) {
			mensagens.add(mensagem);
		}
	}

	public Protocolo getProtocoloRetificador() {
		return protocoloRetificador;
	}

	public void setProtocoloRetificador(Protocolo protocoloRetificador) {
		this.protocoloRetificador = protocoloRetificador;
	}

	public TipoDeclaracaoEnum getTipoDeclaracaoEnum() {
		return tipoDeclaracaoEnum;
	}

	public void setTipoDeclaracaoEnum(TipoDeclaracaoEnum tipoDeclaracaoEnum) {
		this.tipoDeclaracaoEnum = tipoDeclaracaoEnum;
	}

	public String getNumeroProtocoloRetificado() {
		return numeroProtocoloRetificado;
	}

	public void setNumeroProtocoloRetificado(String numeroProtocoloRetificado) {
		this.numeroProtocoloRetificado = numeroProtocoloRetificado;
	}

	public Date getCompetenciaInicial() {
		return competenciaInicial;
	}

	public void setCompetenciaInicial(Date competenciaInicial) {
		this.competenciaInicial = competenciaInicial;
	}

	public Date getCompetenciaFinal() {
		return competenciaFinal;
	}

	public void setCompetenciaFinal(Date competenciaFinal) {
		this.competenciaFinal = competenciaFinal;
	}

	public String getNomeInstituicao() {
		return nomeInstituicao;
	}

	public void setNomeInstituicao(String nomeInstituicao) {
		this.nomeInstituicao = nomeInstituicao;
	}
	
	public Date getDataProcessamento() {
		return dataProcessamento;
	}

	public void setDataProcessamento(Date dataProcessamento) {
		this.dataProcessamento = dataProcessamento;
	}

	// Fills the template placeholders in turn. The municipality and module type are required
	// because their getters are called unguarded; without a module the {instituicao} placeholder
	// stays in the name. Example: municipality "Vila Nova" in "SC", module type name "Apuracao
	// Mensal" and number "123" give
	// "Vila_Nova-SC_{instituicao}_Apuracao_Mensal_<timestamp>_123.txt". The number itself is not
	// simplified.
	@Transient
	public String getNomeArquivoDeclaracao() {
		String nome = "{nomeMunicipio}_{instituicao}_{tipoModulo}_{dataCriacao}_{numero}.txt";
		nome = nome.replace("{nomeMunicipio}", simplificar(getMunicipio().getNome()) + "-" + getMunicipio().getUf());
		nome = nome.replace("{tipoModulo}", simplificar(getTipoModuloEnum().getName()));
		if (getModulo() != null) {
			nome = nome.replace("{instituicao}", simplificar(getModulo().getReg0000().getNome()));
		}
		nome = nome.replace("{dataCriacao}", simplificar(Format.toTimestamp(getData())));
		nome = nome.replace("{numero}", getNumero());

		return nome;
	}

	private String simplificar(String texto) {
		// Turns each slash into a hyphen and each whitespace character into an underscore, so "A/B
		// C" becomes "A-B_C"; null text throws NullPointerException.
		return texto.replaceAll("\\/", "-").replaceAll("\\s", "_");
	}
}
