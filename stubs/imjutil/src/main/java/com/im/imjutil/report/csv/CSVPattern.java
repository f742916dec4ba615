// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.report.csv;

/** Quote (empty for none), field separator and record separator of a CSV text. */
public class CSVPattern {

	/** Comma-separated, double-quoted, one record per line. */
	public static final CSVPattern DEFAULT = new CSVPattern("\"", ",", "\n");

	/** Semicolon-separated (amounts hold commas), double-quoted, CRLF line ends. */
	public static final CSVPattern EXCEL = new CSVPattern("\"", ";", "\r\n");

	final String quote;
	final String separator;
	final String recordSeparator;

	public CSVPattern(String quote, String separator, String recordSeparator) {
		this.quote = quote == null ? "" : quote;
		this.separator = separator;
		this.recordSeparator = recordSeparator;
	}
}
