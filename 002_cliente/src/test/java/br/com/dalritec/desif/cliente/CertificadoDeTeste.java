package br.com.dalritec.desif.cliente;

import java.io.File;
import java.security.Security;

import br.com.dalritec.desif.stubs.certificados.ProvedorSunMSCAPI;
import br.com.dalritec.desif.stubs.certificados.RepositorioWindowsMY;

/**
 * The certificates of the tests, made once per run by the README's keytool commands: a test CA whose
 * name holds O=ICP-Brasil (ac.p12) and a user certificate issued by it (usuario.p12). The store
 * stand-in is registered here as the start command registers it through java.security.
 */
public final class CertificadoDeTeste {

	static final String SENHA = "senha123";
	static final File PASTA = new File("certificados").getAbsoluteFile();
	static final File AC = new File(PASTA, "ac.p12");
	static final File USUARIO = new File(PASTA, "usuario.p12");

	private CertificadoDeTeste() {
	}

	/** Puts the given PKCS#12 file in the system store, as the start command's setting does. */
	public static synchronized void usar(File arquivo) throws Exception {
		if (!USUARIO.exists()) {
			gerar();
		}
		if (Security.getProvider("SunMSCAPI") == null) {
			Security.addProvider(new ProvedorSunMSCAPI());
		}
		System.setProperty(RepositorioWindowsMY.ARQUIVO, arquivo.getPath());
		System.setProperty(RepositorioWindowsMY.SENHA, SENHA);
	}

	private static void gerar() throws Exception {
		PASTA.mkdirs();
		String[] comum = { "-storetype", "PKCS12", "-storepass", SENHA };
		keytool(comum, "-genkeypair", "-keystore", "ac.p12", "-alias", "ac", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "3650", "-dname", "CN=AC Teste, OU=Autoridade Certificadora de Teste, O=ICP-Brasil, C=BR",
				"-ext", "bc:c");
		keytool(comum, "-genkeypair", "-keystore", "usuario.p12", "-alias", "usuario", "-keyalg", "RSA", "-keysize",
				"2048", "-validity", "365", "-dname", "CN=BANCO EXEMPLO SA:11222333000181, OU=Teste, O=ICP-Brasil, C=BR");
		keytool(comum, "-exportcert", "-rfc", "-keystore", "ac.p12", "-alias", "ac", "-file", "ac.crt");
		keytool(comum, "-certreq", "-keystore", "usuario.p12", "-alias", "usuario", "-file", "usuario.csr");
		keytool(comum, "-gencert", "-rfc", "-keystore", "ac.p12", "-alias", "ac", "-validity", "365", "-infile",
				"usuario.csr", "-outfile", "usuario.crt");
		keytool(comum, "-importcert", "-noprompt", "-keystore", "usuario.p12", "-alias", "ac", "-file", "ac.crt");
		keytool(comum, "-importcert", "-keystore", "usuario.p12", "-alias", "usuario", "-file", "usuario.crt");
	}

	private static void keytool(String[] comum, String... argumentos) throws Exception {
		String[] comando = new String[1 + argumentos.length + comum.length];
		comando[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		System.arraycopy(argumentos, 0, comando, 1, argumentos.length);
		System.arraycopy(comum, 0, comando, 1 + argumentos.length, comum.length);
		Process processo = new ProcessBuilder(comando).directory(PASTA).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		if (processo.waitFor() != 0) {
			throw new IllegalStateException("keytool falhou: " + String.join(" ", comando));
		}
	}
}
