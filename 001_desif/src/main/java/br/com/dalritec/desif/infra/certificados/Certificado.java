/*
 * Loads a signing identity (an X.509 certificate, its private key and its chain) from a PKCS#12
 * file, an operating-system key store, or a bare X509Certificate, and exposes it through one
 * selected alias. The public instanciar factories lead into a private one. That one picks A3 for
 * .dll/.so files and A1 otherwise, fills dadosDaChave, then calls carregarListaDeCertificados.
 * That call records each key entry in mapaDoCertificado and, if no alias was set, picks the first
 * key entry. The accessors then resolve through pseudonimo: obterCertificado prefers a directly
 * supplied certificate, and the key and chain methods query the key store with the same alias.
 */
package br.com.dalritec.desif.infra.certificados;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.AuthProvider;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.security.auth.login.LoginException;

import org.bouncycastle.cms.CMSSignedGenerator;

public final class Certificado {
	
	private KeyStore dadosDaChave;
	/**
	 * Set only by the X509Certificate factory; when non-null it overrides any alias lookup in
	 * obterCertificado, and that instance has no key store behind it for the key and chain
	 * methods.
	 */
	private X509Certificate certificado;
	/**
	 * Maps alias to certificate for key entries only; filled by carregarListaDeCertificados and
	 * never cleared, so a reload adds or overwrites entries.
	 */
	private Map<String, X509Certificate> mapaDoCertificado;	
	private String senha;
	/**
	 * Logout action run by finalize; it stays null unless a PKCS#11 provider was set up.
	 */
	private Runnable threadFinalizadora;
	private String caminho;
	/**
	 * SHA1 remains the choice for key-store instances unless configurarSintetizador changes it;
	 * the X509Certificate factory always replaces it.
	 */
	private Sintetizador sintetizador = Sintetizador.SHA1;
	/**
	 * The alias read by obterCertificado, obterChavePrivada and obterListaDeCertificados.
	 */
	private String pseudonimo;

	private Certificado() {
		mapaDoCertificado = new HashMap<String, X509Certificate>();
	}
	
	
	/**
	 * Loads the default operating-system store (no file), which first selects the first key-entry
	 * alias; configurarPseudonimo then overrides that alias and reloads the map.
	 */
	public static Certificado instanciar(String alias) {
		Certificado certificado = instanciar(TipoDeCertificado.A1, null, null, null);
		certificado.configurarPseudonimo(alias);
		return certificado;
	}
	
	
	public static Certificado instanciar() {
		return instanciar(TipoDeCertificado.A1, null, null, null);
	}
	
	
	public static Certificado instanciar(X509Certificate xcert) {
		return instanciar(xcert, null);
	}


	public static Certificado instanciar(X509Certificate certificadoX509, String codigoSintetizador) {
		if (certificadoX509 == null) {
			throw new IllegalArgumentException("Certificado inválido.");
		}
		
		Certificado certificado = new Certificado();
		certificado.certificado = certificadoX509;
		
		// With no code, converter receives DATA, which matches no digest code, so the result is
		// DEFAULT.
		if (codigoSintetizador == null || codigoSintetizador.isEmpty()) {
			certificado.sintetizador = Sintetizador.converter(CMSSignedGenerator.DATA);
		} else {
			certificado.sintetizador = Sintetizador.converter(codigoSintetizador);
		}
		
		return certificado;
	}
	

	public static Certificado instanciar(File arquivo) {
		return instanciar(arquivo, null);
	}
	
	
	public static Certificado instanciar(File arquivo, String senha) {
		return instanciar(
				
				obterTipoDoCertificado(arquivo),
				obterBytesDoArquivoDeCertificado(arquivo),
				senha,
				getCertificatePath(arquivo));
	}
	
	
	private static String getCertificatePath(File file) {
		return file != null ? file.getAbsolutePath() : null;
	}
	
	
	private static TipoDeCertificado obterTipoDoCertificado(File arquivo) {
		
		// Examples: "token.dll" or "lib.so" gives A3; "cert.pfx" or a null file gives A1.
		return  (arquivo != null && (arquivo.getName().endsWith(".dll") || arquivo.getName().endsWith(".so"))) ?
				TipoDeCertificado.A3 :
				TipoDeCertificado.A1;
	}
	
	
	private static byte[] obterBytesDoArquivoDeCertificado(File arquivo) {
		
		try {
			// Any failure, including a null file throwing on length(), is swallowed and yields
			// null, which sends the A1 load to the operating-system store instead of a PKCS#12
			// file.
			final byte[] bytes = new byte[(int)arquivo.length()];
			final FileInputStream fis = new FileInputStream(arquivo);
			try {
				new DataInputStream(fis).readFully(bytes);
			} finally {
				fis.close();
			}
			return bytes;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * Checked failures from either load are wrapped in RuntimeException, so every public factory
	 * throws unchecked.
	 */
	private static Certificado instanciar(TipoDeCertificado type, byte[] certFileBytes, String password, String path) {
		try {
			
			final Certificado cert = new Certificado();
			cert.senha = password;
			cert.caminho = path;
			
			if (type == TipoDeCertificado.A3) {				
				cert.carregarCertificadoDoTipoA3();				
			} else {
				cert.carregarCertificadoDoTipoA1(certFileBytes);
			}
			
			return cert;
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	
	private void carregarCertificadoDoTipoA1(byte[] bytesDoArquivoDeCertificado) throws SignatureException {
		
		try {
			
			// The given PKCS#12 file is opened with its password; with no file, Windows-MY when
			// SunMSCAPI is registered, otherwise the Apple KeychainStore.
			if (bytesDoArquivoDeCertificado != null) {
				dadosDaChave = KeyStore.getInstance("PKCS12");
				// A non-null password is required here; a null one throws and is reported through
				// the generic catch message below.
				dadosDaChave.load(new ByteArrayInputStream(bytesDoArquivoDeCertificado), senha.toCharArray());
				carregarListaDeCertificados();
			} else if (supportsMSCAPI()) {
				dadosDaChave = KeyStore.getInstance("Windows-MY");
				dadosDaChave.load(null, null);
				carregarListaDeCertificados();
			} else {
				dadosDaChave = KeyStore.getInstance("KeychainStore", "Apple");
				dadosDaChave.load(null, null);
				carregarListaDeCertificados();
			}

		} catch (IOException e) {
			throw new SignatureException("Falha ao acessar o arquivo.", e);
		} catch (SignatureException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new SignatureException("Falha na permissão de acesso ao arquivo.", e);
		} catch (Exception e) {
			throw new SignatureException("Erro ao abrir o certificado, verifique se o formato é o PKCS#12 (.P12 ou .PFX)"
					+ " ou se não está corrompido ou ainda se a senha da chave privada está correta.", e);
		}
	}


	private void carregarCertificadoDoTipoA3() throws SignatureException {
		
		try {
			
			// The library path in caminho is not read here; A3 opens the Windows-MY store and
			// throws a SignatureException when SunMSCAPI is not registered.
			if (supportsMSCAPI()) {			
				dadosDaChave = KeyStore.getInstance("Windows-MY");
				dadosDaChave.load(null, null);
				carregarListaDeCertificados();			
			} else {
				throw new SignatureException("Nao foi encontrado a biblioteca SunMSCAPI");				
			}

		} catch (IOException e) {
			throw new SignatureException("Falha ao acessar o arquivo.", e);
		} catch (SignatureException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new SignatureException("Falha na permissão de acesso ao arquivo.", e);
		} catch (Exception e) {
			throw new SignatureException("Erro ao abrir o certificado token, verifique se o formato é o PKCS#11 (.DLL ou .SO)"
					+ " ou se não está corrompido ou ainda se a senha da chave privada está correta.", e);
		}
	}

	
	private void loadFromJavaSunPKCS11() throws Exception {

		final StringBuilder configs = new StringBuilder();
		final UUID uuid = UUID.randomUUID();
		
		configs.append("name = SmardCardOrToken-").append(uuid.toString()).append("\r\n");
		configs.append("library = ").append(caminho).append("\r\n");
		configs.append("showInfo = true").append("\r\n");
		configs.append("disabledMechanisms = { CKM_SHA1_RSA_PKCS }").append("\r\n");
		
		final InputStream configStream = new ByteArrayInputStream(configs.toString().getBytes());
		Provider sunPKCS11Provider = null;
		
		try {
			final Class<?> sunPKCS11Class = Class.forName("sun.security.pkcs11.SunPKCS11");
			final Constructor<?> sunPKCS11Constructor = sunPKCS11Class.getConstructor(InputStream.class);
			sunPKCS11Provider = (Provider) sunPKCS11Constructor.newInstance(configStream);
			
		} catch (Exception e) {
			throw new RuntimeException("Nao foi possivel encontrar o provedor SunPKCS11, verifique se o Java instalado esta na versao de 32bits (x86). "
					+ "O Java instalado e a versao: " + System.getProperty("os.arch"), e);
		}

		final String securityProvider = sunPKCS11Provider.getName();
		
		if (Security.getProvider(securityProvider) != null) Security.removeProvider(securityProvider);
		
		Security.addProvider(sunPKCS11Provider);
		dadosDaChave = KeyStore.getInstance("PKCS11");
		dadosDaChave.load(null, senha.toCharArray());
		
		threadFinalizadora = new Runnable() {

			@Override
			public void run() {
				try {
					final Provider provider = Security.getProvider(securityProvider);
					if (provider instanceof AuthProvider) {
						final AuthProvider authProvider = (AuthProvider)provider;
						authProvider.logout();
					}
							
				} catch (LoginException e) {
					e.printStackTrace();
				}
			}
			
		};
	}


	private void carregarListaDeCertificados() throws Exception {
		
		// Example: aliases [a (certificate only), b (key), c (key)] give the map {b, c}, and with
		// no alias set pseudonimo becomes b. If no entry is a key entry, the second loop ends on
		// the last alias (null for an empty store), which has no map entry, so obterCertificado
		// then returns null.
		Enumeration<String> listaDePseudonimos = dadosDaChave.aliases();

		while (listaDePseudonimos.hasMoreElements()) {
			final String pseudonimo = listaDePseudonimos.nextElement();

			if (dadosDaChave.isKeyEntry(pseudonimo)) {
				mapaDoCertificado.put(pseudonimo,
						(X509Certificate)dadosDaChave.getCertificate(pseudonimo));
			}
		}

		if (this.pseudonimo == null) {
			String pseudonimo = null;
			listaDePseudonimos = dadosDaChave.aliases();

			while (listaDePseudonimos.hasMoreElements()) {
				pseudonimo = listaDePseudonimos.nextElement();

				if (dadosDaChave.isKeyEntry(pseudonimo)) {
					break;
				}
			}
		
			this.pseudonimo = pseudonimo;
		}
	}

	
	public KeyStore obterDadosDaChave() {
		return dadosDaChave;
	}
	
	
	public X509Certificate obterCertificado() {
		
		if (certificado != null) {
			return certificado;
		}
		
		// Null when the alias is unknown or is not a key entry.
		return mapaDoCertificado.get(pseudonimo);
	}


	public Set<X509Certificate> obterListaDeCertificados() {

		Certificate[] listaDeCertificados;
		final Set<X509Certificate> listaDecertificados = new HashSet<X509Certificate>();
		
		try {
			// A missing chain comes back null and iterating it throws; that and any other failure
			// are swallowed, so the caller gets an empty set instead of an error. Chain order is
			// not kept by the HashSet.
			listaDeCertificados = dadosDaChave.getCertificateChain(pseudonimo);
			
			for (final Certificate certificado : listaDeCertificados) {
				if (certificado instanceof X509Certificate) {
					listaDecertificados.add((X509Certificate)certificado);
				}
			}
			
		} catch (Exception e) {  }
		
		return listaDecertificados;
	}
	
	
	public PrivateKey obterChavePrivada() {
		
		try {	
			Key chave = null;
			
			if (senha != null) {
				chave = dadosDaChave.getKey(pseudonimo, senha.toCharArray());				
			} else {
				chave = dadosDaChave.getKey(pseudonimo, null);
			}
			
			// Any failure, including the absent key store of an instance built from a bare
			// certificate or a key that is not private, becomes a RuntimeException.
			return (PrivateKey) chave;

		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	
	public PublicKey obterChavePublica() {
		return obterCertificado().getPublicKey();
	}


	public String obterSenha() {
		return senha;
	}
	
	
	public Sintetizador obterSintetizador() {
		return sintetizador;
	}

	
	public void configurarSintetizador(Sintetizador sintetizador) {
		this.sintetizador = sintetizador;
	}


	public String obterPseudonimo() {
		return pseudonimo;
	}
	
	
	public String obterCaminho() {
		return caminho;
	}
	
	
	public void configurarPseudonimo(String pseudonimo) {
		
		// Setting the alias before the reload skips the first-key-entry fallback, so the given
		// alias is kept even if the store lacks it; without a loaded key store the reload fails
		// and is rethrown unchecked.
		this.pseudonimo = pseudonimo;
		
		try {
			carregarListaDeCertificados();
		} catch (Exception e) {
			
			throw new RuntimeException(e);
		}
	}


	public String obterProvedorDeSeguranca() {
		if (dadosDaChave != null && dadosDaChave.getProvider() != null && !"PKCS12".equals(dadosDaChave.getType())) {
			return dadosDaChave.getProvider().getName();
		}
		// "BC" is reported when no key store is loaded, or for a PKCS#12 file, whose key any
		// provider can use.
		return "BC";
	}
		

	@Override
	protected void finalize() throws Throwable {
		// The PKCS#11 logout runs at most once, because the action is cleared afterwards.
		super.finalize();
		
		if (threadFinalizadora != null) {
			threadFinalizadora.run();
		}
		
		threadFinalizadora = null;
	}
	
	
	@Override
	public boolean equals(Object obj) {
		// Two instances are equal when they resolve to equal certificates; hashCode and toString
		// use the same resolution, so all three throw when it yields null.
		if (obj instanceof Certificado) {
			final Certificado another = (Certificado) obj;
			return obterCertificado().equals(another.obterCertificado());
		}
		return false;
	}
	
	
	@Override
	public int hashCode() {
		return obterCertificado().hashCode();
	}
	
	
	@Override
	public String toString() {
		return obterCertificado().toString();
	}
	
	
	public int getVersion() {
		return obterCertificado().getVersion();
	}
	
	
	public Date getCreationDate() {
		return obterCertificado().getNotBefore();
	}
	
	
	public Date getExpirationDate() {
		return obterCertificado().getNotAfter();
	}
	
	
	public String getSignatureAlgorithmName() {
		return obterCertificado().getSigAlgName();
	}
	
	
	public String getSerial() {
		return obterCertificado().getSerialNumber().toString();
	}
	
	
	public String getSubject() {
		return obterCertificado().getSubjectDN().getName();
	}
	
	
	public String getIssuer() {
		return obterCertificado().getIssuerDN().getName();
	}
	
	
	public String getCommonName() {
		return obterCampoComum(0);
	}
	
	
	public String getCommonDocument() {
		return obterCampoComum(1);
	}
	
	
	/**
	 * Splits the subject DN on commas and takes the first CN= element whose colon-split value has
	 * the requested index. Example: "CN=ACME LTDA:123, O=X" gives "ACME LTDA" for index 0 and
	 * "123" for index 1. A CN with no colon fails index 1; the exception is swallowed and the
	 * search moves on, ending in "" if nothing matches.
	 */
	private String obterCampoComum(int indice) {
		
		final String[] assuntos = obterCertificado().getSubjectDN().getName().split(",");
		
		for (final String assunto : assuntos) {
			
			if (assunto.trim().startsWith("CN=")) {
				
				final String certificadoCN = assunto.replace("CN=", "");
				final String[] temporario = certificadoCN.split(":");
				
				try {

					return temporario[indice] == null ? "" : temporario[indice];

				} catch (Exception e) {
				}
			}
		}
		
		return "";

	}
	
	
	public Map<String, X509Certificate> obterMapaDeCertificados() {
		return mapaDoCertificado;
	}
	
	
	/**
	 * True only when the SunMSCAPI provider is registered in this JVM; the A1 load uses this to
	 * choose between Windows-MY and the Apple keychain.
	 */
	public static boolean supportsMSCAPI() {
		return (Security.getProvider("SunMSCAPI") != null);
	}


}
