/*
 * Maps digest choices to and from the BouncyCastle CMS digest identifier strings; obterCodigo and
 * converter invert each other for every named algorithm.
 */
package br.com.dalritec.desif.infra.certificados;

import org.bouncycastle.cms.CMSSignedGenerator;

public enum Sintetizador {
	
	DEFAULT, MD5, SHA1, SHA224, SHA256, SHA384, SHA512;
	
	public String obterCodigo() {
		
		switch (this) {		
		case MD5:
			return CMSSignedGenerator.DIGEST_MD5;
		case SHA1:
			return CMSSignedGenerator.DIGEST_SHA1;
		case SHA224:
			return CMSSignedGenerator.DIGEST_SHA224;
		case SHA256:
			return CMSSignedGenerator.DIGEST_SHA256;
		case SHA384:
			return CMSSignedGenerator.DIGEST_SHA384;
		case SHA512:
			return CMSSignedGenerator.DIGEST_SHA512;
		default:
			return CMSSignedGenerator.DATA;
		}		
	}
	
	
	/**
	 * Any unrecognised code, including null and CMSSignedGenerator.DATA, becomes DEFAULT, whose
	 * obterCodigo returns DATA, so DEFAULT also round-trips.
	 */
	public static Sintetizador converter(String code) {
		
		Sintetizador sintetizador = null;
		
		if (CMSSignedGenerator.DIGEST_MD5.equals(code)) {
			sintetizador = MD5;
		} else if (CMSSignedGenerator.DIGEST_SHA1.equals(code)) {
			sintetizador = SHA1;
		} else if (CMSSignedGenerator.DIGEST_SHA224.equals(code)) {
			sintetizador = SHA224;
		} else if (CMSSignedGenerator.DIGEST_SHA256.equals(code)) {
			sintetizador = SHA256;
		} else if (CMSSignedGenerator.DIGEST_SHA384.equals(code)) {
			sintetizador = SHA384;
		} else if (CMSSignedGenerator.DIGEST_SHA512.equals(code)) {
			sintetizador = SHA512;
		} else {
			sintetizador = DEFAULT;
		}
		
		return sintetizador;
	}

}
