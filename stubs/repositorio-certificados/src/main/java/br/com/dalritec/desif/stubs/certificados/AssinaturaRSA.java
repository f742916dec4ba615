// Stand-in for the RSA signatures of the SunMSCAPI provider, made with the keys of its "Windows-MY" store.
package br.com.dalritec.desif.stubs.certificados;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.SignatureSpi;

/**
 * Signs and verifies through the JDK's own RSA signature of the same algorithm.
 */
final class AssinaturaRSA extends SignatureSpi {

	private final Signature assinatura;

	AssinaturaRSA(String algoritmo) {
		try {
			assinatura = Signature.getInstance(algoritmo, "SunRsaSign");
		} catch (NoSuchAlgorithmException | NoSuchProviderException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
		assinatura.initVerify(publicKey);
	}

	@Override
	protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
		// Any RSA private key that the JDK's SunRsaSign accepts is used here, unlike SunMSCAPI,
		// which signs only with keys held in its own Windows store.
		assinatura.initSign(privateKey);
	}

	@Override
	protected void engineUpdate(byte b) throws SignatureException {
		assinatura.update(b);
	}

	@Override
	protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
		assinatura.update(b, off, len);
	}

	@Override
	protected byte[] engineSign() throws SignatureException {
		return assinatura.sign();
	}

	@Override
	protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
		return assinatura.verify(sigBytes);
	}

	@Override
	@Deprecated
	protected void engineSetParameter(String param, Object value) throws InvalidParameterException {
		throw new InvalidParameterException(param);
	}

	@Override
	@Deprecated
	protected Object engineGetParameter(String param) throws InvalidParameterException {
		throw new InvalidParameterException(param);
	}
}
