// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.util;

public class Pair<F, L> {

	private F first;
	private L last;

	public Pair() {
	}

	public Pair(F first, L last) {
		this.first = first;
		this.last = last;
	}

	public F getFirst() {
		return first;
	}

	public L getLast() {
		return last;
	}
}
