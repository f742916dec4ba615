// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.cipher;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.im.imjutil.exception.CipherException;

/**
 * getInstance() is the default symmetric cipher: AES-128/GCM with a fixed built-in key, the
 * random 12-byte IV written before the ciphertext. Data encrypted by it (for example the
 * municipal configuration file) is readable by any copy of this class.
 * getInstance(CipherType.SHA1) is a one-way digest.
 */
public class Cipher {

	private static final byte[] KEY = "imjutil-desif-k1".getBytes(StandardCharsets.US_ASCII);
	private static final int IV_LENGTH = 12;
	private static final int TAG_BITS = 128;

	private final CipherType type;

	private Cipher(CipherType type) {
		this.type = type;
	}

	public static Cipher getInstance() {
		return new Cipher(null);
	}

	public static Cipher getInstance(CipherType type) {
		return new Cipher(type);
	}

	public byte[] encrypt(byte[] data) throws CipherException {
		try {
			if (type == CipherType.SHA1)
				return MessageDigest.getInstance("SHA-1").digest(data);
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			byte[] body = aes(javax.crypto.Cipher.ENCRYPT_MODE, iv).doFinal(data);
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
			System.arraycopy(body, 0, out, IV_LENGTH, body.length);
			return out;
		} catch (GeneralSecurityException e) {
			throw new CipherException("Erro ao cifrar", e);
		}
	}

	public byte[] decrypt(byte[] data) throws CipherException {
		if (type == CipherType.SHA1)
			throw new CipherException("SHA1 nao pode ser decifrado", null);
		try {
			if (data == null || data.length < IV_LENGTH)
				throw new GeneralSecurityException("Dados cifrados invalidos");
			return aes(javax.crypto.Cipher.DECRYPT_MODE, Arrays.copyOf(data, IV_LENGTH))
					.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
		} catch (GeneralSecurityException e) {
			throw new CipherException("Erro ao decifrar", e);
		}
	}

	private static javax.crypto.Cipher aes(int mode, byte[] iv) throws GeneralSecurityException {
		javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
		c.init(mode, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(TAG_BITS, iv));
		return c;
	}

	/** Lower-case hexadecimal text of the bytes. */
	public static String asHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes)
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		return sb.toString();
	}
}
