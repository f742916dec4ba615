// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named query parameters plus optional paging limits. A key may be wrapped in the "!%" markers;
 * the parameter name is the key without them and the value is bound unchanged.
 */
public class Filter {

	private final Map<String, Object> parameters = new LinkedHashMap<String, Object>();
	private int first = -1;
	private int max = -1;

	public Filter add(String key, Object value) {
		parameters.put(key, value);
		return this;
	}

	public void setLimits(int first, int max) {
		this.first = first;
		this.max = max;
	}

	/** Parameters keyed by their bare names (markers removed), in insertion order. */
	public Map<String, Object> getParameters() {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : parameters.entrySet())
			result.put(e.getKey().replace("!%", ""), e.getValue());
		return result;
	}

	/** First row index, or -1 when not set. */
	public int getFirst() {
		return first;
	}

	/** Maximum row count, or -1 when not set. */
	public int getMax() {
		return max;
	}
}
