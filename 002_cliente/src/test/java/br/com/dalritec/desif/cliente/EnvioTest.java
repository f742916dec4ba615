/*
 * Sends signed declarations to the test server through the client the program uses, and checks
 * what comes back. enviar signs a file and sends it, then turns the answer into a Protocolo,
 * prints its PDF receipt and stores it with the declaration's module. preparar sets up the
 * database, starts the server and points the certificate store at the user certificate, and all
 * three have to happen before any test runs. The second test checks that a wrong login and a
 * tampered file come back as coded server messages.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import br.com.dalritec.desif.cliente.controles.EnvioViewController;
import br.com.dalritec.desif.cliente.modelos.ws.ClienteDoServidorDESIF;
import br.com.dalritec.desif.cliente.modelos.ws.UtilWS;
import br.com.dalritec.desif.cliente.modelos.ws.api.Resposta;
import br.com.dalritec.desif.dominio.declaracoes.ProcessDeclarationFile;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.dominio.relatorios.protocolos.ArquivoPDFProtocolo;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

public class EnvioTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
		ServidorDeTeste.iniciar();
		CertificadoDeTeste.usar(CertificadoDeTeste.USUARIO);
	}

	/** Validated, signed and sent as the program does; the answer as EnvioViewController reads it. */
	private static Protocolo enviar(String nome, AbstractModulo modulo) throws Exception {
		byte[] assinado = AssinaturaTest.assinar(new File("test-classes/declaracoes/" + nome).getAbsoluteFile());
		// Empty login and password pass while the server has no login set for 3550308; an empty
		// message list means the send was accepted.
		Resposta resposta = new ClienteDoServidorDESIF().enviarArquivoDaDeclaracao("3550308", "", "", assinado);
		assertTrue(resposta.getMensagens().isEmpty());
		// Combines the answer's protocol and its 0000 record into the domain Protocolo.
		Protocolo protocolo = UtilWS.convertWSObject(resposta.getProtocolo(), resposta.getReg0000());
		// Takes the first configuration; the test database holds one, loaded from desif.bin.
		ConfiguracaoMunicipio cm = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class).obterTodos().iterator().next();
		File pdf = new ArquivoPDFProtocolo(protocolo, cm).getFile();
		// Reads page 1 of the generated receipt, where the protocol number must follow the dotted
		// label.
		String texto = PdfTextExtractor.getTextFromPage(new PdfReader(pdf.getPath()), 1);
		assertTrue(texto, texto.contains("Protocolo...........: " + protocolo.getNumero()));
		// Stores the protocol against the module so that ProtocoloRepositorio.obterPorModulo can
		// find it later.
		EnvioViewController.salvarProtocolo(protocolo, modulo);
		return protocolo;
	}

	@Test
	public void declaracaoEnviadaDaProtocoloGuardadoComOModulo() throws Exception {
		// The declaration is validated first to obtain the module that the protocol is saved with.
		ProcessDeclarationFile declaracao = ValidacaoTest.validar("am.txt");
		assertTrue(declaracao.isValidDeclaration());
		Protocolo protocolo = enviar("am.txt", declaracao.getModulo());
		assertEquals(StatusDoProtocolo.RECEBIDO, protocolo.getStatus());
		assertEquals("BANCO EXEMPLO SA", protocolo.getModulo().getReg0000().getNome());
		assertEquals("202401", protocolo.getModulo().getReg0000().getAnoMesFimCompetencia());

		Protocolo guardado = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class).obterPorModulo(declaracao.getModulo());
		assertEquals(protocolo.getNumero(), guardado.getNumero());
		assertEquals(TipoModuloEnum.AM, guardado.getTipoModuloEnum());
		assertEquals("3550308", guardado.getMunicipio().getCodigoMunicipal());
	}

	@Test
	public void loginErradoEArquivoAlteradoRecebemMensagensDoServidor() throws Exception {
		byte[] assinado = AssinaturaTest.assinar(AssinaturaTest.DECLARACAO);
		ClienteDoServidorDESIF cliente = new ClienteDoServidorDESIF();

		// Sets a login for 3550308 on the server configuration that all tests share; the finally
		// block clears it so other sends can go through with empty credentials.
		ServidorDeTeste.CONFIGURACAO.setProperty("municipio.3550308.login", "banco");
		ServidorDeTeste.CONFIGURACAO.setProperty("municipio.3550308.senha", "segredo");
		try {
			Resposta resposta = cliente.enviarArquivoDaDeclaracao("3550308", "banco", "errada", assinado);
			assertTrue(resposta.isComErro());
			// A wrong password gives error code DS002 and issues no protocol.
			assertEquals("DS002", resposta.getMensagens().get(0).getCodigo());
			assertNull(resposta.getProtocolo());
			// The same file with the right password is accepted, so the refusal came from the
			// credentials alone.
			assertFalse(cliente.enviarArquivoDaDeclaracao("3550308", "banco", "segredo", assinado).isComErro());
		} finally {
			ServidorDeTeste.CONFIGURACAO.setProperty("municipio.3550308.login", "");
		}

		Map<String, byte[]> entradas = AssinaturaTest.entradas(assinado);
		byte[] p7s = entradas.get("dp.txt.p7s");
		// Same change as in AssinaturaTest: the first byte of 100,00 inside the p7s becomes '9',
		// so the embedded content no longer matches its signature.
		p7s[new String(p7s, "ISO-8859-1").indexOf("100,00")] = '9';
		// gravar writes a zip to disk; its bytes are read back because the client sends a byte
		// array.
		byte[] alterado = java.nio.file.Files.readAllBytes(AssinaturaTest.gravar("alterado.zip", entradas).toPath());
		Resposta resposta = cliente.enviarArquivoDaDeclaracao("3550308", "", "", alterado);
		assertTrue(resposta.isComErro());
		// The failed verification comes back as DS004, carrying the verifier's "does not match"
		// text, rather than as an exception in the client.
		assertEquals("DS004", resposta.getMensagens().get(0).getCodigo());
		assertTrue(resposta.getMensagens().get(0).getTexto(), resposta.getMensagens().get(0).getTexto().contains("does not match"));
	}
}
