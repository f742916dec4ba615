package br.com.dalritec.desif.infra.certificados;

/**
 * Tipos de certificados válidos:
 * 
 * A1 - PKCS#12
 * A3 - PKCS#11 
 * 
 */
public enum TipoDeCertificado {
	
	/**
	 * Certificado picks A3 for .dll or .so files.
	 */
	A1, A3

}
