/*
 * Persistent entity for a "0000" record: one institution's identifying data, its municipality, the
 * period covered and how the declaration was made. The constructor and field initialisers give
 * most text and legacy enum fields an empty or NENHUM value, and their setters ignore null, so
 * those fields stay non-null. Identity rests only on the generated id, which equals, hashCode and
 * compareTo all share. getCampos builds the field layout from Plain0000 the first time it is asked
 * for. Each legacy ordinal enum column has a name-stored enum twin, and the two are set
 * independently.
 */
package br.com.dalritec.desif.dominio.registros.registro0000;

import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoEnum;
import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoValores;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacaoEnum;
import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracao;
import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracaoEnum;
import br.com.dalritec.desif.dominio.instituicoes.TipoInstituicaoEnum;
import br.com.dalritec.desif.dominio.instituicoes.TipoSegmento;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain0000;

import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Format;

import java.util.Date;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.eclipse.persistence.annotations.Index;

/**
 * Classe que representa um registro do tipo &quot;0000&quot;. Registro com
 * informações gerais/comuns de uma instituição, tais como nome, cnpj, categoria
 * e município.
 */
@Entity
@Table(name = "t_reg_0000")
@NamedQueries(@NamedQuery(name = "Reg0000.findAll", query = "SELECT r FROM Reg0000 r"))
public class Reg0000 extends AbstractRegistro implements Comparable<Reg0000> {

	private static final long serialVersionUID = 2300643628070163559L;

	/**
	 * Identificador do registro.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	/**
	 * Módulo ao qual o registro pertence.
	 */
	@JoinColumn(name = "id_modulo")
	private AbstractModulo modulo;

	/**
	 * CNPJ da instituição.
	 */
	@Index
	@Column(name = "cnpj", length = 8)
	private String cnpj = "";

	/**
	 * Nome da instituição que está sendo relatada.
	 */
	@Index
	@Column(name = "nome", length = 100)
	private String nome = "";

	/**
	 * Tipo de instituição.
	 */
	@Column(name = "tipo_instituicao")
	@Enumerated(EnumType.ORDINAL)
	private TipoSegmento tipoInstituicao = TipoSegmento.NENHUM;

	/**
	 * Stored by enum name, unlike tipoInstituicao, which is stored by ordinal; it has no default,
	 * its setter accepts null and nothing here keeps it in step with tipoInstituicao.
	 */
	@Column(name = "tipo_instituicao_enum")
	@Enumerated(EnumType.STRING)
	private TipoInstituicaoEnum tipoInstituicaoEnum;

	/**
	 * Identificação do Município de localização da Instituição.
	 */
	@JoinColumn(name = "id_municipio")
	private Municipio municipio;

	/**
	 * Ano e mês inicial de competência dos valores reportados no arquivo.
	 */
	@Column(name = "ano_mes_inicio_competencia", length = 6)
	private String anoMesInicioCompetencia;

	/**
	 * Ano e mês final de competência dos valores reportados no arquivo.
	 */
	@Column(name = "ano_mes_fim_competencia", length = 6)
	private String anoMesFimCompetencia;

	/**
	 * Starts as TipoModuloEnum.$ and is stored by name; unlike the older fields, its setter
	 * accepts null and overwrites this default.
	 */
	@Column(name = "tipo_modulo_enum")
	@Enumerated(EnumType.STRING)
	private TipoModuloEnum tipoModuloEnum = TipoModuloEnum.$;
			
	/**
	 * Código do tipo de declaração.
	 */
	@Column(name = "tipo_declaracao")
	@Enumerated(EnumType.ORDINAL)
	private TipoDeclaracao tipoDeclaracao;

	/**
	 * Name-stored twin of tipoDeclaracao; it starts null, and setting one of the two never changes
	 * the other.
	 */
	@Column(name = "tipo_declaracao_enum")
	@Enumerated(EnumType.STRING)
	private TipoDeclaracaoEnum tipoDeclaracaoEnum;
	
	/**
	 * Protocolo de Declaração Original.
	 */
	@Column(name = "protocolo_declaracao_anterior", length = 30)
	private String protocoloDeclaracaoAnterior;

	/**
	 * Tipo de Consolidação da Declaração.
	 */
	@Column(name = "tipo_consolidacao")
	@Enumerated(EnumType.ORDINAL)
	private TipoConsolidacao tipoConsolidacao;

	/**
	 * Name-stored twin of tipoConsolidacao, with no default and a setter that accepts null.
	 */
	@Column(name = "tipo_consolidacao_enum")
	@Enumerated(EnumType.STRING)
	private TipoConsolidacaoEnum tipoConsolidacaoEnum;
	
	/**
	 * CNPJ do Responsável pelo recolhimento das contribuições referidas neste
	 * instrumento, quando diferente da instituição.
	 */
	@Column(name = "cnpj_responsavel_recolhimento", length = 6)
	private String cnpjResponsavelRecolhimento;

	/**
	 * Versão do Desif utilizado para gerar o arquivo.
	 */
	@Column(name = "versao_desif", length = 10)
	private String versaoDesif;

	/**
	 * Critério de arredondamento de valores utilizado.
	 */
	@Column(name = "tipo_arredondamento_valores")
	@Enumerated(EnumType.ORDINAL)
	private TipoArredondamentoValores tipoArredondamentoValores;

	/**
	 * Name-stored twin of tipoArredondamentoValores; each twin has to be written separately.
	 */
	@Column(name = "tipo_arredondamento_enum")
	@Enumerated(EnumType.STRING)
	private TipoArredondamentoEnum tipoArredondamentoEnum;
	
	/**
	 * TemporalType.DATE keeps only the date part in the column; this value lives beside the
	 * six-character anoMesInicioCompetencia text and is not derived from it.
	 */
	@Column(name = "competenciaInicial")
	@Temporal(TemporalType.DATE)
	private Date competenciaInicial;
	
	/**
	 * Date-only counterpart of anoMesFimCompetencia; neither value is filled from the other.
	 */
	@Column(name = "competenciaFinal")
	@Temporal(TemporalType.DATE)
	private Date competenciaFinal;
	
	/**
	 * Unlike protocoloDeclaracaoAnterior, this has no empty default and may stay null.
	 */
	@Column(name = "numeroProtocolo")
	private String numeroProtocolo;
	
	/**
	 * Gives these fields non-null starting values, so their getters return "" or NENHUM on a fresh
	 * record. modulo, municipio, the date fields and most name-stored enums still start null.
	 */
	public Reg0000() {
		anoMesInicioCompetencia = "";
		anoMesFimCompetencia = "";
		tipoDeclaracao = TipoDeclaracao.NENHUM;
		protocoloDeclaracaoAnterior = "";
		tipoConsolidacao = TipoConsolidacao.NENHUM;
		cnpjResponsavelRecolhimento = "";
		versaoDesif = "";
		tipoArredondamentoValores = TipoArredondamentoValores.NENHUM;

	}

	@Override
	public Map<String, Campo> getCampos() {
		// The check is for an empty map, not a null one, so the layout is read from Plain0000 only
		// on the first call; later calls return the map the superclass already holds.
		if (super.getCampos().size() == 0) {
			super.alimentaCampos(new Plain0000());
		}
		return super.getCampos();
	}
	
	@Override
	public int compareTo(Reg0000 o) {
		// A null argument returns 1, so a null is ordered before every record. Two unsaved records
		// both have id 0 and compare as equal.
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(o.id);
		} else {
			return 1;
		}
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false without a null check. Only
		// the id is compared: two unsaved records with id 0 are equal whatever their other fields
		// hold.
		if (obj instanceof Reg0000) {
			Reg0000 another = (Reg0000) obj;
			Long id = new Long(this.id);
			// another.id is a primitive long; it is boxed before Long.equals compares the values.
			return id.equals(another.id);
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses the same id as equals, so the two agree. The hash changes when setId runs, so a
		// record put into a hash-based collection before its id is assigned will not be found
		// there afterwards.
		return new Long(this.id).hashCode();
	}

	@Override
	public String toString() {
		// The modulo association is left out of the generated text.
		return Format.toString(this, new String[] { "modulo" });
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getCnpj() {
		return this.cnpj;
	}

	/**
	 * Like most setters here, a null argument is ignored and the previous value is kept, so these
	 * fields cannot be cleared back to null through their setters.
	 */
	public void setCnpj(String cnpj) {
		if (cnpj != null) {
			this.cnpj = cnpj;
		}
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		if (nome != null) {
			this.nome = nome;
		}
	}

	public TipoSegmento getTipoInstituicao() {
		return this.tipoInstituicao;
	}

	public void setTipoInstituicao(TipoSegmento tipoInstituicao) {
		if (tipoInstituicao != null) {
			this.tipoInstituicao = tipoInstituicao;
		}
	}

	public Municipio getMunicipio() {
		return this.municipio;
	}

	public void setMunicipio(Municipio municipio) {
		if (municipio != null) {
			this.municipio = municipio;
		}
	}

	public String getAnoMesInicioCompetencia() {
		return this.anoMesInicioCompetencia;
	}

	public void setAnoMesInicioCompetencia(String anoMesInicioCompetencia) {
		if (anoMesInicioCompetencia != null) {
			this.anoMesInicioCompetencia = anoMesInicioCompetencia;
		}
	}

	public String getAnoMesFimCompetencia() {
		return this.anoMesFimCompetencia;
	}

	public void setAnoMesFimCompetencia(String anoMesFimCompetencia) {
		if (anoMesFimCompetencia != null) {
			this.anoMesFimCompetencia = anoMesFimCompetencia;
		}
	}

	public TipoDeclaracao getTipoDeclaracao() {
		return this.tipoDeclaracao;
	}

	public void setTipoDeclaracao(TipoDeclaracao tipoDeclaracao) {
		if (tipoDeclaracao != null) {
			this.tipoDeclaracao = tipoDeclaracao;
		}
	}

	public String getProtocoloDeclaracaoAnterior() {
		return this.protocoloDeclaracaoAnterior;
	}

	/**
	 * Writes the same field as setProtocoloDeclaracaoAnterior, and getProtocoloDeclaracaoAnterior
	 * reads it back. Whichever of the two setters runs last wins.
	 */
	public void setProtocoloDeclaracao(String protocoloDeclaracao) {
		if (protocoloDeclaracao != null) {
			this.protocoloDeclaracaoAnterior = protocoloDeclaracao;
		}
	}

	public TipoConsolidacao getTipoConsolidacao() {
		return this.tipoConsolidacao;
	}

	public void setTipoConsolidacao(TipoConsolidacao tipoConsolidacao) {
		if (tipoConsolidacao != null) {
			this.tipoConsolidacao = tipoConsolidacao;
		}
	}

	public String getCnpjResponsavelRecolhimento() {
		return this.cnpjResponsavelRecolhimento;
	}

	public void setCnpjResponsavelRecolhimento(String cnpjResponsavelRecolhimento) {
		if (cnpjResponsavelRecolhimento != null) {
			this.cnpjResponsavelRecolhimento = cnpjResponsavelRecolhimento;
		}
	}

	public String getVersaoDesif() {
		return this.versaoDesif;
	}

	public void setVersaoDesif(String versaoDesif) {
		if (versaoDesif != null) {
			this.versaoDesif = versaoDesif;
		}
	}

	public TipoArredondamentoValores getTipoArredondamentoValores() {
		return this.tipoArredondamentoValores;
	}

	public void setTipoArredondamentoValores(TipoArredondamentoValores tipoArredondamentoValores) {
		if (tipoArredondamentoValores != null) {
			this.tipoArredondamentoValores = tipoArredondamentoValores;
		}
	}

	@Override
	public TipoRegistro getTipoRegistro() {
		// Constant for this class, whatever the record holds.
		return TipoRegistro.REG_0000;
	}

	public String getCnpjCompleto() {
		// Combines cnpj and cnpjResponsavelRecolhimento, passed to Convert.toString in that order;
		// either part may be an empty string if it was never set.
		return Convert.toString(this.cnpj, this.cnpjResponsavelRecolhimento);
	}

	public AbstractModulo getModulo() {
		return this.modulo;
	}

	public void setModulo(AbstractModulo modulo) {
		// Null is ignored here, so anulaModulo is the only way to detach the record from its
		// module.
		if (modulo != null) {
			this.modulo = modulo;
		}
	}

	/**
	 * Anula o conteúdo da propriedade modulo
	 */
	public void anulaModulo() {
		this.modulo = null;
	}

	public void setProtocoloDeclaracaoAnterior(String protocoloDeclaracaoAnterior) {
		if (protocoloDeclaracaoAnterior != null) {
			this.protocoloDeclaracaoAnterior = protocoloDeclaracaoAnterior;
		}
	}

	public String getCodigoMunicipal() {
		// Returns null rather than failing when no municipality has been set.
		return this.municipio != null ? this.municipio.getCodigoMunicipal() : null;
	}

	public Date getCompetenciaInicial() {
		return competenciaInicial;
	}

	public void setCompetenciaInicial(Date competenciaInicial) {
		// Unlike the older setters, the Date setters accept null. They store the reference they
		// are given.
		this.competenciaInicial = competenciaInicial;
	}

	public Date getCompetenciaFinal() {
		return competenciaFinal;
	}

	public void setCompetenciaFinal(Date competenciaFinal) {
		this.competenciaFinal = competenciaFinal;
	}

	public String getNumeroProtocolo() {
		return numeroProtocolo;
	}

	public void setNumeroProtocolo(String numeroProtocolo) {
		// Accepts null, so getNumeroProtocolo may return null.
		this.numeroProtocolo = numeroProtocolo;
	}

	public TipoInstituicaoEnum getTipoInstituicaoEnum() {
		return tipoInstituicaoEnum;
	}

	public void setTipoInstituicaoEnum(TipoInstituicaoEnum tipoInstituicaoEnum) {
		// The setters for the name-stored enums also accept null.
		this.tipoInstituicaoEnum = tipoInstituicaoEnum;
	}

	public TipoModuloEnum getTipoModuloEnum() {
		return tipoModuloEnum;
	}

	public void setTipoModuloEnum(TipoModuloEnum tipoModuloEnum) {
		this.tipoModuloEnum = tipoModuloEnum;
	}

	public TipoDeclaracaoEnum getTipoDeclaracaoEnum() {
		return tipoDeclaracaoEnum;
	}

	public void setTipoDeclaracaoEnum(TipoDeclaracaoEnum tipoDeclaracaoEnum) {
		this.tipoDeclaracaoEnum = tipoDeclaracaoEnum;
	}

	public TipoConsolidacaoEnum getTipoConsolidacaoEnum() {
		return tipoConsolidacaoEnum;
	}

	public void setTipoConsolidacaoEnum(TipoConsolidacaoEnum tipoConsolidacaoEnum) {
		this.tipoConsolidacaoEnum = tipoConsolidacaoEnum;
	}

	public TipoArredondamentoEnum getTipoArredondamentoEnum() {
		return tipoArredondamentoEnum;
	}

	public void setTipoArredondamentoEnum(TipoArredondamentoEnum tipoArredondamentoEnum) {
		this.tipoArredondamentoEnum = tipoArredondamentoEnum;
	}
	
}
