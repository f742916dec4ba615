/*
 * Validates the sample declarations through ValidacaoTest.validar and takes each resulting module.
 * It then compares the CSV that each report's criarPlanilha produces with the expected text. One
 * module feeds several reports. Field values come from the sample files, so changing those files
 * means updating these expected lines.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.relatorios.apuracaoissqn.ApuracaoTributavelPorSubtituloReport;
import br.com.dalritec.desif.dominio.relatorios.apuracaoissqn.RelatorioDependenciaNormalReport;
import br.com.dalritec.desif.dominio.relatorios.demonstrativocontabil.BalanceteAnaliticoMensalReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.PGCCContasAnaliticasReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.PGCCCorrespondenciaCosifReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.ServicosDeRemuneracaoVariavelReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.TarifasDeServicosDaInstituicaoReport;

/** The CSV sheet of each module report, made from the sample declarations once validated. */
public class PlanilhaTest {

	@BeforeClass
	public static void preparar() throws Exception {
		// Runs once before the reports read any data.
		BancoDeTeste.preparar();
	}

	private static String planilha(String... linhas) {
		// Joins rows with CRLF and adds a final CRLF, so the expected text ends in a line break
		// too. For example, planilha("a", "b") gives "a\r\nb\r\n".
		return String.join("\r\n", linhas) + "\r\n";
	}

	@Test
	public void planilhasDeCadaRelatorio() throws Exception {
		AbstractModulo ic = ValidacaoTest.validar("ic.txt").getModulo();
		// The first row is the header. Protocolo is empty in every data row, and empty trailing
		// fields show up as trailing semicolons.
		assertEquals(planilha("Protocolo;CNPJ;Razao Social;Subtitulo-PGCC;Nome;Descricao;Codigo DES-IF",
				";11222333;BANCO EXEMPLO SA;7000000;CONTAS DE RESULTADO CREDORAS;;",
				";11222333;BANCO EXEMPLO SA;7100000;RENDAS DE PRESTACAO DE SERVICOS;Tarifas bancarias;"),
				new PGCCContasAnaliticasReport(ic).criarPlanilha());
		assertEquals(planilha("Protocolo;CNPJ;Razao Social;Subtitulo-PGCC;Conta Superior-PGCC;Conta COSIF;Codigo DES-IF",
				";11222333;BANCO EXEMPLO SA;7000000;;70000009;",
				";11222333;BANCO EXEMPLO SA;7100000;7000000;71000008;"),
				new PGCCCorrespondenciaCosifReport(ic).criarPlanilha());
		assertEquals(planilha("Protocolo;CNPJ;Razao Social;Subtitulo-PGCC;Codigo Tarifa;Descricao Tarifa",
				";11222333;BANCO EXEMPLO SA;7100000;TAR001;Tarifa de manutencao"),
				new TarifasDeServicosDaInstituicaoReport(ic).criarPlanilha());
		assertEquals(planilha("Protocolo;CNPJ;Razao Social;Subtitulo-PGCC;Servico de Remuneracao;Descricao Complementar",
				";11222333;BANCO EXEMPLO SA;7100000;1;Servico remuneravel"),
				new ServicosDeRemuneracaoVariavelReport(ic).criarPlanilha());

		// The module from am.txt supplies the dependency and the tax-by-subtitle sheets.
		AbstractModulo am = ValidacaoTest.validar("am.txt").getModulo();
		assertEquals(planilha("Protocolo;Razao Social;Competencia;CNPJ Proprio;IM ou Codigo;CNPJ Unificado;Tipo;Contabilidade Propria;Periodo Paralisado",
				";BANCO EXEMPLO SA;2024/01;11222333000181;0001;11222333000181;MATRIZ;SIM;"),
				new RelatorioDependenciaNormalReport(am).criarPlanilha());
		// Amounts use a dot for thousands and a comma for decimals. A base of 1.000,00 at rate
		// 5,00 gives an ISSQN due of 50,00, and with no incentives 50,00 remains to be paid.
		assertEquals(planilha("Protocolo;CNPJ Proprio;Dependencia;Endereco;CNPJ Unificador;Razao Social;Competencia;Subtitulo-PGCC;"
				+ "Codigo Tributacao;Receita;Deducoes;Base de Calculo;Aliquota;ISSQN Devido;Incentivos;Processo;ISSQN a Recolher;Creditos;Debitos",
				";000181;0001;RUA A 100;11222333000181;BANCO EXEMPLO SA;2024/01;7100000;"
				+ "1001;1.000,00;0,00;1.000,00;5,00;50,00;0,00;;50,00;1.000,00;0,00"),
				new ApuracaoTributavelPorSubtituloReport(am).criarPlanilha());

		AbstractModulo dc = ValidacaoTest.validar("dc.txt").getModulo();
		// For competence 2023/12 the balance starts at 0,00, with 0,00 debit and 100,00 credit,
		// and ends at 100,00.
		assertEquals(planilha("Protocolo;CNPJ;Razao Social;Codigo Dependencia;CNPJ Proprio;Endereco Dependencia;Subtitulo-PGCC;"
				+ "Saldo Inicial;Debito;Credito;Saldo Final;Competencia",
				";11222333;BANCO EXEMPLO SA;0001;000181;RUA A 100;7100000;0,00;0,00;100,00;100,00;2023/12"),
				new BalanceteAnaliticoMensalReport(dc).criarPlanilha());
	}
}
