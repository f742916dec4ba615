/*
 * Defines the contract of a dependency record of type 0400, extending Registro with the id,
 * numeroLinha, the dependency code and type, the municipal registration type, the own and unified
 * CNPJ parts, the address, the municipality, the own-accounting flag and a stoppage date range.
 * AbstractReg0400 implements the field accessors, while the Reg0000 link and getCNPJCompleto
 * depend on the module of the implementing record.
 */
package br.com.dalritec.desif.dominio.registros.registro0400;

import br.com.dalritec.desif.dominio.instituicoes.TipoDependencia;
import br.com.dalritec.desif.dominio.instituicoes.TipoInscricaoMunicipal;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.registros.Registro;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;

import java.io.Serializable;
import java.util.Date;

public interface Reg0400 extends Registro, Serializable {

	@Override
	long getId();

	@Override
	void setId(long id);

	/**
	 * Reg0400ApuracaoIssqn reads and writes this through its module rather than through a column
	 * of its own.
	 */
	Reg0000 getReg0000();

	void setReg0000(Reg0000 reg0000);

	String getCodigoDependencia();

	void setCodigoDependencia(String codigoDependencia);

	TipoInscricaoMunicipal getTipoInscricaoMunicipal();

	void setTipoInscricaoMunicipal(TipoInscricaoMunicipal tipoInscricaoMunicipal);

	String getCnpjProprio();

	void setCnpjProprio(String cnpjProprio);

	TipoDependencia getTipoDependencia();

	void setTipoDependencia(TipoDependencia tipoDependencia);

	String getEnderecoDependencia();

	void setEnderecoDependencia(String enderecoDependencia);

	String getCnpjUnif();

	void setCnpjUnif(String cnpjUnif);

	Municipio getMunicipio();

	void setMunicipio(Municipio municipio);

	boolean isContabilidadePropria();

	void setContabilidadePropria(boolean contabilidadePropria);

	Date getDataInicialParalizacao();

	void setDataInicialParalizacao(Date dataInicialParalizacao);

	Date getDataFinalParalizacao();

	void setDataFinalParalizacao(Date dataFinalParalizacao);

	@Override
	int getNumeroLinha();

	@Override
	void setNumeroLinha(int numeroLinha);

	/**
	 * Combines the CNPJ of the declaration with this record's cnpjProprio part.
	 */
	String getCNPJCompleto();
}
