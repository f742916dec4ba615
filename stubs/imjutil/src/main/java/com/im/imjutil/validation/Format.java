// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.validation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class Format {

	private static final Locale PT_BR = new Locale("pt", "BR");

	private Format() {
	}

	/** A pt-BR amount such as "1.234,56"; null gives null. */
	public static String toDecimal(BigDecimal value) {
		if (value == null)
			return null;
		DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(PT_BR));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(value);
	}

	/** dd/MM/yyyy HH:mm:ss; null gives null. */
	public static String toTimestamp(Date date) {
		return toTimestamp("dd/MM/yyyy HH:mm:ss", date);
	}

	public static String toTimestamp(String pattern, Date date) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/** "Class[field=value, ...]" over the declared fields of the class and its superclasses, skipping the named ones. */
	public static String toString(Object obj, String... excludedFields) {
		if (obj == null)
			return "null";
		List<String> excluded = excludedFields == null ? List.of() : Arrays.asList(excludedFields);
		StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('[');
		String sep = "";
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || excluded.contains(field.getName()))
					continue;
				Object value;
				try {
					field.setAccessible(true);
					value = field.get(obj);
				} catch (Exception e) {
					value = "?";
				}
				sb.append(sep).append(field.getName()).append('=').append(value);
				sep = ", ";
			}
		}
		return sb.append(']').toString();
	}
}
