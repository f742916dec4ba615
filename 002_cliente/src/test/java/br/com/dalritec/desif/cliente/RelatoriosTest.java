/*
 * Builds each PDF report from a sample declaration validated by ValidacaoTest.validar, reads the
 * written file back with iText and checks for expected text fragments. texto asserts that the file
 * sits in des-if/relatorios under the working directory, which preparar arranges by pointing
 * user.home there, and it joins the text of every page. contem fails with the missing fragment and
 * the whole extracted text, so one failure shows what the report actually printed.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.declaracoes.ProcessDeclarationFile;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.relatorios.ListaErrosReport;
import br.com.dalritec.desif.dominio.relatorios.apuracaoissqn.ApuracaoTributavelPorSubtituloReport;
import br.com.dalritec.desif.dominio.relatorios.apuracaoissqn.RelatorioDependenciaNormalReport;
import br.com.dalritec.desif.dominio.relatorios.demonstrativocontabil.BalanceteAnaliticoMensalReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.PGCCContasAnaliticasReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.PGCCCorrespondenciaCosifReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.ServicosDeRemuneracaoVariavelReport;
import br.com.dalritec.desif.dominio.relatorios.informacoescomuns.TarifasDeServicosDaInstituicaoReport;
import br.com.dalritec.desif.dominio.relatorios.utils.Report;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

/** The PDF reports of the Relatórios menu, built from validated sample declarations and read back. */
public class RelatoriosTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
		// Reports are written under ~/des-if/relatorios: here under target/.
		System.setProperty("user.home", new File("").getAbsolutePath());
	}

	/** The text of every page of the report's file. */
	private static String texto(Report relatorio) throws Exception {
		File arquivo = relatorio.getFile();
		// This parent check holds only because preparar set user.home to the working directory
		// before any report was built.
		assertEquals(new File("des-if/relatorios").getAbsoluteFile(), arquivo.getParentFile());
		PdfReader leitor = new PdfReader(arquivo.getPath());
		StringBuilder texto = new StringBuilder();
		// PdfReader numbers pages from 1, so the loop runs to getNumberOfPages inclusive. A
		// newline after each page keeps the last line of one page apart from the first of the
		// next.
		for (int pagina = 1; pagina <= leitor.getNumberOfPages(); pagina++) {
			texto.append(PdfTextExtractor.getTextFromPage(leitor, pagina)).append('\n');
		}
		// Closing the reader releases the PDF file once all pages are read.
		leitor.close();
		return texto.toString();
	}

	private static void contem(String texto, String... trechos) {
		for (String trecho : trechos) {
			// The failure message shows the missing fragment, then the full text.
			assertTrue("'" + trecho + "' not in:\n" + texto, texto.contains(trecho));
		}
	}

	@Test
	public void relatorioDeErrosComUmaPaginaPorMensagem() throws Exception {
		// The sample yields two messages and the report prints one per page, so each code appears
		// with its own line and its own "Página n de 2".
		ProcessDeclarationFile declaracao = ValidacaoTest.validar("dp-dois-erros.txt");
		String texto = texto(new ListaErrosReport(declaracao.getMensagens(), "dp-dois-erros.txt"));
		contem(texto, "Lista de Erros", "EG005", "1 1000 DAT_LANC 20240230", "Página 1 de 2",
				"EG008", "2 1000 MUNC_VINC 35503X8", "Página 2 de 2");
	}

	@Test
	public void relatoriosDasInformacoesComuns() throws Exception {
		// All four IC reports read the same validated module and sample file name. The file name
		// appears in the header as "Arquivo..: ic.txt".
		AbstractModulo modulo = ValidacaoTest.validar("ic.txt").getModulo();
		contem(texto(new PGCCContasAnaliticasReport(modulo, "ic.txt")), "PGCC - Contas Analíticas", "Arquivo..: ic.txt",
				"BANCO EXEMPLO SA", "7100000 RENDAS DE PRESTACAO DE", "Tarifas bancarias", "Página 1 de 1");
		contem(texto(new PGCCCorrespondenciaCosifReport(modulo, "ic.txt")), "7000000 70000009", "7100000 7000000 71000008");
		contem(texto(new TarifasDeServicosDaInstituicaoReport(modulo, "ic.txt")), "7100000 TAR001 Tarifa de manutencao");
		contem(texto(new ServicosDeRemuneracaoVariavelReport(modulo, "ic.txt")), "7100000 1 Servico remuneravel");
	}

	@Test
	public void relatoriosDaApuracaoDoIssqn() throws Exception {
		AbstractModulo modulo = ValidacaoTest.validar("am.txt").getModulo();
		// A line that both forms of the report must print. The flag true gives "Apuração
		// Analítica" and false gives "Apuração Sintética".
		String linha = "7100000 1001 1.000,00 0,00 1.000,00 5,00 50,00 0,00 50,00 1.000,00 0,00";
		contem(texto(new ApuracaoTributavelPorSubtituloReport(modulo, true, "am.txt")), "Apuração Analítica",
				"Depêndencia....: 0001", "CNPJ Unificador: 11222333000181 - BANCO EXEMPLO SA", "Competência....: 2024/01", linha,
				"SUBTOTAL 1.000,00", "TOTAL 1.000,00");
		contem(texto(new ApuracaoTributavelPorSubtituloReport(modulo, false, "am.txt")), "Apuração Sintética", linha);
		contem(texto(new RelatorioDependenciaNormalReport(modulo, "am.txt")), "Relatório de Dependências",
				"11222333000181 0001 11222333000181 MATRIZ SIM");

		// A dependency with two rates: one SUBTOTAL per rate, and a TOTAL of both.
		modulo = ValidacaoTest.validar("am-duas-aliquotas.txt").getModulo();
		// 1.000,00 at 5,00 gives 50,00, and 1.000,00 at 2,00 gives 20,00. TOTAL sums the receita
		// to 2.000,00 and the ISSQN to 70,00, showing 0,00 in the rate column.
		contem(texto(new ApuracaoTributavelPorSubtituloReport(modulo, true, "am-duas-aliquotas.txt")),
				"SUBTOTAL 1.000,00 0,00 1.000,00 5,00 50,00", "SUBTOTAL 1.000,00 0,00 1.000,00 2,00 20,00",
				"TOTAL 2.000,00 0,00 2.000,00 0,00 70,00");
	}

	@Test
	public void balanceteDoDemonstrativoContabil() throws Exception {
		AbstractModulo modulo = ValidacaoTest.validar("dc.txt").getModulo();
		// The last fragment is one analytic line: account, values and the competence 2023/12.
		contem(texto(new BalanceteAnaliticoMensalReport(modulo, "dc.txt")), "Balancete Analítico Mensal",
				"Cód Dependência ..: 0001", "End Depêndencia ..: RUA A 100", "7100000 0,00 0,00 100,00 100,00 2023/12");
	}
}
