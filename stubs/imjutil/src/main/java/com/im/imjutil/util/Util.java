// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.util;

import com.im.imjutil.logging.Logger;

public final class Util {

	private static long lastCode;

	private Util() {
	}

	/** Pads s with c up to size characters, on the left when left is true, else on the right. */
	public static String fillChar(String s, char c, int size, boolean left) {
		StringBuilder sb = new StringBuilder(s == null ? "" : s);
		while (sb.length() < size) {
			if (left)
				sb.insert(0, c);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/** Current time in milliseconds as text (13 digits); successive calls never repeat. */
	public static synchronized String getCodeAsString() {
		long code = Math.max(System.currentTimeMillis(), lastCode + 1);
		lastCode = code;
		return String.valueOf(code);
	}

	public static String getErrorCode() {
		return getCodeAsString();
	}

	/**
	 * Reports an error. The original mailed the report; this stand-in has no mail server, so it
	 * writes the report to the log.
	 */
	public static void sendError(String code, String message, Throwable e) {
		Logger.error(e, "[", code, "] ", message);
	}
}
