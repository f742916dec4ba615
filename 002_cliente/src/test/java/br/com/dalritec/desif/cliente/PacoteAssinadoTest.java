package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreSpi;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.AfterClass;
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
 * it. The signing certificate is made here, issued by a test CA named like an ICP-Brasil one, and
 * reaches the signer through a test "Windows-MY" key store.
 */
public class PacoteAssinadoTest {

	private static final String ALIAS = "banco-exemplo";
	private static Provider anterior;

	/** The operating system's certificate store as the signer opens it, holding the test key. */
	public static class LojaDeTeste extends KeyStoreSpi {
		static PrivateKey chave;
		static Certificate[] cadeia;

		public Key engineGetKey(String alias, char[] senha) { return ALIAS.equals(alias) ? chave : null; }
		public Certificate[] engineGetCertificateChain(String alias) { return ALIAS.equals(alias) ? cadeia : null; }
		public Certificate engineGetCertificate(String alias) { return ALIAS.equals(alias) ? cadeia[0] : null; }
		public Date engineGetCreationDate(String alias) { return new Date(); }
		public void engineSetKeyEntry(String alias, Key key, char[] senha, Certificate[] c) { throw new UnsupportedOperationException(); }
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] c) { throw new UnsupportedOperationException(); }
		public void engineSetCertificateEntry(String alias, Certificate c) { throw new UnsupportedOperationException(); }
		public void engineDeleteEntry(String alias) { throw new UnsupportedOperationException(); }
		public Enumeration<String> engineAliases() { return Collections.enumeration(Collections.singleton(ALIAS)); }
		public boolean engineContainsAlias(String alias) { return ALIAS.equals(alias); }
		public int engineSize() { return 1; }
		public boolean engineIsKeyEntry(String alias) { return ALIAS.equals(alias); }
		public boolean engineIsCertificateEntry(String alias) { return false; }
		public String engineGetCertificateAlias(Certificate c) { return null; }
		public void engineStore(java.io.OutputStream out, char[] senha) { throw new UnsupportedOperationException(); }
		public void engineLoad(java.io.InputStream in, char[] senha) { }
	}

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void instalarCertificado() throws Exception {
		KeyPairGenerator gerador = KeyPairGenerator.getInstance("RSA");
		gerador.initialize(2048);
		KeyPair ac = gerador.generateKeyPair();
		KeyPair banco = gerador.generateKeyPair();
		X500Name nomeDaAc = new X500Name("CN=AC Teste, O=ICP-Brasil, C=BR");
		LojaDeTeste.chave = banco.getPrivate();
		LojaDeTeste.cadeia = new Certificate[] {
				certificado(nomeDaAc, ac.getPrivate(), new X500Name("CN=BANCO EXEMPLO SA:11222333000181, C=BR"), banco.getPublic()),
				certificado(nomeDaAc, ac.getPrivate(), nomeDaAc, ac.getPublic()) };

		Provider loja = new Provider("SunMSCAPI", "1.0", "Certificados do sistema (teste)") {
			private static final long serialVersionUID = 1L;
		};
		loja.put("KeyStore.Windows-MY", LojaDeTeste.class.getName());
		loja.put("Signature.SHA1withRSA", "org.bouncycastle.jcajce.provider.asymmetric.rsa.DigestSignatureSpi$SHA1");
		anterior = Security.getProvider("SunMSCAPI");
		Security.removeProvider("SunMSCAPI");
		Security.addProvider(loja);
	}

	@AfterClass
	public static void removerCertificado() {
		Security.removeProvider("SunMSCAPI");
		if (anterior != null) {
			Security.addProvider(anterior);
		}
	}

	private static X509Certificate certificado(X500Name emissor, PrivateKey chaveDoEmissor, X500Name titular, PublicKey chave) throws Exception {
		long agora = System.currentTimeMillis();
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(emissor,
				BigInteger.valueOf(agora), new Date(agora - 86400000L), new Date(agora + 86400000L), titular, chave)
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(chaveDoEmissor)));
	}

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
		byte[] pacote = assinador.assinarArquivo(declaracao, ALIAS);
		File zip = pasta.newFile("am.txt.zip");
		Files.write(zip.toPath(), pacote);

		assertTrue(assinador.verificarAssinaturaCompactada(zip));
		assertArrayEquals(Files.readAllBytes(declaracao.toPath()), Files.readAllBytes(assinador.obterArquivoDaDeclaracao(zip).toPath()));
		assertEquals("3.1.0", assinador.obterVersaoDoArquivoDaDeclaracao(zip));
		String impressao = Cipher.asHex(MessageDigest.getInstance("SHA-1").digest(LojaDeTeste.cadeia[0].getEncoded()));
		assertEquals(impressao, assinador.obterImpressaoDigitalDoArquivo(zip));

		byte[] p7s = entrada(pacote, "am.txt.p7s");
		assertTrue(Assinador.arquivoAssinado(p7s));
		assertFalse(Assinador.arquivoAssinado(declaracao));
		assertArrayEquals(Files.readAllBytes(declaracao.toPath()), assinador.obterArquivoDaDeclaracao(p7s));
		assertEquals(impressao, assinador.obterImpressaoDigitalDoArquivo(p7s));
	}

	@Test(expected = SignatureException.class)
	public void declaracaoAlteradaDepoisDeAssinadaRecusada() throws Exception {
		byte[] p7s = entrada(new AssinadorDigital().assinarArquivo(new File("test-classes/declaracoes/dp.txt"), ALIAS), ".p7s");
		String texto = new String(p7s, StandardCharsets.ISO_8859_1);
		int valor = texto.indexOf("|100,00|");
		p7s[valor + 1] = (byte) '9';

		assertTrue(Assinador.arquivoAssinado(p7s));
		new AssinadorDigital().obterImpressaoDigitalDoArquivo(p7s);
	}
}
