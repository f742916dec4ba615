/*
 * Checks the two export forms of the municipality configuration. One configuration is serialized
 * and read back, and it must keep its fields, rates and coat-of-arms bytes. The other form is a
 * bundle of configurations, COSIF accounts and municipalities; it must decrypt with the library's
 * Cipher into a ConfiguracaoXML that holds all three lists. Both tests read the data that
 * BancoDeTeste loads once.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

import javax.xml.bind.JAXBContext;

import org.junit.BeforeClass;
import org.junit.Test;

import com.im.imjutil.cipher.Cipher;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.xml.ConfiguracaoMunicipioSerializador;
import br.com.dalritec.desif.dominio.municipios.xml.ConfiguracaoXML;
import br.com.dalritec.desif.dominio.tributos.Cosif;
import br.com.dalritec.desif.dominio.tributos.CosifRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

public class ExportacaoDeConfiguracaoTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
	}

	@Test
	public void configuracaoExportadaLidaDeVolta() {
		ConfiguracaoMunicipio original = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class).obterConfiguracaoMunicipio();
		ConfiguracaoMunicipioSerializador serializador = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioSerializador.class);

		// Round trip in memory: the output of Serializar goes straight into Deserializar, with no
		// file in between.
		ConfiguracaoMunicipio lida = serializador.Deserializar(serializador.Serializar(original));

		assertEquals(original.getMunicipio(), lida.getMunicipio());
		assertEquals(original.getVersaoAplicativo(), lida.getVersaoAplicativo());
		assertEquals(original.getTipoConsolidacao(), lida.getTipoConsolidacao());
		assertEquals(original.getTipoArredondamentoValores(), lida.getTipoArredondamentoValores());
		// The coat of arms is raw bytes, so the arrays are compared by content.
		assertArrayEquals(original.getBrasao(), lida.getBrasao());
		assertEquals(4, lida.getTributosDoMunicipio().size());
		for (TributacaoMunicipio tributo : lida.getTributosDoMunicipio()) {
			// After the read, each rate must still point to the taxation that has its DESIF code,
			// not merely carry the code.
			assertEquals(tributo.getCodigoTributacao(), tributo.getTributacao().getCodigoDesif());
			assertEquals("5.00", tributo.getAliquotaTributacaoMunicipio().toPlainString());
		}
	}

	@Test
	public void pacoteDeConfiguracoesCosifsEMunicipios() throws Exception {
		Collection<ConfiguracaoMunicipio> configuracoes = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class).obterTodos();
		Collection<Cosif> cosifs = InjecaoDeDependencia.resolver(CosifRepositorio.class).obterTodos();
		Collection<Municipio> municipios = InjecaoDeDependencia.resolver(MunicipioRepositorio.class).obterTodos();

		byte[] pacote = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioSerializador.class).Serializar(configuracoes, cosifs, municipios);

		// The bundle is encrypted; Cipher.getInstance() decrypts it to the raw XML that JAXB then
		// unmarshals.
		byte[] xml = Cipher.getInstance().decrypt(pacote);
		ConfiguracaoXML lido = (ConfiguracaoXML) JAXBContext.newInstance(ConfiguracaoXML.class).createUnmarshaller()
				.unmarshal(new ByteArrayInputStream(xml));
		// The counts follow the loaded data: one configuration with 4 rates, as many COSIF
		// accounts as the database holds, and 7 municipalities.
		assertEquals(1, lido.getConfiguracoesMunicipios().length);
		assertEquals("3550308", lido.getConfiguracoesMunicipios()[0].codigoMunicipal);
		assertEquals(4, lido.getConfiguracoesMunicipios()[0].tributos.length);
		assertEquals(cosifs.size(), lido.getCosifs().length);
		assertEquals(7, lido.getMunicipios().length);
		String texto = new String(xml, StandardCharsets.UTF_8);
		// A raw text search pins the names and order of the elements of a municipality entry in
		// the XML.
		assertTrue(texto, texto.contains("<codigoMunicipal>3509502</codigoMunicipal><nome>CAMPINAS</nome><uf>SP</uf>"));
		assertTrue(texto, texto.contains("<conta>70000009</conta>"));
	}
}
