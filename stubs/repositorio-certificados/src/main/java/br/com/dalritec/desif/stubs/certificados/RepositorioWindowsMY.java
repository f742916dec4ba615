// Stand-in for the Windows "MY" certificate store of the SunMSCAPI provider.
package br.com.dalritec.desif.stubs.certificados;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;

/**
 * The user's certificates: the entries of the PKCS#12 file named by the system property
 * repositorio.certificados.arquivo, opened with repositorio.certificados.senha. Like the Windows
 * store, it asks no password of its callers, and it is read-only. Without the setting it is empty.
 */
public final class RepositorioWindowsMY extends KeyStoreSpi {

	public static final String ARQUIVO = "repositorio.certificados.arquivo";
	public static final String SENHA = "repositorio.certificados.senha";

	private KeyStore arquivo;
	private char[] senha;

	@Override
	public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
		String caminho = System.getProperty(ARQUIVO);
		senha = System.getProperty(SENHA, "").toCharArray();
		try {
			arquivo = KeyStore.getInstance("PKCS12");
			if (caminho == null || caminho.isEmpty()) {
				arquivo.load(null, null);
			} else {
				try (InputStream entrada = new FileInputStream(caminho)) {
					arquivo.load(entrada, senha);
				}
			}
		} catch (KeyStoreException e) {
			throw new IOException(e);
		}
	}

	@Override
	public Key engineGetKey(String alias, char[] password) throws NoSuchAlgorithmException, UnrecoverableKeyException {
		try {
			return arquivo.getKey(alias, senha);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Certificate[] engineGetCertificateChain(String alias) {
		try {
			return arquivo.getCertificateChain(alias);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Certificate engineGetCertificate(String alias) {
		try {
			return arquivo.getCertificate(alias);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Date engineGetCreationDate(String alias) {
		try {
			return arquivo.getCreationDate(alias);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public Enumeration<String> engineAliases() {
		try {
			return arquivo.aliases();
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean engineContainsAlias(String alias) {
		try {
			return arquivo.containsAlias(alias);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int engineSize() {
		try {
			return arquivo.size();
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean engineIsKeyEntry(String alias) {
		try {
			return arquivo.isKeyEntry(alias);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean engineIsCertificateEntry(String alias) {
		try {
			return arquivo.isCertificateEntry(alias);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String engineGetCertificateAlias(Certificate cert) {
		try {
			return arquivo.getCertificateAlias(cert);
		} catch (KeyStoreException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Each write below is refused, unlike SunMSCAPI, whose Windows-MY store applies added and
	 * deleted entries to the Windows store directly.
	 */
	@Override
	public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
		throw new KeyStoreException("Repositorio somente para leitura");
	}

	@Override
	public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
		throw new KeyStoreException("Repositorio somente para leitura");
	}

	@Override
	public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
		throw new KeyStoreException("Repositorio somente para leitura");
	}

	@Override
	public void engineDeleteEntry(String alias) throws KeyStoreException {
		throw new KeyStoreException("Repositorio somente para leitura");
	}

	@Override
	public void engineStore(OutputStream stream, char[] password) throws IOException {
		throw new IOException("Repositorio somente para leitura");
	}
}
