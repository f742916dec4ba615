/*
 * Confirms what BancoDeTeste.preparar leaves in the database: reference rows can be found by code
 * through the injected repositories, and a municipality configuration exists for 3550308 with its
 * four rates. The test only reads data.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

public class InicializacaoTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
	}

	@Test
	public void dadosDeReferenciaEConfiguracaoDoMunicipioCarregados() {
		assertNotNull(InjecaoDeDependencia.resolver(MunicipioRepositorio.class).obterPorCodigo("3550308"));
		assertNotNull(InjecaoDeDependencia.resolver(TributacaoRepositorio.class).obterPorCodigoDesif("1001"));

		ConfiguracaoMunicipioRepositorio repositorio = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
		// Checked before obterConfiguracaoMunicipio so that a missing configuration fails on this
		// assertion rather than at a later call.
		assertTrue(repositorio.existeConfiguracaoDoMunicipio());
		ConfiguracaoMunicipio configuracao = repositorio.obterConfiguracaoMunicipio();
		assertEquals("3550308", configuracao.obterCodigoIbge());
		assertEquals(4, configuracao.getTributosDoMunicipio().size());
	}
}
