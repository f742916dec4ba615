/*
 * Holds one record's set of Campo descriptors, indexed 3 to 12, together with lists of Reg0410,
 * Reg0420, Reg0430 and Reg0440 entries and a linked AbstractModulo. Each Campo is built once,
 * where the field is declared. Its getter hands back that same instance, so callers share it and
 * any change they make to it shows up here. Every setter replaces a reference only when given a
 * non-null value, so no field can be cleared back to null through them.
 */
package br.com.dalritec.desif.dominio.registros.planos;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0420;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;

import java.util.List;

public class Plain0400 extends Plain {

	private AbstractModulo modulo;
	/**
	 * The four lists are not created here, so their getters return null until the matching setter
	 * runs. The setter stores the caller's own list reference, so later changes the caller makes
	 * to that list are seen through this object.
	 */
	private List<Reg0410> listReg0410;
	private List<Reg0420> listReg0420;
	private List<Reg0440> listReg0440;
	private List<Reg0430> listReg0430;
	/**
	 * The first Campo argument counts up from 3 here to 12 at dataFinalParalizacao, in declaration
	 * order.
	 */
	private Campo codigoDependencia = new Campo(3, TipoCampo.STRING,
			"COD_DEPE", 15, true);
	private Campo tipoInscricaoMunicipal = new Campo(4, TipoCampo.INTEIRO,
			"INDR_INSC_MUNI", 1, true);
	private Campo cnpjProprio = new Campo(5, TipoCampo.CNPJ, "CNPJ_PROPRIO", 6,
			false);
	private Campo tipoDependencia = new Campo(6, TipoCampo.INTEIRO, "TIPO_DEPE",
			2, true);
	private Campo enderecoDependencia = new Campo(7, TipoCampo.STRING,
			"ENDR_DEPE", 100, false);
	private Campo cnpjUnif = new Campo(8, TipoCampo.CNPJ, "CNPJ_UNIF", 6, true);
	private Campo municipio = new Campo(9, TipoCampo.INTEIRO, "COD_MUNC", 7,
			true);
	private Campo contabilidadePropria = new Campo(10, TipoCampo.STRING,
			"CTBL_PROPRIA", 1, true);
	private Campo dataInicialParalizacao = new Campo(11, TipoCampo.DATE,
			"DAT_INIC_PARA", 8, false);
	private Campo dataFinalParalizacao = new Campo(12, TipoCampo.DATE,
			"DAT_FIM_PARA", 8, false);

	/**
	 * super(12) equals the highest Campo index above. Each of the Plain subclasses passes its own
	 * highest index here, so a new field numbered past 12 needs this value raised to keep that
	 * pattern.
	 */
	public Plain0400() {
		super(12);
	}

	public Campo getCodigoDependencia() {
		return codigoDependencia;
	}

	/**
	 * A null argument is silently ignored and the previous Campo is kept; the same guard appears
	 * in every setter of this class.
	 */
	public void setCodigoDependencia(Campo codigoDependencia) {
		if (codigoDependencia != null)
			this.codigoDependencia = codigoDependencia;
	}

	public Campo getTipoInscricaoMunicipal() {
		return tipoInscricaoMunicipal;
	}

	public void setTipoInscricaoMunicipal(Campo tipoInscricaoMunicipal) {
		if (tipoInscricaoMunicipal != null)
			this.tipoInscricaoMunicipal = tipoInscricaoMunicipal;
	}

	public Campo getCnpjProprio() {
		return cnpjProprio;
	}

	public void setCnpjProprio(Campo cnpjProprio) {
		if (cnpjProprio != null)
			this.cnpjProprio = cnpjProprio;
	}

	public Campo getTipoDependencia() {
		return tipoDependencia;
	}

	public void setTipoDependencia(Campo tipoDependencia) {
		if (tipoDependencia != null)
			this.tipoDependencia = tipoDependencia;
	}

	public Campo getEnderecoDependencia() {
		return enderecoDependencia;
	}

	public void setEnderecoDependencia(Campo enderecoDependencia) {
		if (enderecoDependencia != null)
			this.enderecoDependencia = enderecoDependencia;
	}

	public Campo getCnpjUnif() {
		return cnpjUnif;
	}

	public void setCnpjUnif(Campo cnpjUnif) {
		if (cnpjUnif != null)
			this.cnpjUnif = cnpjUnif;
	}

	public Campo getMunicipio() {
		return municipio;
	}

	public void setMunicipio(Campo municipio) {
		if (municipio != null)
			this.municipio = municipio;
	}

	public Campo getContabilidadePropria() {
		return contabilidadePropria;
	}

	public void setContabilidadePropria(Campo contabilidadePropria) {
		if (contabilidadePropria != null)
			this.contabilidadePropria = contabilidadePropria;
	}

	public Campo getDataInicialParalizacao() {
		return dataInicialParalizacao;
	}

	public void setDataInicialParalizacao(Campo dataInicialParalizacao) {
		if (dataInicialParalizacao != null)
			this.dataInicialParalizacao = dataInicialParalizacao;
	}

	public Campo getDataFinalParalizacao() {
		return dataFinalParalizacao;
	}

	public void setDataFinalParalizacao(Campo dataFinalParalizacao) {
		if (dataFinalParalizacao != null)
			this.dataFinalParalizacao = dataFinalParalizacao;
	}

	public List<Reg0440> getListReg0440() {
		return listReg0440;
	}

	public void setListReg0440(List<Reg0440> reg0440) {
		if (reg0440 != null)
			this.listReg0440 = reg0440;
	}

	public List<Reg0430> getListReg0430() {
		return listReg0430;
	}

	public void setListReg0430(List<Reg0430> reg0430) {
		if (reg0430 != null)
			this.listReg0430 = reg0430;
	}

	public AbstractModulo getModulo() {
		return modulo;
	}

	public List<Reg0410> getListReg0410() {
		return listReg0410;
	}

	public void setListReg0410(List<Reg0410> listReg0410) {
		if (listReg0410 != null)
			this.listReg0410 = listReg0410;
	}

	public List<Reg0420> getListReg0420() {
		return listReg0420;
	}

	public void setListReg0420(List<Reg0420> listReg0420) {
		if (listReg0420 != null)
			this.listReg0420 = listReg0420;
	}

	/**
	 * Because null is ignored, the modulo link can be replaced once set but never removed, and
	 * getModulo returns null only before the first non-null call.
	 */
	public void setModulo(AbstractModulo moduloFilho) {
		if (moduloFilho != null)
			this.modulo = moduloFilho;
	}

}
