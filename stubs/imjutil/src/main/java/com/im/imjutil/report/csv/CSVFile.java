// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.report.csv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** CSV records read from a UTF-8 file or added one by one, in the layout of a CSVPattern. */
public class CSVFile implements Iterable<CSVElement> {

	private final List<CSVElement> elements = new ArrayList<CSVElement>();
	private CSVPattern pattern = CSVPattern.DEFAULT;

	public void setPattern(CSVPattern pattern) {
		this.pattern = pattern;
	}

	public void add(CSVElement element) {
		elements.add(element);
	}

	/** Appends every record of the file; blank lines are skipped and no header is assumed. */
	public void read(File file) throws IOException {
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		if (text.startsWith("\uFEFF"))
			text = text.substring(1);
		if ("\n".equals(pattern.recordSeparator))
			text = text.replace("\r\n", "\n");
		String q = pattern.quote, sep = pattern.separator, rec = pattern.recordSeparator;
		CSVElement row = new CSVElement();
		StringBuilder cell = new StringBuilder();
		boolean quoted = false, wasQuoted = false;
		int i = 0, n = text.length();
		while (i < n) {
			if (quoted) {
				if (text.startsWith(q, i)) {
					if (text.startsWith(q, i + q.length())) {
						cell.append(q);
						i += 2 * q.length();
					} else {
						quoted = false;
						i += q.length();
					}
				} else {
					cell.append(text.charAt(i++));
				}
			} else if (!q.isEmpty() && cell.length() == 0 && !wasQuoted && text.startsWith(q, i)) {
				quoted = wasQuoted = true;
				i += q.length();
			} else if (text.startsWith(sep, i)) {
				row.add(cell.toString());
				cell.setLength(0);
				wasQuoted = false;
				i += sep.length();
			} else if (text.startsWith(rec, i)) {
				row = endRow(row, cell, wasQuoted);
				wasQuoted = false;
				i += rec.length();
			} else {
				cell.append(text.charAt(i++));
			}
		}
		endRow(row, cell, wasQuoted);
	}

	private CSVElement endRow(CSVElement row, StringBuilder cell, boolean wasQuoted) {
		if (!row.values.isEmpty() || cell.length() > 0 || wasQuoted) {
			row.add(cell.toString());
			elements.add(row);
			row = new CSVElement();
		}
		cell.setLength(0);
		return row;
	}

	/** The whole CSV text; each record ends with the record separator. */
	public String write() {
		StringBuilder sb = new StringBuilder();
		for (CSVElement element : elements) {
			String sep = "";
			for (String value : element.values) {
				sb.append(sep).append(quote(value == null ? "" : value));
				sep = pattern.separator;
			}
			sb.append(pattern.recordSeparator);
		}
		return sb.toString();
	}

	private String quote(String value) {
		String q = pattern.quote;
		if (q.isEmpty() || !(value.contains(q) || value.contains(pattern.separator)
				|| value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0))
			return value;
		return q + value.replace(q, q + q) + q;
	}

	@Override
	public Iterator<CSVElement> iterator() {
		return elements.iterator();
	}
}
