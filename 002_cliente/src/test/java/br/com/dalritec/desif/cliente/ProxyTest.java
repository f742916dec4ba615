package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import br.com.dalritec.desif.cliente.configuracoes.ProxyUtils;

public class ProxyTest {

	private final File arquivo = new File(".proxy");

	@After
	public void limpar() {
		arquivo.delete();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** What the Proxy screen does: it opens on ProxyUtils, then saves its fields through it. */
	@Test
	public void proxySalvoLidoDeNovoEAplicadoAteSerRetirado() {
		arquivo.delete();
		ProxyUtils primeiraAbertura = new ProxyUtils();
		assertTrue(arquivo.exists());
		assertFalse(primeiraAbertura.isProxyManual());
		assertEquals("", primeiraAbertura.getPorta());

		primeiraAbertura.setHttp("proxy.exemplo");
		primeiraAbertura.setPorta("3128");
		primeiraAbertura.setLogin("usuario");
		primeiraAbertura.setSenha("segredo");
		primeiraAbertura.salvar();

		ProxyUtils lido = new ProxyUtils();
		assertTrue(lido.isProxyManual());
		assertEquals("proxy.exemplo", lido.getHttp());
		assertEquals("3128", lido.getPorta());
		assertEquals("usuario", lido.getLogin());
		assertEquals("segredo", lido.getSenha());
		assertEquals("proxy.exemplo", System.getProperty("http.proxyHost"));
		assertEquals("3128", System.getProperty("http.proxyPort"));

		lido.clear();
		lido.salvar();
		assertFalse(new ProxyUtils().isProxyManual());
		assertNull(System.getProperty("http.proxyHost"));
	}
}
