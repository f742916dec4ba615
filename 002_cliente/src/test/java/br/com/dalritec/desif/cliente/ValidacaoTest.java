/*
 * Runs the declaration checks on sample files under test-classes/declaracoes and compares the
 * message codes they produce. validar chains the checks so that each stage runs only when the
 * earlier ones passed. codigos flattens the messages into one list. variante writes an edited copy
 * of a sample. validoEInvalido pairs a sample with its "-invalido" twin. BancoDeTeste is prepared
 * once, before any test of the class.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.declaracoes.ProcessDeclarationFile;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.infra.threads.QueueBuffer;

public class ValidacaoTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
	}

	/** The steps ValidacaoViewController runs on an imported file. */
	static ProcessDeclarationFile validar(String nome) throws Exception {
		// The path is relative to the working directory, so the tests expect test-classes to sit
		// directly under it.
		String caminho = new File("test-classes/declaracoes/" + nome).getAbsolutePath();
		ProcessDeclarationFile declaracao = new ProcessDeclarationFile(caminho);
		// The && chain short-circuits: a file that fails an earlier check is never criticized, and
		// its codes come only from the stage that failed.
		if (declaracao.isValidFile() && declaracao.isValidLayout() && declaracao.isValidStructure()) {
			declaracao.criticar(new QueueBuffer(declaracao.size() - 1));
		}
		return declaracao;
	}

	/**
	 * Codes follow record order and then message order, so comparing toString() also checks their
	 * order; a file with no messages gives "[]".
	 */
	static List<CodigoMensagem> codigos(ProcessDeclarationFile declaracao) {
		List<CodigoMensagem> codigos = new ArrayList<>();
		for (RegistroPlano registro : declaracao.getMensagens()) {
			for (MensagemPlano mensagem : registro.getMensagens()) {
				codigos.addAll(mensagem.getCodigos());
			}
		}
		return codigos;
	}

	/** Validates a copy of a module's valid sample with one piece of text replaced. */
	private ProcessDeclarationFile variante(String modulo, String de, String para) throws Exception {
		Path amostra = Paths.get("test-classes/declaracoes/" + modulo + ".txt");
		String texto = new String(Files.readAllBytes(amostra), StandardCharsets.UTF_8);
		// Each call overwrites <modulo>-variante.txt. String.replace changes every occurrence of
		// de, and when de is absent the copy equals the sample.
		Files.write(amostra.resolveSibling(modulo + "-variante.txt"), texto.replace(de, para).getBytes(StandardCharsets.UTF_8));
		return validar(modulo + "-variante.txt");
	}

	/** A sample is valid, and the same sample with one fault shows that fault's message. */
	private void validoEInvalido(String modulo, CodigoMensagem falta) throws Exception {
		ProcessDeclarationFile valido = validar(modulo + ".txt");
		assertEquals("[]", codigos(valido).toString());
		assertTrue(valido.isValidDeclaration());

		ProcessDeclarationFile invalido = validar(modulo + "-invalido.txt");
		// The whole list is compared, so the invalid sample must raise exactly that one code and
		// nothing else.
		assertEquals("[" + falta + "]", codigos(invalido).toString());
		assertFalse(invalido.isValidDeclaration());
	}

	@Test
	public void informacoesComunsComSubtituloDeTarifaInexistente() throws Exception {
		validoEInvalido("ic", CodigoMensagem.EI013);
	}

	@Test
	public void apuracaoComIssqnDevidoErrado() throws Exception {
		validoEInvalido("am", CodigoMensagem.EM054);
	}

	@Test
	public void demonstrativoContabilSemTodasAsCompetencias() throws Exception {
		validoEInvalido("dc", CodigoMensagem.MW017);
	}

	@Test
	public void demonstrativoDePartidasComCreditosDiferentesDosDebitos() throws Exception {
		validoEInvalido("dp", CodigoMensagem.EL002);
	}

	@Test
	public void competenciaCurtaEServicoNaoCadastradoComSuasMensagens() throws Exception {
		// "|202401|202401|" becomes "|2024|202401|": the first six-digit field shrinks to four
		// digits, and EG007 is the only code expected.
		assertEquals("[EG007]", codigos(variante("am", "|202401|202401|", "|2024|202401|")).toString());
		// Changing the 1 after "5|0300|" to 9 must give both EI016 and EI017, in that order.
		assertEquals("[EI016, EI017]", codigos(variante("ic", "5|0300|1|", "5|0300|9|")).toString());
	}

	/** Criticism run alone goes through the earlier stages, and their errors make the file invalid. */
	@Test
	public void criticaSemEtapasAnterioresGuardaOsErrosDoLayout() throws Exception {
		// Only the return value is ignored here; the point is the file it writes, which is
		// reopened below without the isValid* calls that validar makes.
		variante("ic", "5|0300|", "6|0300|");
		ProcessDeclarationFile declaracao = new ProcessDeclarationFile(new File("test-classes/declaracoes/ic-variante.txt").getAbsolutePath());
		declaracao.criticar();
		// Only EG003 is expected: criticism keeps the earlier stage's error and adds no message of
		// its own for this copy.
		assertEquals("[EG003]", codigos(declaracao).toString());
		assertFalse(declaracao.isValidDeclaration());
	}
}
