package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SingletonApplicationTest {

	/** This JVM holds the lock; each later copy of the program is refused and leaves the lock file. */
	@Test
	public void copiasSeguintesRecusadasEnquantoUmaExecuta() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		String homeOriginal = System.getProperty("user.home");
		System.setProperty("user.home", home.getPath());
		try {
			assertFalse(SingletonApplication.isInstantiated("desif"));
		} finally {
			System.setProperty("user.home", homeOriginal);
		}

		for (int copia = 2; copia <= 3; copia++) {
			Process processo = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
					"-Djava.awt.headless=true", "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
					Principal.class.getName()).redirectErrorStream(true).start();
			String saida = new String(processo.getInputStream().readAllBytes());
			processo.waitFor();
			// Headless, the refusal's message dialog ends the copy with a HeadlessException.
			assertTrue("copia " + copia + ": " + saida, saida.contains("JOptionPane.showMessageDialog"));
			assertTrue("copia " + copia, new File(home, ".desif.lock").exists());
		}
	}
}
