// Stand-in for the municipal DES-IF server: publishes its SOAP service on this machine.
package br.com.dalritec.desif.stubs.servidor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.xml.ws.Endpoint;

/**
 * Publishes ServicoDeRecebimentoDaDeclaracao at
 * http://&lt;servidor.endereco&gt;:&lt;servidor.porta&gt;/desif/ServicoDeRecebimentoDaDeclaracao. The
 * settings come from the file given as the only argument, else from the bundled
 * servidor-municipal.properties.
 */
public final class ServidorMunicipal {

	private final Properties configuracao;
	private Endpoint endpoint;

	public ServidorMunicipal(Properties configuracao) {
		this.configuracao = configuracao;
	}

	public static void main(String[] args) throws IOException {
		Properties configuracao = new Properties();
		try (InputStream entrada = args.length > 0 ? new FileInputStream(args[0])
				: ServidorMunicipal.class.getResourceAsStream("/servidor-municipal.properties")) {
			configuracao.load(new InputStreamReader(entrada, StandardCharsets.UTF_8));
		}
		ServidorMunicipal servidor = new ServidorMunicipal(configuracao);
		servidor.publicar();
		System.out.println("Servidor municipal em " + servidor.getEndereco() + "?wsdl");
	}

	public String getEndereco() {
		return "http://" + configuracao.getProperty("servidor.endereco") + ":" + configuracao.getProperty("servidor.porta")
				+ "/desif/ServicoDeRecebimentoDaDeclaracao";
	}

	public void publicar() {
		endpoint = Endpoint.publish(getEndereco(), new ServicoDeRecebimentoDaDeclaracao(configuracao));
	}

	public void parar() {
		endpoint.stop();
	}
}
