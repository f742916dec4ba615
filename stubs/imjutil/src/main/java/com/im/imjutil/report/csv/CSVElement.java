// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.report.csv;

import java.util.ArrayList;
import java.util.List;

/** One CSV record: its fields in order. */
public class CSVElement {

	final List<String> values = new ArrayList<String>();

	public void add(String value) {
		values.add(value);
	}

	public String get(int index) {
		return values.get(index);
	}
}
