/*
 * Checks Utilitario.versaoCorretaDesif against the in-process server by changing the
 * municipality's client version in the shared ServidorDeTeste.CONFIGURACAO between calls. Starting
 * the server is a no-op when another class already started it.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.cliente.configuracoes.Utilitario;

public class VersaoTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
		ServidorDeTeste.iniciar();
	}

	/** About's check: the municipality's client version on the server against the one in desif.bin (3.1.0). */
	@Test
	public void versaoDoClienteComparadaComADoServidor() {
		try {
			assertTrue(Utilitario.versaoCorretaDesif());
			ServidorDeTeste.CONFIGURACAO.setProperty("municipio.3550308.versao.cliente", "3.2.0");
			// 3.2.0 differs from the local 3.1.0, so the check gives false.
			assertFalse(Utilitario.versaoCorretaDesif());
			ServidorDeTeste.CONFIGURACAO.setProperty("municipio.3550308.versao.cliente", "indisponivel");
			try {
				Utilitario.versaoCorretaDesif();
				fail("versao fora do formato aceita");
			} catch (RuntimeException e) {
				assertEquals("indisponivel", e.getMessage());
			}
		} finally {
			// Restored in finally because the configuration is shared by every test class in the
			// same JVM.
			ServidorDeTeste.CONFIGURACAO.setProperty("municipio.3550308.versao.cliente", "3.1.0");
		}
	}
}
