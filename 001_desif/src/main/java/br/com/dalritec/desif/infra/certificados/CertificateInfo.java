/*
 * Wraps a Certificado and exposes its identifying data and validity dates by forwarding each call
 * to it. It keeps no copy of the data, so each getter reads the wrapped object at the moment it is
 * called.
 */
package br.com.dalritec.desif.infra.certificados;

import java.util.Date;

/**
 * Read-only view of a certificate's data. Every getter delegates to the wrapped Certificado.
 */
public class CertificateInfo {

	/**
	 * Final and set once in the constructor; if it is null, every getter except getCertificate
	 * throws NullPointerException.
	 */
	private final Certificado certificate;

	public CertificateInfo(Certificado certificate) {
		this.certificate = certificate;
	}

	public Certificado getCertificate() {
		return certificate;
	}

	public String getIssuer() {
		return certificate.getIssuer();
	}

	public String getSerial() {
		return certificate.getSerial();
	}

	public String getSignatureAlgorithmName() {
		return certificate.getSignatureAlgorithmName();
	}

	public String getSubject() {
		return certificate.getSubject();
	}

	public int getVersion() {
		return certificate.getVersion();
	}

	public Date getCreationDate() {
		return certificate.getCreationDate();
	}

	public Date getExpirationDate() {
		return certificate.getExpirationDate();
	}
}
