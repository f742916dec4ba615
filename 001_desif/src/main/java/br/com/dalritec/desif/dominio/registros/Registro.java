/*
 * Contract for a parsed declaration record: an id, the line number it came from, a name-keyed map
 * of Campo definitions, and its TipoRegistro.
 */
package br.com.dalritec.desif.dominio.registros;

import br.com.dalritec.desif.dominio.registros.planos.Campo;

import java.io.Serializable;
import java.util.Map;

public interface Registro extends Serializable {

	public long getId();
	public void setId(long value);

	public int getNumeroLinha();
	public void setNumeroLinha(int numeroLinha);

	public Map<String, Campo> getCampos();
	public Campo getCampo(String nomeCampo);
	public void setCampos(Map<String, Campo> campos);
	public void addCampo(String nomeCampo, Campo campo);

	public TipoRegistro getTipoRegistro();
}
