/*
 * Search criteria for protocols layered on FiltroBusca: institution and protocol text, module
 * type, a competency range as ints, a send-date range, a municipality id and a status. estaVazio
 * overrides the base check. It returns true when Validator.isValid accepts the listed criteria
 * other than status, or when status is not NENHUM.
 */
package br.com.dalritec.desif.dominio.protocolos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;

import com.im.imjutil.validation.Validator;

import java.util.Date;

public class ProtocoloFiltroBusca extends FiltroBusca {
	private String instituicao;
	private String protocolo;
	private TipoModuloEnum modulo;
	/**
	 * The competency bounds and municipio are primitives, so they default to 0 rather than null.
	 */
	private int competenciaInical;
	private int competenciaFinal;
	private Date dataEnvioInical;
	private Date dataEnvioFinal;
	private long municipio;
	/**
	 * Has no default, so it starts as null.
	 */
	private StatusDoProtocolo status;
	
	@Override
	public boolean estaVazio() {
		// Status is tested apart from Validator, and a null status also differs from NENHUM. A
		// filter whose status was never set therefore gets true from the second operand whatever
		// the other fields hold.
		return Validator.isValid(instituicao, protocolo, modulo, competenciaInical, competenciaFinal, dataEnvioInical, dataEnvioFinal, municipio) || status != StatusDoProtocolo.NENHUM;
	}

	public String getInstituicao() {
		return instituicao;
	}

	public void setInstituicao(String instituicao) {
		this.instituicao = instituicao;
	}

	public String getProtocolo() {
		return protocolo;
	}

	public void setProtocolo(String protocolo) {
		this.protocolo = protocolo;
	}

	public TipoModuloEnum getModulo() {
		return modulo;
	}

	public void setModulo(TipoModuloEnum modulo) {
		this.modulo = modulo;
	}

	public long getMunicipio() {
		return municipio;
	}

	public void setMunicipio(long municipio) {
		this.municipio = municipio;
	}

	public StatusDoProtocolo getStatus() {
		return status;
	}

	public void setStatus(StatusDoProtocolo status) {
		this.status = status;
	}

	public Date getDataEnvioInical() {
		return dataEnvioInical;
	}

	public void setDataEnvioInical(Date dataEnvioInical) {
		this.dataEnvioInical = dataEnvioInical;
	}

	public Date getDataEnvioFinal() {
		return dataEnvioFinal;
	}

	public void setDataEnvioFinal(Date dataEnvioFinal) {
		this.dataEnvioFinal = dataEnvioFinal;
	}

	public int getCompetenciaInical() {
		return competenciaInical;
	}

	public void setCompetenciaInical(int competenciaInical) {
		this.competenciaInical = competenciaInical;
	}

	public int getCompetenciaFinal() {
		return competenciaFinal;
	}

	public void setCompetenciaFinal(int competenciaFinal) {
		this.competenciaFinal = competenciaFinal;
	}

}
