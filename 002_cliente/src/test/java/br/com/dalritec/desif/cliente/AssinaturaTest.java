/*
 * Tests signing of a declaration file from start to finish. assinar runs the signing screen's
 * steps against the system certificate store. entradas unpacks the returned zip into a
 * name-to-bytes map, and gravar writes such a map back to a zip file that
 * verificarAssinaturaCompactada can check. Each test first calls CertificadoDeTeste.usar to point
 * the store at a PKCS#12 file, and that call has to come before any signing. EnvioTest reuses
 * these helpers.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.bouncycastle.cms.CMSSignedData;
import org.junit.Test;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;
import br.com.dalritec.desif.infra.certificados.AssinadorDigital;

public class AssinaturaTest {

	/**
	 * Resolved against the working directory once, at class load; the signature entry in the zip
	 * is named after this file, dp.txt.p7s.
	 */
	static final File DECLARACAO = new File("test-classes/declaracoes/dp.txt").getAbsoluteFile();

	/** The signing screen's steps: the system store's list, the chosen certificate, the signed zip. */
	static byte[] assinar(File declaracao) throws Exception {
		List<String> certificados = Utilitario.obterCertificadosDoSistema();
		// The expected list is an empty first entry followed by the user alias; any other
		// certificate in the store fails here.
		assertEquals(Arrays.asList("", "usuario"), certificados);
		AssinadorDigital assinador = new AssinadorDigital();
		// The issuer is checked rather than the subject, because the user certificate is issued by
		// the test CA whose name holds O=ICP-Brasil.
		assertTrue(assinador.obterDadosDoCertificado("usuario").getIssuer().contains("O=ICP-Brasil"));
		return assinador.assinarArquivo(declaracao, "usuario");
	}

	/**
	 * Reads each entry fully into memory; if two entries shared a name, the map would keep only
	 * the last one's bytes.
	 */
	static Map<String, byte[]> entradas(byte[] zip) throws Exception {
		Map<String, byte[]> entradas = new HashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			// getNextEntry returns null after the last entry, which ends the loop; readAllBytes
			// stops at the end of the current entry.
			for (ZipEntry entrada; (entrada = in.getNextEntry()) != null;) {
				entradas.put(entrada.getName(), in.readAllBytes());
			}
		}
		return entradas;
	}

	/**
	 * Writes into the certificates folder and overwrites any earlier file of that name; entries
	 * follow HashMap iteration order, so their order in the zip is not fixed.
	 */
	static File gravar(String nome, Map<String, byte[]> entradas) throws Exception {
		File zip = new File(CertificadoDeTeste.PASTA, nome);
		try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
			for (Map.Entry<String, byte[]> entrada : entradas.entrySet()) {
				out.putNextEntry(new ZipEntry(entrada.getKey()));
				out.write(entrada.getValue());
			}
		}
		return zip;
	}

	@Test
	public void arquivoAssinadoComCertificadoDoSistemaEVerificado() throws Exception {
		CertificadoDeTeste.usar(CertificadoDeTeste.USUARIO);
		Map<String, byte[]> entradas = entradas(assinar(DECLARACAO));

		// TreeSet sorts the names so the check does not depend on zip order: the zip must hold
		// exactly the signature and the version entry.
		assertEquals("[dp.txt.p7s, version]", new TreeSet<>(entradas.keySet()).toString());
		assertEquals("3.1.0", new String(entradas.get("version")));
		// The signed content is attached to the p7s, so getSignedContent yields the declaration
		// bytes themselves.
		CMSSignedData assinatura = new CMSSignedData(entradas.get("dp.txt.p7s"));
		assertArrayEquals(Files.readAllBytes(DECLARACAO.toPath()), (byte[]) assinatura.getSignedContent().getContent());

		// Verification takes a zip file on disk, which is why the entries go through gravar.
		assertTrue(new AssinadorDigital().verificarAssinaturaCompactada(gravar("assinado.zip", entradas)));
	}

	@Test
	public void arquivoAlteradoRecusadoESemAssinaturaNaoAssinado() throws Exception {
		CertificadoDeTeste.usar(CertificadoDeTeste.USUARIO);
		Map<String, byte[]> entradas = entradas(assinar(DECLARACAO));
		byte[] p7s = entradas.get("dp.txt.p7s");
		// ISO-8859-1 turns each byte into one char, so the string index equals the byte offset.
		// For example, if 100,00 starts at offset 812, p7s[812] changes from '1' to '9' and the
		// embedded text reads 900,00 while the signature bytes stay the same. If 100,00 were
		// absent, indexOf would return -1 and the assignment would throw.
		String texto = new String(p7s, "ISO-8859-1");
		int valor = texto.indexOf("100,00");
		p7s[valor] = '9';

		try {
			new AssinadorDigital().verificarAssinaturaCompactada(gravar("alterado.zip", entradas));
			fail("arquivo alterado aceito");
		} catch (SignatureException e) {
			// The content mismatch surfaces as a SignatureException; its message is passed as the
			// assertion text so a failure shows what came back.
			assertTrue(e.getMessage(), e.getMessage().contains("does not match"));
		}

		Map<String, byte[]> semAssinatura = new HashMap<>();
		semAssinatura.put("dp.txt", Files.readAllBytes(DECLARACAO.toPath()));
		// A zip holding only the plain declaration, with no p7s entry, gives false instead of an
		// exception, and so does the bare text file.
		assertFalse(new AssinadorDigital().verificarAssinaturaCompactada(gravar("sem-assinatura.zip", semAssinatura)));
		assertFalse(new AssinadorDigital().verificarAssinaturaCompactada(DECLARACAO));
	}

	/** A PKCS#12 file and its password sign, whatever the system store holds. */
	@Test
	public void arquivoAssinadoComArquivoDeCertificado() throws Exception {
		CertificadoDeTeste.usar(CertificadoDeTeste.AC);
		// The store was pointed at ac.p12 just before, so success here shows that the key came
		// from usuario.p12 and its password passed directly.
		byte[] assinado = new AssinadorDigital().assinarArquivo(DECLARACAO, CertificadoDeTeste.USUARIO, CertificadoDeTeste.SENHA);
		assertTrue(new AssinadorDigital().verificarAssinaturaCompactada(gravar("assinado-arquivo.zip", entradas(assinado))));
	}

	@Test
	public void certificadoAutoAssinadoRecusado() throws Exception {
		CertificadoDeTeste.usar(CertificadoDeTeste.AC);
		try {
			// ac is the alias of the CA's own certificate, which is self-signed; signing must
			// refuse it and produce nothing.
			new AssinadorDigital().assinarArquivo(DECLARACAO, "ac");
			fail("certificado auto-assinado aceito");
		} catch (SignatureException e) {
			// The refusal reason is carried by the cause that the SignatureException wraps.
			assertEquals("Certificado auto-assinado", e.getCause().getMessage());
		}
	}
}
