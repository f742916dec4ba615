// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.cipher;

public enum CipherType {
	/** SHA-1 digest; encrypt returns the 20-byte hash. */
	SHA1
}
