/*
 * Drives the Proxy screen through its fields. It selects the manual proxy, fills the fields,
 * saves, and opens a new screen to check that the values are read back and applied as
 * http.proxyHost and http.proxyPort. Switching back to no proxy must then clear them.
 */
package br.com.dalritec.desif.cliente.telas.swingx;

import br.com.dalritec.desif.cliente.telas.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ProxyTest {

	@Test
	public void proxySalvoCarregadoDeVoltaEAplicadoAsConexoes() {
		// The saved file in the working directory is removed so the first screen starts in the
		// no-proxy state; delete's false result when the file is absent is ignored.
		new File(System.getProperty("user.dir"), ".proxy").delete();

		Proxy tela = new Proxy();
		assertTrue(tela.proxyNao.isSelected());
		tela.proxyManual.doClick();
		tela.edHttp.setText("proxy.local");
		tela.edPorta.setValue(8080);
		tela.edLogin.setText("usuario");
		// The backslash checks that the password comes back unchanged through saving and loading.
		tela.edSenha.setText("s3nh\\a");
		tela.btnSalvar.doClick();

		Proxy reaberta = new Proxy();
		assertTrue(reaberta.proxyManual.isSelected());
		assertEquals("proxy.local", reaberta.edHttp.getText());
		assertEquals(8080, reaberta.edPorta.getValue());
		assertEquals("usuario", reaberta.edLogin.getText());
		assertEquals("s3nh\\a", new String(reaberta.edSenha.getPassword()));
		assertEquals("proxy.local", System.getProperty("http.proxyHost"));
		assertEquals("8080", System.getProperty("http.proxyPort"));

		reaberta.proxyNao.doClick();
		reaberta.btnSalvar.doClick();
		assertFalse(new Proxy().proxyManual.isSelected());
		// Null, not an empty string: saving with no proxy removes the property.
		assertNull(System.getProperty("http.proxyHost"));
	}
}
