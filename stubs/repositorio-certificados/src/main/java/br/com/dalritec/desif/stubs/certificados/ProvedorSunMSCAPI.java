// Stand-in for the SunMSCAPI provider, which reaches the Windows certificate store: its "Windows-MY"
// key store serves the certificate and key of a PKCS#12 file named by a setting.
package br.com.dalritec.desif.stubs.certificados;

import java.security.Provider;

/**
 * Registered by the start command through java.security properties, never by the program. Offers
 * the "Windows-MY" key store and the RSA signatures that sign with its keys.
 */
public final class ProvedorSunMSCAPI extends Provider {

	private static final long serialVersionUID = 1L;

	public ProvedorSunMSCAPI() {
		super("SunMSCAPI", "1.0", "Repositorio de certificados Windows-MY lido de um arquivo PKCS#12");
		putService(new Service(this, "KeyStore", "Windows-MY", RepositorioWindowsMY.class.getName(), null, null));
		for (String algoritmo : new String[] { "SHA1withRSA", "SHA256withRSA", "SHA384withRSA", "SHA512withRSA", "MD5withRSA" }) {
			putService(new Service(this, "Signature", algoritmo, AssinaturaRSA.class.getName(), null, null) {
				@Override
				public Object newInstance(Object parametro) {
					return new AssinaturaRSA(getAlgorithm());
				}
			});
		}
	}
}
