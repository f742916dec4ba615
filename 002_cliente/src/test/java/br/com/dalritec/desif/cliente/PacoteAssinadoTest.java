/*
 * Signs sample declarations with AssinadorDigital under the key alias "usuario". It reads them
 * back both from the zipped package and from its bare .p7s entry, checking content, version and
 * certificate fingerprint. A second test alters one signed byte and expects reading to fail with
 * SignatureException. CertificadoDeTeste.usar installs the certificate once per class.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SignatureException;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.im.imjutil.cipher.Cipher;

import br.com.dalritec.desif.infra.certificados.Assinador;
import br.com.dalritec.desif.infra.certificados.AssinadorDigital;
import br.com.dalritec.desif.infra.utils.ZipUtil;

/**
 * A declaration signed by the program's own signing code and opened as the receiving side opens
 * it, with the test certificate served by the certificate store stand-in.
 */
public class PacoteAssinadoTest {

	private static final String ALIAS = "usuario";

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void instalarCertificado() throws Exception {
		CertificadoDeTeste.usar(CertificadoDeTeste.USUARIO);
	}

	/**
	 * Returns the bytes of the first zip entry whose name ends with the suffix, or fails the test
	 * if none does.
	 */
	private static byte[] entrada(byte[] zip, String sufixo) {
		for (ZipUtil.Arquivo arquivo : ZipUtil.descompactar(zip)) {
			if (arquivo.getNome().endsWith(sufixo)) {
				return arquivo.getBytes();
			}
		}
		throw new AssertionError("sem " + sufixo);
	}

	@Test
	public void declaracaoAssinadaAbertaComVersaoEImpressaoDigital() throws Exception {
		File declaracao = new File("test-classes/declaracoes/am.txt");
		AssinadorDigital assinador = new AssinadorDigital();
		// The package bytes are written to a temporary file because the zip-based methods take a
		// File.
		byte[] pacote = assinador.assinarArquivo(declaracao, ALIAS);
		File zip = pasta.newFile("am.txt.zip");
		Files.write(zip.toPath(), pacote);

		assertTrue(assinador.verificarAssinaturaCompactada(zip));
		assertArrayEquals(Files.readAllBytes(declaracao.toPath()), Files.readAllBytes(assinador.obterArquivoDaDeclaracao(zip).toPath()));
		assertEquals("3.1.0", assinador.obterVersaoDoArquivoDaDeclaracao(zip));
		KeyStore loja = KeyStore.getInstance("Windows-MY");
		loja.load(null, null);
		// The expected fingerprint is the hex SHA-1 of the certificate's encoded bytes, read from
		// the "Windows-MY" store under the same alias.
		String impressao = Cipher.asHex(MessageDigest.getInstance("SHA-1").digest(loja.getCertificate(ALIAS).getEncoded()));
		assertEquals(impressao, assinador.obterImpressaoDigitalDoArquivo(zip));

		byte[] p7s = entrada(pacote, "am.txt.p7s");
		assertTrue(Assinador.arquivoAssinado(p7s));
		// arquivoAssinado accepts both raw bytes and a File. The unsigned text file gives false.
		assertFalse(Assinador.arquivoAssinado(declaracao));
		assertArrayEquals(Files.readAllBytes(declaracao.toPath()), assinador.obterArquivoDaDeclaracao(p7s));
		assertEquals(impressao, assinador.obterImpressaoDigitalDoArquivo(p7s));
	}

	@Test(expected = SignatureException.class)
	public void declaracaoAlteradaDepoisDeAssinadaRecusada() throws Exception {
		byte[] p7s = entrada(new AssinadorDigital().assinarArquivo(new File("test-classes/declaracoes/dp.txt"), ALIAS), ".p7s");
		// ISO-8859-1 maps each byte to exactly one char, so the string index found equals the byte
		// index in p7s.
		String texto = new String(p7s, StandardCharsets.ISO_8859_1);
		int valor = texto.indexOf("|100,00|");
		// valor + 1 is the first digit after the pipe, so "|100,00|" becomes "|900,00|".
		p7s[valor + 1] = (byte) '9';

		// The altered package is still recognised as signed, but reading its fingerprint must
		// throw.
		assertTrue(Assinador.arquivoAssinado(p7s));
		new AssinadorDigital().obterImpressaoDigitalDoArquivo(p7s);
	}
}
