// Stand-in for the municipal DES-IF server: a type of its SOAP contract, as the client reads it.
package br.com.dalritec.desif.stubs.servidor.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * The declaration's header. moduloDeclaracao and tipoDeclaracao are names of the client's enums;
 * competences are yyyyMM.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "reg0000", propOrder = { "anoMesFimCompetencia", "anoMesInicioCompetencia", "cnpj", "cnpjResponsavelRecolhimento",
		"moduloDeclaracao", "nome", "protocoloDeclaracaoAnterior", "tipoDeclaracao", "versaoDesif" })
public class Reg0000 {

	public String anoMesFimCompetencia;
	public String anoMesInicioCompetencia;
	public String cnpj;
	public String cnpjResponsavelRecolhimento;
	public String moduloDeclaracao;
	public String nome;
	public String protocoloDeclaracaoAnterior;
	public String tipoDeclaracao;
	public String versaoDesif;
}
