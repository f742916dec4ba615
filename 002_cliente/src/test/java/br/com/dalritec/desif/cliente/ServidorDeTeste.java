/*
 * Starts one in-process ServidorMunicipal per JVM, configured with the single municipality
 * 3550308, and then points the client's LOCALHOST setup at its WSDL through system properties.
 * CONFIGURACAO is shared and mutable: the server is given this same object, and VersaoTest changes
 * its entries while the server runs.
 */
package br.com.dalritec.desif.cliente;

import java.net.ServerSocket;
import java.util.Properties;

import br.com.dalritec.desif.cliente.configuracoes.Configuracao;
import br.com.dalritec.desif.cliente.configuracoes.TipoAmbiente;
import br.com.dalritec.desif.stubs.servidor.ServidorMunicipal;

/**
 * The municipal server stand-in of the tests, published once per run on a free port of 127.0.0.1,
 * with the client's /LOCALHOST settings pointing at it.
 */
public final class ServidorDeTeste {

	static final Properties CONFIGURACAO = new Properties();
	private static ServidorMunicipal servidor;

	private ServidorDeTeste() {
	}

	/**
	 * Synchronized, and a no-op once the server exists, so any number of test classes can call it
	 * first.
	 */
	public static synchronized void iniciar() throws Exception {
		if (servidor != null) {
			return;
		}
		// Port 0 makes the system pick a free port; try-with-resources closes the probe socket so
		// the server can bind that port.
		try (ServerSocket livre = new ServerSocket(0)) {
			CONFIGURACAO.setProperty("servidor.porta", String.valueOf(livre.getLocalPort()));
		}
		CONFIGURACAO.setProperty("servidor.endereco", "127.0.0.1");
		CONFIGURACAO.setProperty("municipio.3550308.nome", "São Paulo");
		CONFIGURACAO.setProperty("municipio.3550308.uf", "SP");
		CONFIGURACAO.setProperty("municipio.3550308.versao.cliente", "3.1.0");
		CONFIGURACAO.setProperty("municipio.3550308.versao.abrasf", "3.1");
		CONFIGURACAO.setProperty("municipio.3550308.login", "");
		CONFIGURACAO.setProperty("municipio.3550308.senha", "");
		servidor = new ServidorMunicipal(CONFIGURACAO);
		servidor.publicar();

		// Both URLs are set before initContext(LOCALHOST) is called.
		System.setProperty("webservice.localhost.url", servidor.getEndereco() + "?wsdl");
		System.setProperty("desif.connection.url", servidor.getEndereco() + "?wsdl");
		Configuracao.initContext(TipoAmbiente.LOCALHOST);
	}
}
