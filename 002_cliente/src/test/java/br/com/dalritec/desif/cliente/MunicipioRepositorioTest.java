/*
 * Tests municipal configuration, municipality search, municipal tax rates and the tax catalogue.
 * preparar adds a production configuration for Campinas next to Sao Paulo's and saves three
 * Campinas rates: 1001 open at 2.00, 1002 ended at 4.00, and 1003 open at 2.50. Tests compare
 * against those static entities. removerCampinas deletes the configuration and the three rates
 * once the class ends. aliquotaAtualizadaPorCodigoEIntervaloERemovida rewrites some of the rates
 * in the database.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioFiltroBusca;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipioFiltroBusca;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.tributos.CosifRepositorio;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavelRepositorio;
import br.com.dalritec.desif.dominio.tributos.ServicoRepositorio;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.OrdenacaoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.dominio.municipios.ConfiguracaoMunicipioRepositorioJPA;

import com.im.imjutil.validation.Convert;

/**
 * Municipal configuration, municipalities and tax rates, with a second configured municipality
 * (Campinas, in production) beside the client's own (Sao Paulo, in homologation).
 */
public class MunicipioRepositorioTest {

	static ConfiguracaoMunicipioRepositorio configuracoes;
	static MunicipioRepositorio municipios;
	static TributacaoMunicipioRepositorio tributacoes;
	static Municipio campinas;
	/**
	 * The configuration saved in preparar. Its token, code 3509502 and version 3.2.0 drive the
	 * lookups below.
	 */
	static ConfiguracaoMunicipio deCampinas;
	static ConfiguracaoMunicipio deSaoPaulo;
	static TributacaoMunicipio aberta;
	static TributacaoMunicipio encerrada;
	static TributacaoMunicipio outra;

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
		configuracoes = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
		municipios = InjecaoDeDependencia.resolver(MunicipioRepositorio.class);
		tributacoes = InjecaoDeDependencia.resolver(TributacaoMunicipioRepositorio.class);
		campinas = municipios.obterPorCodigo("3509502");
		deSaoPaulo = configuracoes.obterPorCodigoMunicipal("3550308");

		ConfiguracaoMunicipio configuracao = new ConfiguracaoMunicipio();
		configuracao.setMunicipio(campinas);
		// Lookups by authentication token use this exact value.
		configuracao.setAuthToken("c4mp1n4s");
		configuracao.setEmProducao(true);
		configuracao.setIntegracaoWebiss2(true);
		configuracao.setVersaoABRASF("2.04");
		configuracao.setVersaoAplicativo("3.2.0");
		// Searching configurations for "01/03/2024" relies on this date.
		configuracao.setDataInicialExigibilidadeArquivo(Convert.toDate("01/03/2024"));
		deCampinas = configuracoes.salvar(configuracao);

		aberta = tributacoes.salvar(tributacao("1001", "2.00", null));
		// This rate has an end date of 01/12/2022, while the others are open. The vigency test
		// depends on that split.
		encerrada = tributacoes.salvar(tributacao("1002", "4.00", Convert.toDate("01/12/2022")));
		outra = tributacoes.salvar(tributacao("1003", "2.50", null));
	}

	/**
	 * The client reads the first configuration as its own, and the AM critique counts the rates of
	 * every municipality as duplicates, so Campinas' configuration and rates go away.
	 */
	@AfterClass
	public static void removerCampinas() {
		// The configuration is removed through the JPA class, and each rate by its id.
		InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorioJPA.class).remover(deCampinas);
		for (TributacaoMunicipio tributacao : Arrays.asList(aberta, encerrada, outra)) {
			tributacoes.remover(tributacao.getId());
		}
	}

	/**
	 * Builds an unsaved Campinas rate starting at 202001. The catalogue entry is looked up by the
	 * same DES-IF code that becomes codigoTributacao.
	 */
	static TributacaoMunicipio tributacao(String codigoDesif, String aliquota, Date fimVigencia) {
		TributacaoMunicipio tributacao = new TributacaoMunicipio();
		tributacao.setMunicipio(campinas);
		tributacao.setTributacao(InjecaoDeDependencia.resolver(TributacaoRepositorio.class).obterPorCodigoDesif(codigoDesif));
		tributacao.setCodigoTributacao(codigoDesif);
		tributacao.setAnoMesInicioVigencia("202001");
		tributacao.setAliquotaTributacaoMunicipio(new BigDecimal(aliquota));
		tributacao.setCompetenciaFimVigencia(fimVigencia);
		return tributacao;
	}

	static <F extends FiltroBusca> F texto(F filtro, String texto) {
		filtro.setTexto(texto);
		// Unlike the institution tests, the sort here is on column 1.
		filtro.setOrdenacao(OrdenacaoBusca.criarCrescente(1));
		return filtro;
	}

	@Test
	public void configuracaoPorMunicipioEPorToken() {
		assertEquals(deCampinas, configuracoes.obterPorCodigoMunicipal("3509502"));
		assertEquals(deCampinas, configuracoes.obterConfiguracaoMunicipio(campinas.getId()));
		assertTrue(configuracoes.existeConfiguracaoParaMunicipio(campinas));
		assertFalse(configuracoes.existeConfiguracaoParaMunicipio(municipios.obterPorCodigo("4106902")));
		assertEquals(deCampinas, configuracoes.obterPorTokenDeAutenticacao("c4mp1n4s"));
		// A token lookup is also restricted by municipality code, so the same token with Sao
		// Paulo's code gives null.
		assertEquals(deCampinas, configuracoes.obterPorTokenDeAutenticacao("c4mp1n4s", "3509502"));
		assertNull(configuracoes.obterPorTokenDeAutenticacao("c4mp1n4s", "3550308"));
		// Campinas is expected to come before Sao Paulo in the list of configured municipalities.
		assertEquals(Arrays.asList(campinas, deSaoPaulo.getMunicipio()), configuracoes.obterMunicipiosConfigurados());
		assertEquals(Arrays.asList(deCampinas), configuracoes.obterTodos(Arrays.asList(campinas)));
		assertEquals("3.2.0", configuracoes.obterVersaoDoAplicativoMaisUtilizado());
		assertEquals("3.2.0", configuracoes.obterVersaoDoAplicativoAbrasf2MaisRecente());
	}

	@Test
	public void buscaDeConfiguracoesEMunicipios() {
		// The search text is expected to match the environment label, with accents and in either
		// case, as well as the date in dd/MM/yyyy and the municipality name without its accent.
		assertEquals(Arrays.asList(deCampinas), new ArrayList<>(configuracoes.buscar(texto(new FiltroBusca(), "Produção")).getResultados()));
		assertEquals(Arrays.asList(deSaoPaulo), new ArrayList<>(configuracoes.buscar(texto(new FiltroBusca(), "homologação")).getResultados()));
		assertEquals(Arrays.asList(deCampinas), new ArrayList<>(configuracoes.buscar(texto(new FiltroBusca(), "01/03/2024")).getResultados()));
		assertEquals(Arrays.asList(deSaoPaulo), new ArrayList<>(configuracoes.buscar(texto(new FiltroBusca(), "sao paulo")).getResultados()));

		assertEquals(Arrays.asList(campinas), municipios.obterPorNome("CAMPINAS"));
		MunicipioFiltroBusca configurados = texto(new MunicipioFiltroBusca(), "SP");
		configurados.setSomenteCadastrados(true);
		// With only registered municipalities, "SP" finds both configured ones and "PR" finds
		// none. Without that restriction, one PR municipality is counted.
		assertEquals(2, municipios.buscar(configurados).getTotal());
		configurados.setTexto("PR");
		assertEquals(0, municipios.buscar(configurados).getTotal());
		configurados.setSomenteCadastrados(false);
		assertEquals(1, municipios.buscar(configurados).getTotal());
	}

	@Test
	public void aliquotasDoMunicipioPorVigencia() {
		assertEquals(aberta, tributacoes.obterPorCodigoDesif("1001", "3509502"));
		// Rate 1002 has ended, so the plain lookup gives null while the end-date-aware lookup
		// still finds it.
		assertNull(tributacoes.obterPorCodigoDesif("1002", "3509502"));
		assertEquals(encerrada, tributacoes.obterPorCodigoDesifContaComDataFinal("1002", "3509502"));
		// The end date is 01/12/2022, so competence 202211 falls within 1002's vigency and 202301
		// does not. The open rate 1001 is valid at 202301.
		assertEquals(encerrada, tributacoes.obterTributacao("1002", "3509502", "202211"));
		assertNull(tributacoes.obterTributacao("1002", "3509502", "202301"));
		assertEquals(aberta, tributacoes.obterTributacao("1001", "3509502", "202301"));
		// All three Campinas rates are counted, whatever their end date.
		assertEquals(3, tributacoes.obterTodas("3509502").size());

		TributacaoMunicipioFiltroBusca filtro = texto(new TributacaoMunicipioFiltroBusca(), "1003");
		filtro.setIdMunicipio(campinas.getId());
		filtro.setResumida(true);
		assertEquals(Arrays.asList(outra), new ArrayList<>(tributacoes.buscar(filtro).getResultados()));
	}

	@Test
	public void aliquotaAtualizadaPorCodigoEIntervaloERemovida() {
		TributacaoMunicipio removida = tributacoes.salvar(tributacao("1004", "2.00", null));
		// Sets 3.50 from 202001 on the listed code 1004 and on the range 1001 to 1002. Ordered by
		// code, the result is 1001 3.50, 1002 3.50, 1003 2.50 untouched, and 1004 3.50.
		tributacoes.atualizarAliquota("3509502", Arrays.asList("1004"), Arrays.asList("1001-1002"), new BigDecimal("3.50"), "202001");
		EntityManager em = InjecaoDeDependencia.resolver(EntityManager.class);
		List<BigDecimal> aliquotas = em.createQuery("SELECT tm.aliquotaTributacaoMunicipio FROM TributacaoMunicipio tm"
				+ " WHERE tm.municipio.id = :id ORDER BY tm.codigoTributacao", BigDecimal.class)
				.setParameter("id", campinas.getId()).getResultList();
		assertEquals(Arrays.asList(new BigDecimal("3.50"), new BigDecimal("3.50"), new BigDecimal("2.50"), new BigDecimal("3.50")), aliquotas);

		// Removing 1004 makes its lookup return null. This leaves Campinas with its three original
		// codes.
		tributacoes.remover(removida.getId());
		assertNull(tributacoes.obterPorCodigoDesif("1004", "3509502"));
	}

	@Test
	public void catalogoDeTributos() {
		TributacaoRepositorio tributos = InjecaoDeDependencia.resolver(TributacaoRepositorio.class);
		assertEquals("1002", tributos.buscar(texto(new FiltroBusca(), "abertura de contas")).getResultados().iterator().next().getCodigoDesif());
		// COSIF account 71700009 has parent 71000008, and an unknown account gives null, as does
		// an unknown service code.
		assertEquals("71000008", InjecaoDeDependencia.resolver(CosifRepositorio.class).obterPorConta("71700009").getContaSuperior());
		assertNull(InjecaoDeDependencia.resolver(CosifRepositorio.class).obterPorConta("99999999"));
		assertEquals("15.02", InjecaoDeDependencia.resolver(ServicoRepositorio.class).obterPorCodigo("15.02").getCodigo());
		assertNull(InjecaoDeDependencia.resolver(ServicoRepositorio.class).obterPorCodigo("99.99"));
		assertEquals("Corretagem", InjecaoDeDependencia.resolver(ServicoRemuneravelVariavelRepositorio.class).obterPorCodigo("3").getServico());
	}
}
