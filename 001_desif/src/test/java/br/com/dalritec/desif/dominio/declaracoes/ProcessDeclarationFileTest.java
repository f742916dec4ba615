/*
 * Tests ProcessDeclarationFile by writing declaration text to a temporary file, then asserting
 * file validity, layout validity, the detected module and the messages produced. One case is well
 * formed, one breaks the line sequence and one has no 0000 record.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;

public class ProcessDeclarationFileTest {

	/**
	 * Two-line IC declaration in which each line begins with its sequence number and record type,
	 * with fields separated by pipes.
	 */
	private static final String IC = "1|0000|11222333|BANCO EXEMPLO SA|B|3550308|202301|202312|3|1||||3.1|\n"
			+ "2|0100|7000000|CONTAS DE RESULTADO CREDORAS|||70000009|\n";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Call this at most once per test, because TemporaryFolder.newFile fails when ic.txt already
	 * exists in the folder.
	 */
	private ProcessDeclarationFile processar(String conteudo) throws Exception {
		File arquivo = pasta.newFile("ic.txt");
		Files.write(arquivo.toPath(), conteudo.getBytes(StandardCharsets.UTF_8));
		return new ProcessDeclarationFile(arquivo.getPath());
	}

	@Test
	public void arquivoBemFormadoPassaNoArquivoENoLayout() throws Exception {
		ProcessDeclarationFile declaracao = processar(IC);
		assertTrue(declaracao.isValidFile());
		assertTrue(declaracao.isValidLayout());
		assertEquals(TipoModuloEnum.IC, declaracao.getTipoModulo());
	}

	@Test
	public void numeroDeLinhaErradoDaEG003() throws Exception {
		// Renumbering the second line to 3 breaks the 1, 2 sequence; the file still reads, but the
		// first code of the first flagged record is EG003.
		ProcessDeclarationFile declaracao = processar(IC.replace("2|0100", "3|0100"));
		assertTrue(declaracao.isValidFile());
		assertFalse(declaracao.isValidLayout());
		assertEquals(CodigoMensagem.EG003, declaracao.getMensagens().get(0).getMensagens().get(0).getCodigos().get(0));
	}

	@Test
	public void arquivoSemRegistro0000DaED035UmaVezEEG012SoNasSuasLinhas() throws Exception {
		ProcessDeclarationFile declaracao = processar("isto nao e uma declaracao\noutra linha\n");
		assertTrue(declaracao.isValidFile());
		assertFalse(declaracao.isValidLayout());
		StringBuilder mensagens = new StringBuilder();
		for (RegistroPlano registro : declaracao.getMensagens()) {
			mensagens.append(registro.getNumeroLinha());
			for (MensagemPlano mensagem : registro.getMensagens()) {
				mensagens.append(' ').append(mensagem.getCodigos());
			}
			mensagens.append(';');
		}
		assertEquals("1 [EG012];2 [EG012];0 [ED035];", mensagens.toString());
	}
}
