// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.logging;

import java.util.logging.Level;

/** Static log calls; the parts of a message are concatenated with no separator. */
public final class Logger {

	private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("com.im.imjutil");

	private Logger() {
	}

	public static void error(Object... parts) {
		log(Level.SEVERE, null, parts);
	}

	public static void error(Throwable error, Object... parts) {
		log(Level.SEVERE, error, parts);
	}

	public static void debug(Object... parts) {
		log(Level.FINE, null, parts);
	}

	public static void info(Object... parts) {
		log(Level.INFO, null, parts);
	}

	private static void log(Level level, Throwable error, Object[] parts) {
		if (!LOG.isLoggable(level))
			return;
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (Object part : parts) {
				sb.append(String.valueOf(part));
				if (error == null && part instanceof Throwable)
					error = (Throwable) part;
			}
		}
		if (sb.length() == 0 && error != null)
			sb.append(error);
		LOG.log(level, sb.toString(), error);
	}
}
