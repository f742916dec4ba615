/*
 * Persistent record in t_certificado for a certificate accepted for a financial institution within
 * a municipality. It is identified by its thumbprint and holds the full certificate data, an
 * active flag, an expiry date, a document and a name. CertificadoAutorizadoRepositorio lists these
 * per institution and checks a thumbprint and data pair against them.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "t_certificado")
public class CertificadoAutorizado implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -4073076047837705017L;

	/**
	 * Filled by the database identity column on insert; as a primitive long it reads 0 until the
	 * record is persisted.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name="IdCertificado")
	private long id;

	/**
	 * Usada para identicação do certificado.
	 */
	@Column(name = "ThumbPrint")
	private String thumbprint;
	
	/**
	 * Dados completos do certificado.
	 */
	@Column(name = "Dados")
	private String dados;

	/**
	 * Indiga se o certificado está ativo.
	 */
	@Column(name = "IndicaAtivo")
	private boolean indicaAtivo;

	/**
	 * Mapped as DATE, so only the calendar day is kept and any time of day set on the Date is not
	 * stored.
	 */
	@Column(name = "DataExpiracao")
	@Temporal(TemporalType.DATE)
	private Date dataExpiracao;

	/**
	 * Points at the institution-municipality link rather than at the institution alone, so each
	 * certificate belongs to one such pair.
	 */
	@JoinColumn(name = "IdInstituicaoFinanceiraMunicipio")
	private InstituicaoFinanceiraMunicipio instituicaoFinanceiraMunicipio;
	
	@Column(name="Documento")
	private String documento;
	
	@Column(name="Nome")
	private String nome;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getThumbprint() {
		return thumbprint;
	}

	public void setThumbprint(String thumbprint) {
		this.thumbprint = thumbprint;
	}

	public boolean isIndicaAtivo() {
		return indicaAtivo;
	}

	public void setIndicaAtivo(boolean indicaAtivo) {
		this.indicaAtivo = indicaAtivo;
	}

	public Date getDataExpiracao() {
		return dataExpiracao;
	}

	public void setDataExpiracao(Date dataExpiracao) {
		this.dataExpiracao = dataExpiracao;
	}

	public InstituicaoFinanceiraMunicipio getInstituicaoFinanceiraMunicipio() {
		return instituicaoFinanceiraMunicipio;
	}

	public void setInstituicaoFinanceiraMunicipio(
			InstituicaoFinanceiraMunicipio instituicaoFinanceiraMunicipio) {
		this.instituicaoFinanceiraMunicipio = instituicaoFinanceiraMunicipio;
	}

	public String getDados() {
		return dados;
	}

	public void setDados(String dados) {
		this.dados = dados;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}
	
	 public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

}
