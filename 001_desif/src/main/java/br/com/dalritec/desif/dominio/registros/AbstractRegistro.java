/*
 * Base JPA mapped superclass for declaration records: it persists the source line number and keeps
 * an unpersisted map of Campo definitions keyed by field name. alimentaCampos fills that map by
 * reflecting over the concrete class's fields and taking the Campo of the same name from a Plain
 * through addCampo.
 */
package br.com.dalritec.desif.dominio.registros;

import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.Plain;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Validator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class AbstractRegistro implements Registro {

	private static final long serialVersionUID = -2653090511143602432L;

	@Column(name = "numero_linha")
	protected int numeroLinha;

	@Transient
	protected Map<String, Campo> campos = new HashMap<>();

	public void alimentaCampos(Plain plain) {
		// getDeclaredFields returns only fields declared by the runtime class itself, so fields
		// inherited from this class or any intermediate superclass get no Campo.
		Field[] fields = this.getClass().getDeclaredFields();
		String nomeCampo = null;

		for (Field field: fields) {
			nomeCampo = field.getName();

			try {
				// Campos internos ou derivados nao possuem correspondente no plano
				if (!"serialVersionUID".equals(nomeCampo) && !"id".equals(nomeCampo) && !"modulo".equals(nomeCampo) &&
					!nomeCampo.equals("tipoInstituicaoEnum") && !nomeCampo.equals("tipoModuloEnum") &&
					!nomeCampo.equals("tipoDeclaracaoEnum") && !nomeCampo.equals("tipoConsolidacaoEnum") &&
					!nomeCampo.equals("tipoArredondamentoEnum") && !nomeCampo.equals("competenciaInicial") &&
					!nomeCampo.equals("competenciaFinal") &&
					!nomeCampo.equals("numeroProtocolo") && !nomeCampo.equals("declaracaoContaMista") &&
					!nomeCampo.equals("valorIssqnRetido") && !nomeCampo.equals("desdobramentoContaMista") &&
					!nomeCampo.equals("dataVigencia") && !nomeCampo.equals("valorUnitario") &&
					!nomeCampo.equals("valorPercentual")) {
					
					// Each field not excluded above is looked up in the plain by its exact name;
					// addCampo then drops it unless Validator accepts both the name and the Campo.
					addCampo(nomeCampo, plain.getCampo(nomeCampo));
				}
			} catch (Exception e) {
				// A failure on one field is logged with its name and the loop goes on, so the
				// other fields are still filled.
				Logger.error("[AbstractRegistro alimentaCampos] Erro no campo: ", nomeCampo);
			}
		}
	}

	@Override
	public int getNumeroLinha() {
		return numeroLinha;
	}

	@Override
	public void setNumeroLinha(int numeroLinha) {
		this.numeroLinha = numeroLinha;
	}

	@Override
	public Map<String, Campo> getCampos() {
		// Returns the live map, so changes made by callers alter this record's campos.
		return campos;
	}

	@Override
	public Campo getCampo(String nomeCampo) {
		return campos.get(nomeCampo);
	}

	@Override
	public void setCampos(Map<String, Campo> campos) {
		// A null map is ignored and the current one kept; otherwise the given map reference
		// replaces the old one.
		if (campos != null)
			this.campos = campos;
	}

	@Override
	public void addCampo(String nomeCampo, Campo campo) {
		if (Validator.isValid(nomeCampo, campo))
			campos.put(nomeCampo, campo);
	}
}
