// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.validation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;

/**
 * Conversions without checked exceptions. Blank text gives 0 for numbers and null for dates;
 * non-numeric text throws NumberFormatException; unparseable dates give null.
 */
public final class Convert {

	private Convert() {
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static int toInteger(Object value) {
		if (value instanceof Number)
			return ((Number) value).intValue();
		String s = value == null ? null : value.toString();
		return blank(s) ? 0 : Integer.parseInt(s.trim());
	}

	public static short toShort(String value) {
		return blank(value) ? 0 : Short.parseShort(value.trim());
	}

	public static long toLong(String value) {
		return blank(value) ? 0L : Long.parseLong(value.trim());
	}

	public static double toDouble(String value) {
		return blank(value) ? 0d : toBigDecimal(value).doubleValue();
	}

	/**
	 * Parses "1.234,56", ",5", "12," (a comma marks pt-BR: dots group thousands) and plain
	 * "1234.56". Null gives null, blank gives zero.
	 */
	public static BigDecimal toBigDecimal(String value) {
		if (value == null)
			return null;
		String s = value.trim();
		if (s.isEmpty())
			return BigDecimal.ZERO;
		if (s.indexOf(',') >= 0)
			s = s.replace(".", "").replace(',', '.');
		if (s.startsWith("+"))
			s = s.substring(1);
		return new BigDecimal(s);
	}

	private static Date parse(String pattern, String value) {
		if (blank(value))
			return null;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		try {
			return format.parse(value.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** A dd/MM/yyyy date. */
	public static Date toDate(String value) {
		return parse("dd/MM/yyyy", value);
	}

	public static Timestamp toTimestamp(String pattern, String value) {
		Date date = parse(pattern, value);
		return date == null ? null : new Timestamp(date.getTime());
	}

	public static Calendar toCalendar(String pattern, String value) {
		return toCalendar(parse(pattern, value));
	}

	public static Calendar toCalendar(Date date) {
		if (date == null)
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	public static byte[] toBytes(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Reads the whole stream; the stream is left open. */
	public static byte[] toBytes(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Decodes Base64 text, the reverse of toBase64. */
	public static byte[] toBytes(String base64) {
		return base64 == null ? null : Base64.getMimeDecoder().decode(base64);
	}

	/** Standard Base64 without line breaks. */
	public static String toBase64(byte[] bytes) {
		return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
	}

	/** A new temporary file holding the bytes. */
	public static File toFile(byte[] bytes) {
		try {
			File file = File.createTempFile("imjutil", ".tmp");
			Files.write(file.toPath(), bytes);
			return file;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A file named exactly name, in a new temporary directory, holding the bytes. */
	public static File toFile(byte[] bytes, String name) {
		try {
			File file = new File(Files.createTempDirectory("imjutil").toFile(), name);
			Files.write(file.toPath(), bytes);
			return file;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Plain concatenation of the parts, with no separator. */
	public static String toString(Object... parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null)
			for (Object part : parts)
				sb.append(part);
		return sb.toString();
	}

	/** Reads the whole stream as UTF-8 text. */
	public static String toString(InputStream in) {
		return new String(toBytes(in), StandardCharsets.UTF_8);
	}
}
