// Stand-in for the outside library com.im.imjutil, written from the project's callers.
package com.im.imjutil.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import com.im.imjutil.logging.Logger;

/**
 * Application settings, loaded on first use from the UTF-8 file configuracao.properties on the
 * classpath. A system property with the same key wins over the file. A missing key gives null.
 */
public final class Configurator {

	private static final String FILE = "configuracao.properties";
	private static Properties properties;

	private Configurator() {
	}

	public static String get(String key) {
		String value = System.getProperty(key);
		return value != null ? value : load().getProperty(key);
	}

	public static String getProperty(String key) {
		return get(key);
	}

	private static synchronized Properties load() {
		if (properties == null) {
			properties = new Properties();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null)
				loader = Configurator.class.getClassLoader();
			try (InputStream in = loader.getResourceAsStream(FILE)) {
				if (in == null)
					Logger.error("Arquivo de configuracao nao encontrado: ", FILE);
				else
					properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} catch (IOException e) {
				Logger.error(e, "Erro ao ler ", FILE);
			}
		}
		return properties;
	}
}
