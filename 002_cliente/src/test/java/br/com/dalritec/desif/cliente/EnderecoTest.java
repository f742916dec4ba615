/*
 * Exercises the address rules for neighbourhoods (Bairro) and streets (Logradouro) through the
 * same injected actions and repositories the program uses. The helpers build entities tied to a
 * municipality looked up by code and run a register or edit action. erros flattens the action's
 * messages to "field: text" strings so that a failed assertion shows them. All three tests share
 * the one database prepared by BancoDeTeste and never clean up, so each uses its own names and
 * CEPs.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.localizacao.Bairro;
import br.com.dalritec.desif.dominio.localizacao.BairroFiltroBusca;
import br.com.dalritec.desif.dominio.localizacao.BairroRepositorio;
import br.com.dalritec.desif.dominio.localizacao.Logradouro;
import br.com.dalritec.desif.dominio.localizacao.LogradouroFiltroBusca;
import br.com.dalritec.desif.dominio.localizacao.LogradouroRepositorio;
import br.com.dalritec.desif.dominio.localizacao.validadores.bairro.CadastrarBairroAcao;
import br.com.dalritec.desif.dominio.localizacao.validadores.bairro.EditarBairroAcao;
import br.com.dalritec.desif.dominio.localizacao.validadores.logradouro.CadastrarLogradouroAcao;
import br.com.dalritec.desif.dominio.localizacao.validadores.logradouro.EditarLogradouroAcao;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.acoes.ResultadoAcao;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

public class EnderecoTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
	}

	/**
	 * Resolved on every call; both codes used here, 3550308 and 3509502, come from the reference
	 * data loaded by BancoDeTeste.
	 */
	private static Municipio municipio(String codigo) {
		return InjecaoDeDependencia.resolver(MunicipioRepositorio.class).obterPorCodigo(codigo);
	}

	private static Bairro bairro(String nome, String codigoMunicipio) {
		Bairro bairro = new Bairro();
		bairro.setNome(nome);
		bairro.setMunicipio(municipio(codigoMunicipio));
		return bairro;
	}

	private static Logradouro logradouro(String nome, String cep, Bairro bairro, String codigoMunicipio) {
		Logradouro logradouro = new Logradouro();
		logradouro.setNome(nome);
		logradouro.setCep(cep);
		logradouro.setBairro(bairro);
		logradouro.setMunicipio(municipio(codigoMunicipio));
		return logradouro;
	}

	/**
	 * getMensagensPlanificado gives all messages as one flat list; each becomes field: text, for
	 * example "nome: bairro já existente".
	 */
	private static List<String> erros(ResultadoAcao<?> resultado) {
		List<String> erros = new ArrayList<>();
		for (MensagemAcao mensagem : resultado.getMensagem().getMensagensPlanificado()) {
			erros.add(mensagem.getCampo() + ": " + mensagem.getTexto());
		}
		return erros;
	}

	@Test
	public void bairroELogradouroCadastradosEditadosEAchadosPeloCep() {
		ResultadoAcao<Bairro> bairro = InjecaoDeDependencia.resolver(CadastrarBairroAcao.class)
				.executar(bairro("Se", "3550308"));
		assertTrue(erros(bairro).toString(), bairro.estaValido());
		Bairro se = bairro.getEntidadeRetorno();
		// An id above zero shows the register action saved the neighbourhood and returned it with
		// its generated key.
		assertTrue(se.getId() > 0);

		ResultadoAcao<Logradouro> rua = InjecaoDeDependencia.resolver(CadastrarLogradouroAcao.class)
				.executar(logradouro("Praca da Se", "01001000", se, "3550308"));
		assertTrue(erros(rua).toString(), rua.estaValido());

		// The edit actions receive the objects the register actions returned, with their ids
		// already set.
		se.setNome("Se Centro");
		assertTrue(InjecaoDeDependencia.resolver(EditarBairroAcao.class).executar(se).estaValido());
		Logradouro praca = rua.getEntidadeRetorno();
		praca.setNome("Praca da Se, lado par");
		assertTrue(InjecaoDeDependencia.resolver(EditarLogradouroAcao.class).executar(praca).estaValido());

		LogradouroRepositorio logradouros = InjecaoDeDependencia.resolver(LogradouroRepositorio.class);
		// The street is found by the plain 01001000 and by the hyphenated 01001-000 alike, so the
		// repository accepts both CEP forms.
		assertEquals("Praca da Se, lado par", logradouros.obtemPorCEP("01001000").getNome());
		assertEquals(1, logradouros.obterTodosPorCEP("01001-000").size());
		// False because exactly one street has this CEP.
		assertFalse(logradouros.ExisteMaisDeUmPara("01001-000"));
		// The lower-case "se centro" finds the neighbourhood renamed "Se Centro", so this name
		// lookup ignores case.
		assertEquals(se.getId(), logradouros.obtemBairroPorNomeComMunicipio("se centro", se.getMunicipio().getId()).getId());

		LogradouroFiltroBusca porCep = new LogradouroFiltroBusca();
		porCep.setTexto("01001-000");
		// The free-text filter also matches a CEP, giving one hit.
		assertEquals(1, logradouros.buscar(porCep).getTotal());
	}

	@Test
	public void buscaDeBairrosComTextoFicaNoMunicipioEscolhido() {
		// Taquaral is registered in 3509502 and Bela Vista in 3550308; the filter below is limited
		// to 3509502.
		assertTrue(InjecaoDeDependencia.resolver(CadastrarBairroAcao.class).executar(bairro("Bela Vista", "3550308")).estaValido());
		assertTrue(InjecaoDeDependencia.resolver(CadastrarBairroAcao.class).executar(bairro("Taquaral", "3509502")).estaValido());

		BairroFiltroBusca filtro = new BairroFiltroBusca();
		filtro.setIdMunicipio(municipio("3509502").getId());
		filtro.setTexto("SAO PAULO");
		// Within 3509502 this text matches no neighbourhood, so the count is zero.
		assertEquals(0, InjecaoDeDependencia.resolver(BairroRepositorio.class).buscar(filtro).getTotal());
		filtro.setTexto("Taquaral");
		assertEquals("Taquaral", InjecaoDeDependencia.resolver(BairroRepositorio.class).buscar(filtro).getResultados().iterator().next().getNome());
	}

	@Test
	public void enderecoRepetidoOuForaDoMunicipioRecusadoComAMensagem() {
		// The first Cambui in 3509502 is accepted, and the second identical request below is
		// refused on the nome field.
		assertTrue(InjecaoDeDependencia.resolver(CadastrarBairroAcao.class).executar(bairro("Cambui", "3509502")).estaValido());

		ResultadoAcao<Bairro> repetido = InjecaoDeDependencia.resolver(CadastrarBairroAcao.class)
				.executar(bairro("Cambui", "3509502"));
		assertFalse(repetido.estaValido());
		assertEquals("[nome: bairro já existente]", erros(repetido).toString());

		// Fetches the saved Cambui of 3509502 so it can be attached to a street declared in
		// 3550308.
		Bairro cambui = InjecaoDeDependencia.resolver(LogradouroRepositorio.class)
				.obtemBairroPorNomeComMunicipio("Cambui", municipio("3509502").getId());
		ResultadoAcao<Logradouro> foraDoMunicipio = InjecaoDeDependencia.resolver(CadastrarLogradouroAcao.class)
				.executar(logradouro("Rua Maria Monteiro", "13025151", cambui, "3550308"));
		// A street whose municipality differs from its neighbourhood's is refused on the bairro
		// field, and the check below shows no street with that CEP was stored.
		assertFalse(foraDoMunicipio.estaValido());
		assertEquals("[bairro: Bairro inexistente no município. Por favor, cadastre-o antes.]", erros(foraDoMunicipio).toString());
		assertEquals(0, InjecaoDeDependencia.resolver(LogradouroRepositorio.class).obterTodosPorCEP("13025-151").size());
	}
}
