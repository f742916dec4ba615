// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.validation;

public final class Validator {

	private Validator() {
	}

	/**
	 * True only when every value is valid: not null, a String not blank, a floating-point number
	 * not NaN. Other numbers, zero and negatives included, are valid.
	 */
	public static boolean isValid(Object... values) {
		if (values == null)
			return false;
		for (Object v : values) {
			if (v == null)
				return false;
			if (v instanceof String && ((String) v).trim().isEmpty())
				return false;
			if ((v instanceof Double && ((Double) v).isNaN()) || (v instanceof Float && ((Float) v).isNaN()))
				return false;
		}
		return true;
	}

	/** Digits with an optional sign and decimal part, plain ("1234.5") or pt-BR ("1.234,56"). */
	public static boolean isNumber(String value) {
		if (!isValid(value) || !value.trim().matches("[+-]?[0-9.,]*[0-9][0-9.,]*"))
			return false;
		try {
			Convert.toBigDecimal(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** A date in the dd/MM/yyyy form read by Convert.toDate. */
	public static boolean isDate(String value) {
		return Convert.toDate(value) != null;
	}

	/** A CEP of 8 digits, masked (99999-999) or not. */
	public static boolean isCEP(String value) {
		return isValid(value) && value.trim().matches("\\d{5}-?\\d{3}");
	}

	/** A CNPJ of 14 digits, masked or not, with correct check digits. */
	public static boolean isCNPJ(String value) {
		if (!isValid(value))
			return false;
		String d = value.replaceAll("[.\\-/\\s]", "");
		if (!d.matches("\\d{14}") || d.chars().distinct().count() == 1)
			return false;
		return d.charAt(12) - '0' == cnpjDigit(d, 12) && d.charAt(13) - '0' == cnpjDigit(d, 13);
	}

	private static int cnpjDigit(String d, int length) {
		int sum = 0;
		int weight = 2;
		for (int i = length - 1; i >= 0; i--) {
			sum += (d.charAt(i) - '0') * weight;
			weight = weight == 9 ? 2 : weight + 1;
		}
		int rest = sum % 11;
		return rest < 2 ? 0 : 11 - rest;
	}
}
