/*
 * Describes one positional field of a plain-text record line: its position, type, name, length,
 * whether it is required and the trimmed text read for it. It is stored as a JPA entity in
 * t_campo, while the regex lives only in memory. Record classes hold Campo instances as fields and
 * collect them by reflection through getCampos. getValueConverted turns the stored text into a
 * typed value chosen by the field's type. Identity, ordering and hashing all rest on the generated
 * id alone.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Format;
import com.im.imjutil.validation.Validator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "t_campo")
@SequenceGenerator(name = "campo_sequence", sequenceName = "t_campo_id_seq", allocationSize = 1)
@NamedQueries({ @NamedQuery(name = "Campo.findAll", query = "SELECT c FROM Campo c") })
public class Campo implements Comparable<Campo> {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private long id;

	@Column(name = "posicao")
	private int posicao;

	@Enumerated(EnumType.ORDINAL)
	@Column(name = "tipo")
	private TipoCampo tipo;

	@Column(name = "nome")
	private String nome;

	@Column(name = "tamanho")
	private int tamanho;

	@Column(name = "obrigatorio")
	private boolean obrigatorio;

	@Transient
	private String regex;

	@Column(name = "valor")
	private String valor;

	// Defaults to type NENHUM with an empty name, value and regex, so isEmpty is true on a fresh
	// instance.
	public Campo() {
		this(0, TipoCampo.NENHUM, "", 0, false, "");
	}

	public Campo(int posicao, TipoCampo tipo, String nome, int tamanho, boolean obrigatorio) {
		this(posicao, tipo, nome, tamanho, obrigatorio, "");
	}

	// Only the name and value are set here; type and regex stay null, and position and length stay
	// 0.
	public Campo(String nome, String valor) {
		this.nome = nome;
		this.valor = valor;
	}

	private Campo(int posicao, TipoCampo tipo, String nome, int tamanho, boolean obrigatorio, String regex) {
		this.posicao = posicao;
		this.tipo = tipo;
		this.nome = nome;
		this.tamanho = tamanho;
		this.obrigatorio = obrigatorio;
		this.valor = "";
		this.regex = regex;
	}

	@Override
	public int compareTo(Campo o) {
		if (o != null) {
			Long id = new Long(this.id);
			return id.compareTo(new Long(o.id));
		}
		return 1;
	}

	// Two instances with the same id are equal, including two unsaved ones that both carry id 0;
	// hashCode agrees because it hashes the same id.
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Campo) {
			Campo another = (Campo) obj;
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
	public String toString() {
		return Format.toString(this);
	}

	// Reads only the fields declared on the object's own runtime class, not inherited ones, and
	// only those whose declared type is exactly Campo. A field that throws on reading is logged
	// and left out, and a field holding null is added as null.
	public static List<Campo> getCampos(Object obj) {
		List<Campo> campos = new ArrayList<Campo>();
		Field[] fields = obj.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				if (field.getType().equals(Campo.class)) {
					campos.add((Campo) field.get(obj));
				}
			} catch (Exception e) {
				Logger.error("[Campo getCampos] Erro: ", e);
			}
		}
		return campos;
	}

	public int getPosicao() {
		return posicao;
	}

	public void setPosicao(int posicao) {
		this.posicao = posicao;
	}

	public TipoCampo getTipo() {
		return tipo;
	}

	public void setTipo(TipoCampo tipo) {
		if (tipo != null) {
			this.tipo = tipo;
		}
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		if (nome != null) {
			this.nome = nome;
		}
	}

	public int getTamanho() {
		return tamanho;
	}

	public void setTamanho(int tamanho) {
		this.tamanho = tamanho;
	}

	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		if (regex != null) {
			this.regex = regex;
		}
	}

	public String getValor() {
		return valor;
	}

	// A null argument keeps the old value, and anything else is stored trimmed, so "  12 " becomes
	// "12".
	public void setValor(String valor) {
		if (valor != null) {
			this.valor = valor.trim();
		}
	}

	public boolean isEmpty() {
		return this.valor.isEmpty();
	}

	// The caller's T is applied through an unchecked cast. Numeric text in a DECIMAL or MONEY
	// field gives a BigDecimal, and in an INTEIRO field an Integer, so INTEIRO "42" gives 42. A
	// DATE field is parsed with the pattern yyyyMMdd whether or not the number check passed. Any
	// other type, or a numeric type whose text fails the check, returns null.
	public <T> T getValueConverted() {
		if (Validator.isNumber(valor)) {
			if (tipo.equals(TipoCampo.DECIMAL) || tipo.equals(TipoCampo.MONEY)) {
				return (T) Convert.toBigDecimal(valor);
			}
			if (tipo.equals(TipoCampo.INTEIRO)) {
				return (T) new Integer(valor.trim());
			}
		}
		if (tipo.equals(TipoCampo.DATE)) {
			return (T) Convert.toTimestamp("yyyyMMdd", valor);
		}
		return null;
	}
}
