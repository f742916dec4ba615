/*
 * JPA entity mapping one row of t_instituicao_financeira, with a database-generated identity key
 * and one column per field. Instances are filled through setters, and only id, cnpjBase and nome
 * can be read back through this class. The three-argument constructor builds a partial instance in
 * which every other field stays null or false. The enum columns carry no @Enumerated, so JPA
 * stores them by ordinal.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Financial institution as registered with the central bank, identified by its CNPJ base. Banks
 * and cooperatives share this table; the cooperative fields stay empty for the others.
 */
@Entity
@Table(name = "t_instituicao_financeira")
public class InstituicaoFinanceira implements Serializable {

	private static final long serialVersionUID = 4807735921683419082L;

	/**
	 * Has no setter, so only the database on insert or the three-argument constructor gives it a
	 * value; it is 0 before that.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "IdInstituicaoFinanceira")
	private long id;

	@Column(name = "CnpjBase")
	private String cnpjBase;

	@Column(name = "Nome")
	private String nome;

	@Column(name = "NomeFantasia")
	private String nomeFantasia;

	/**
	 * Stored by ordinal, so reordering the TipoSegmento constants would change the meaning of rows
	 * already saved.
	 */
	@Column(name = "Segmento")
	private TipoSegmento segmento;

	@Column(name = "Endereco")
	private String endereco;

	@Column(name = "Cep")
	private String cep;

	@Column(name = "CodigoMunicipio")
	private String codigoMunicipio;

	@Column(name = "Telefone")
	private String telefone;

	@Column(name = "IndicaCartaComercial")
	private boolean cartaComercial;

	@Column(name = "Email")
	private String email;

	@Column(name = "UrlSite")
	private String urlSite;

	@Column(name = "TipoCooperativa")
	private String tipoCooperativa;

	/**
	 * Also stored by ordinal; TipoClasseCooperativa.converter yields NENHUM for any description it
	 * does not match.
	 */
	@Column(name = "TipoClasseCooperativa")
	private TipoClasseCooperativa tipoClasseCooperativa;

	@Column(name = "Filiacao")
	private String filiacao;

	/**
	 * JPA needs this no-argument constructor to build instances from loaded rows.
	 */
	public InstituicaoFinanceira() {
	}

	/**
	 * Used by JPQL constructor expressions that load only the id, CNPJ base and name.
	 */
	public InstituicaoFinanceira(long id, String cnpjBase, String nome) {
		this.id = id;
		this.cnpjBase = cnpjBase;
		this.nome = nome;
	}

	public long getId() {
		return id;
	}

	public String getCnpjBase() {
		return cnpjBase;
	}

	public void setCnpjBase(String cnpjBase) {
		this.cnpjBase = cnpjBase;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public void setSegmento(TipoSegmento segmento) {
		this.segmento = segmento;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}

	public void setCartaComercial(boolean cartaComercial) {
		this.cartaComercial = cartaComercial;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUrlSite(String urlSite) {
		this.urlSite = urlSite;
	}

	public void setTipoCooperativa(String tipoCooperativa) {
		this.tipoCooperativa = tipoCooperativa;
	}

	public void setTipoClasseCooperativa(TipoClasseCooperativa tipoClasseCooperativa) {
		this.tipoClasseCooperativa = tipoClasseCooperativa;
	}

	public void setFiliacao(String filiacao) {
		this.filiacao = filiacao;
	}
}
