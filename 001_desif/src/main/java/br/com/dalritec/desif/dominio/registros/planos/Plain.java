/*
 * Base for fixed-layout plain records, where each record starts with a line-number field at
 * position 1 and a record-type field at position 2. Each subclass adds its own Campo fields and
 * passes its total column count to this constructor. The fields are reached by reflection, either
 * all at once or by Java field name.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;

import com.im.imjutil.validation.Format;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Plain {

	private int numColunas;
	private Campo numeroLinha;
	private Campo registro;

	protected TipoModuloEnum moduloPertencente;

	public Plain(int numColunas) {
		this.numColunas = numColunas;
		this.numeroLinha = new Campo(1, TipoCampo.INTEIRO, "NUM_LINHA", 6, true);
		this.registro = new Campo(2, TipoCampo.STRING, "REG", 4, true);
		// Placeholder module; subclasses assign their own after calling super.
		this.moduloPertencente = TipoModuloEnum.$;
	}

	@Override
	public String toString() {
		return Format.toString(this);
	}

	public TipoModuloEnum getModuloPertencente() {
		return moduloPertencente;
	}

	public void setModuloPertencente(TipoModuloEnum moduloPertencente) {
		if (moduloPertencente != null) {
			this.moduloPertencente = moduloPertencente;
		}
	}

	/**
	 * Reads only the fields declared on the concrete subclass, so the inherited line-number and
	 * record-type fields are absent from the list. The order follows reflection, and errors are
	 * silently skipped.
	 */
	public List<Campo> getCampos() {
		List<Campo> campos = new ArrayList<Campo>();
		Field[] fields = this.getClass().getDeclaredFields();
		for (Field field : fields) {
			try {
				if (field.getType().equals(Campo.class)) {
					field.setAccessible(true);
					campos.add((Campo) field.get(this));
				}
			} catch (Exception e) {
			}
		}
		return campos;
	}

	/**
	 * Takes the Java field name, not the Campo name: on Plain0100, "conta" works but "CONTA" gives
	 * null, as does a missing or non-Campo field.
	 */
	public Campo getCampo(String stringCampo) {
		Field field = null;
		Campo campo = null;
		try {
			field = this.getClass().getDeclaredField(stringCampo);
			field.setAccessible(true);
			campo = (Campo) field.get(this);
		} catch (Exception e) {
		}
		return campo;
	}

	public int getNumeroColunasRegistro() {
		return numColunas;
	}

	public Campo getNumLinha() {
		return numeroLinha;
	}

	public void setNumLinha(Campo numLinha) {
		this.numeroLinha = numLinha;
	}

	public Campo getRegistro() {
		return registro;
	}

	public void setRegistro(Campo registro) {
		if (registro != null) {
			this.registro = registro;
		}
	}

	public String getTipoRegistro() {
		return registro.getValor();
	}
}
