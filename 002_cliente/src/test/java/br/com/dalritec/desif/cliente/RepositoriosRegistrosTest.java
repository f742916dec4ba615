/*
 * Validates five sample declarations once in preparar, requiring each to yield no message code,
 * and keeps the resulting modules in static fields. Each test then exercises one group of register
 * repositories against them: IC accounts, tariffs and services, report searches restricted by
 * authorisation, AM sums and duplicate checks, synthetic totals, DC dependencies and balance, IC
 * validity ranges with the AM-to-IC link, and DP entries. Helpers build authorisations, set search
 * text, and turn several values or dates into one string, so a whole row compares in one
 * assertEquals. Some tests change saved state: approvals, validity dates, the DC's responsible
 * CNPJ, and a removed DP entry.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.declaracoes.ProcessDeclarationFile;
import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoPartida;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.modulos.InformacoesComunsRepositorio;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0100.relatorios.Reg0100ContasAnaliticasFiltroBusca;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0200.relatorio.Reg0200TarifasServicosFiltroBusca;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0300.relatorio.Reg0300ServicosRemuneracaoVariavelFiltroBusca;
import br.com.dalritec.desif.dominio.registros.registro0400.FiltroRelatorioApuracaoSintetico;
import br.com.dalritec.desif.dominio.registros.registro0400.ModeloApuracaoSintetico;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.dominio.registros.registro0400.relatorios.Reg0400ApuracaoIssqnFiltroBusca;
import br.com.dalritec.desif.dominio.registros.registro0400.relatorios.Reg0410DemonstrativoContabilFiltroBusca;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000Repositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.persistencia.UnidadeDeTrabalho;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.OrdenacaoBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;

/**
 * The register queries and report searches that the municipal server runs on saved declarations,
 * on the sample modules saved by their validation.
 */
public class RepositoriosRegistrosTest {

	/**
	 * CNPJ base of the samples' institution. Report searches with it find rows, and with 99999999
	 * they find none.
	 */
	private static final String CNPJ = "11222333";

	/**
	 * Modules from the validated samples. Tests read ids and child records from them, and some
	 * tests refresh or replace them.
	 */
	private static InformacoesComuns ic2023;
	private static InformacoesComuns ic2024;
	private static ApuracaoIssqn am;
	private static DemonstrativoContabil dc;
	private static DemonstrativoPartida dp;

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
		ic2023 = (InformacoesComuns) salvo("ic.txt");
		ic2024 = (InformacoesComuns) salvo("ic-2024.txt");
		am = (ApuracaoIssqn) salvo("am.txt");
		dc = (DemonstrativoContabil) salvo("dc.txt");
		dp = (DemonstrativoPartida) salvo("dp.txt");
	}

	/**
	 * Fails, naming the sample, unless the list of codes prints as []. It then returns the module
	 * the validation produced.
	 */
	private static AbstractModulo salvo(String amostra) throws Exception {
		ProcessDeclarationFile declaracao = ValidacaoTest.validar(amostra);
		assertEquals(amostra, "[]", ValidacaoTest.codigos(declaracao).toString());
		return declaracao.getModulo();
	}

	private static <T> T repositorio(Class<T> classe) {
		return InjecaoDeDependencia.resolver(classe);
	}

	/** The authorisation of a user of the institution in the samples' municipality. */
	private static Autorizacao autorizacao(String cnpjBase) {
		Autorizacao autorizacao = new Autorizacao();
		autorizacao.setMunicipio(ic2023.getReg0000().getMunicipio());
		autorizacao.setInstituicaoFinanceira(new InstituicaoFinanceira(0, cnpjBase, "BANCO EXEMPLO SA"));
		return autorizacao;
	}

	/**
	 * Sets the free-text filter and returns the same object under its own type, so setters such as
	 * setIdModulo stay callable.
	 */
	private static <T extends FiltroBusca> T filtro(T filtro, String texto) {
		filtro.setTexto(texto);
		return filtro;
	}

	/**
	 * Parses yyyy-MM-dd in the default time zone. dia formats back the same way and keeps null, so
	 * an open end date compares as null.
	 */
	private static Date data(String data) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(data);
	}

	private static String dia(Date data) {
		return data == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(data);
	}

	/**
	 * Arrays.toString turns several values into one string such as [0001, 1000.00, 50.0000], so
	 * BigDecimal scale shows and must match.
	 */
	private static String valores(Object... valores) {
		return Arrays.toString(valores);
	}

	@Test
	public void contasTarifasEServicosDasInformacoesComuns() {
		long modulo = ic2023.getId();
		Reg0100Repositorio contas = repositorio(Reg0100Repositorio.class);
		assertEquals("RENDAS DE PRESTACAO DE SERVICOS", contas.obterPorConta(modulo, "7100000").getNome());
		// Asking for superior account 7000000 returns its child, 7100000.
		assertEquals("7100000", contas.obterPorContaSuperior(modulo, "7000000").getConta());
		assertEquals(2, contas.obterRegistros100PorModulo(modulo).size());
		assertTrue(contas.obterContasDuplicadas(modulo).isEmpty());
		assertNull(contas.obterContaSuperiorGrupo8(modulo));

		Reg0200Repositorio tarifas = repositorio(Reg0200Repositorio.class);
		assertEquals("Tarifa de manutencao", tarifas.obterPorCodigoTarifaInstituicao(modulo, "TAR001").iterator().next().getDescricaoTarifa());
		// The same tariff code matches under subtitle 7100000 but not under 7000000.
		assertEquals(1, tarifas.obterPorCodigoTarifaInstituicaoECodigoSubtitulo(modulo, "TAR001", "7100000").size());
		assertTrue(tarifas.obterPorCodigoTarifaInstituicaoECodigoSubtitulo(modulo, "TAR001", "7000000").isEmpty());
		assertEquals("7100000", tarifas.obterRegistros200PorModulo(modulo).get(0).getCodigoSubtitulo());

		Reg0300 servico = repositorio(Reg0300Repositorio.class).obterRegistros300PorModulo(modulo).get(0);
		assertEquals(valores("1", "Servico remuneravel", "7100000"),
				valores(servico.getCodigoServicoRemuneravelVariavel(), servico.getDescricaoComplementarServico(), servico.getCodigoSubtitulo()));
	}

	/** Each report search finds the module's rows by its text, and none for another institution. */
	@Test
	public void buscasDosRelatoriosRestritasPelaAutorizacao() {
		// Each search text appears in exactly one row of its module: an account name, tariff code
		// TAR001, service code 1, competence 202312 and dependency 0001.
		Reg0100ContasAnaliticasFiltroBusca contas = filtro(new Reg0100ContasAnaliticasFiltroBusca(), "Tarifas bancarias");
		contas.setIdModulo(ic2023.getId());
		Reg0200TarifasServicosFiltroBusca tarifas = filtro(new Reg0200TarifasServicosFiltroBusca(), "TAR001");
		tarifas.setIdModulo(ic2023.getId());
		Reg0300ServicosRemuneracaoVariavelFiltroBusca servicos = filtro(new Reg0300ServicosRemuneracaoVariavelFiltroBusca(), "1");
		servicos.setIdModulo(ic2023.getId());
		Reg0410DemonstrativoContabilFiltroBusca balancete = filtro(new Reg0410DemonstrativoContabilFiltroBusca(), "202312");
		balancete.setIdModulo(dc.getId());
		Reg0400ApuracaoIssqnFiltroBusca apuracao = filtro(new Reg0400ApuracaoIssqnFiltroBusca(), "0001");
		apuracao.setIdModulo(am.getId());

		// Runs all five searches twice. The samples' base expects 1 total and 1 row from each,
		// another base expects 0 and 0, and the base is the assertion message so a failure tells
		// the two passes apart.
		for (String cnpjBase : new String[] { CNPJ, "99999999" }) {
			contas.setAutorizacao(autorizacao(cnpjBase));
			tarifas.setAutorizacao(autorizacao(cnpjBase));
			servicos.setAutorizacao(autorizacao(cnpjBase));
			balancete.setAutorizacao(autorizacao(cnpjBase));
			apuracao.setAutorizacao(autorizacao(cnpjBase));
			List<String> encontrados = new ArrayList<>();
			for (ResultadoBusca<?> resultado : Arrays.asList(repositorio(Reg0100Repositorio.class).buscar(contas),
					repositorio(Reg0200Repositorio.class).buscar(tarifas), repositorio(Reg0300Repositorio.class).buscar(servicos),
					repositorio(Reg0410DemonstrativoContabilRepositorio.class).buscar(balancete),
					repositorio(Reg0430Repositorio.class).buscar(apuracao))) {
				// The total:size pair checks both the count and the rows actually returned.
				encontrados.add(resultado.getTotal() + ":" + resultado.getResultados().size());
			}
			String esperado = CNPJ.equals(cnpjBase) ? "1:1" : "0:0";
			assertEquals(cnpjBase, Arrays.asList(esperado, esperado, esperado, esperado, esperado), encontrados);
		}

		// A column past the report's four takes the default sort.
		contas.setAutorizacao(autorizacao(CNPJ));
		// criarCrescente(4) sorts on column index 4, and the single row still comes back.
		contas.setOrdenacao(OrdenacaoBusca.criarCrescente(4));
		assertEquals(1, repositorio(Reg0100Repositorio.class).buscar(contas).getResultados().size());
	}

	@Test
	public void somasEDuplicidadesDaApuracaoIssqn() {
		Reg0400ApuracaoIssqnRepositorio repositorio = repositorio(Reg0400ApuracaoIssqnRepositorio.class);
		// The first 0440 of the first 0400 of the AM module. Every sum and existence check below
		// is computed for it.
		Reg0440 reg0440 = am.getListReg0400().get(0).getListReg0440().get(0);
		// Scale is part of the text: receita sums come back as 1000.00, and deductions and
		// incentives as 0.00.
		assertEquals(valores("1000.00", "1000.00", "0.00", "0.00", "0.00", "0.00"),
				valores(repositorio.obterSomaReceitaReg0430(reg0440), repositorio.obterSomaReceitaReg0430PorCodigoDesifCnpj(reg0440),
						repositorio.obterSomaDeducaoReg0430PorCnpj(reg0440), repositorio.obterSomaDeducaoReg0430PorCodigoDesif(reg0440),
						repositorio.obterSomaIncentivoFiscalAliquotaReg0430PorCnpj(reg0440),
						repositorio.obterSomaIncentivoFiscalAliquotaReg0430PorCodigoDesifCnpj(reg0440)));
		assertTrue(repositorio.existeReg0400PorCnpj(reg0440));
		assertTrue(repositorio.existeReg0430AliquotaCodigoDesifCnpj(reg0440));
		// The first 0430 of the sample is not a duplicate.
		assertFalse(repositorio.existeReg0430Duplicado(am.getListReg0400().get(0).getListReg0430().get(0)));
		assertTrue(repositorio.obter440Duplicadas(am.getId()).isEmpty());
		assertTrue(repositorio.obterReg0430SemDependencia(am).isEmpty());
		assertTrue(repositorio.obterReg0440SemDependencia(am).isEmpty());

		// Receita, deducoes, base, aliquota, ISSQN, incentivo, ISSQN, creditos e debitos do subtitulo.
		List<BigDecimal> totais = repositorio.obterSomaTotaisPorDependenciaAliquota(reg0440, new BigDecimal("5.00"));
		// The ISSQN is 5.00% of 1000.00, that is 50, and it comes back with four decimals as
		// 50.0000. The synthetic totals below give 50.00.
		assertEquals(valores("1000.00", "0.00", "1000.00", "5.00", "50.0000", "0.00", "50.0000", "1000.00", "0.00"), valores(totais.toArray()));
	}

	@Test
	public void totaisDaApuracaoPorDependenciaEPorServico() {
		Reg0430Repositorio repositorio = repositorio(Reg0430Repositorio.class);
		// The first row's values in one array: dependency 0001, receita 1000.00, ISSQN 50.0000.
		assertEquals(valores("0001", "1000.00", "50.0000"), valores(repositorio.ObterTotaisApuracao(am.getId()).get(0)));

		FiltroRelatorioApuracaoSintetico filtro = new FiltroRelatorioApuracaoSintetico();
		filtro.setIdModulo(am.getId());
		filtro.setAutorizacao(autorizacao(CNPJ));
		// The same filter is searched by service code 1001 here and then, with its text replaced,
		// by dependency. filtro overwrites the text each time.
		ModeloApuracaoSintetico servico = repositorio.obterTotaisApuracaoSinteticaPorServico(filtro(filtro, "1001")).getResultados().iterator().next();
		// cnpj holds 000181, the last six digits of 11222333000181. Receita and base are 1000.00,
		// and ISSQN due and to collect are 50.00 at rate 5.00.
		assertEquals(valores("0001", "000181", "1001", "1000.00", "1000.00", "50.00", "50.00", "5.00"),
				valores(servico.getCodigoDependencia(), servico.getCnpj(), servico.getCodigoDesif(), servico.getReceita(),
						servico.getBaseDeCalculo(), servico.getIssqnDevido(), servico.getIssqnARecolher(), servico.getAliquotaIssqn()));

		ResultadoBusca<ModeloApuracaoSintetico> porDependencia = repositorio.obterTotaisApuracaoSinteticaPorDependencia(filtro(filtro, ""));
		assertEquals(1, porDependencia.getTotal());
		ModeloApuracaoSintetico dependencia = porDependencia.getResultados().iterator().next();
		assertEquals(valores("0001", "000181", "1000.00", "1000.00", "50.00", "50.00"),
				valores(dependencia.getCodigoDependencia(), dependencia.getCnpj(), dependencia.getReceita(),
						dependencia.getBaseDeCalculo(), dependencia.getIssqnDevido(), dependencia.getIssqnARecolher()));
	}

	@Test
	public void dependenciasEBalanceteDoDemonstrativoContabil() {
		// The full 14-digit CNPJ of the DC's single 0400.
		assertEquals("[11222333000181]", repositorio(Reg0400DemonstrativoContabilRepositorio.class).obterCnpjCompletoDosReg0400(dc.getReg0000()).toString());
		assertTrue(repositorio(Reg0400DemonstrativoContabilRepositorio.class).obterReg0410SemDependencia(dc).isEmpty());
		assertTrue(repositorio(Reg0400DemonstrativoContabilRepositorio.class).obterReg0420SemDependencia(dc).isEmpty());
		Reg0400DemonstrativoContabil reg0400 = dc.getListReg0400().get(0);
		assertEquals(1, repositorio(Reg0410DemonstrativoContabilRepositorio.class).obterCompetenciasDeclaradas(reg0400).size());
		Reg0410 conta = reg0400.getListReg0410().get(0);
		// getModulo on a 0410 yields the module id, equal to dc.getId().
		assertEquals(valores("7100000", "100.00", dc.getId()), valores(conta.getConta(), conta.getValorCredito(), conta.getModulo()));

		// The module's responsible CNPJ is the municipal server's to set; the DC module of this year
		// is then found for it and not for another.
		DemonstrativoContabilRepositorio repositorio = repositorio(DemonstrativoContabilRepositorio.class);
		assertFalse(repositorio.existeDeclaracaoAnterior(CNPJ));
		dc.setCnpjResponsavelModulo(CNPJ);
		// salvar's result replaces the static dc.
		dc = repositorio.salvar(dc);
		assertTrue(repositorio.existeDeclaracaoAnterior(CNPJ));
		assertFalse(repositorio.existeDeclaracaoAnterior("99999999"));
	}

	/**
	 * IC 2023 is approved; IC 2024 arrives and closes it; once IC 2024 is approved too the validity
	 * dates are recomputed and the AM of 2024-01 is linked to IC 2024, whose accounts it then gives.
	 */
	@Test
	public void vigenciasDasInformacoesComunsERelacionamentoDaApuracao() throws Exception {
		EntityManager gerenciador = repositorio(EntityManager.class);
		Reg0000Repositorio reg0000 = repositorio(Reg0000Repositorio.class);
		InformacoesComunsRepositorio informacoesComuns = repositorio(InformacoesComunsRepositorio.class);
		// The municipality id that every Reg0000 lookup below is keyed on.
		long municipio = ic2023.getReg0000().getMunicipio().getId();

		// aprovar saves an approved protocol for the module before atualizarVigencias runs. ic2023
		// is then the IC found for 2024-01-01, because no later IC has closed its validity yet.
		aprovar(ic2023);
		informacoesComuns.atualizarVigencias(ic2023);
		assertEquals(ic2023.getId(), (long) reg0000.obterIdModuloInfoComunsParaApuracao(municipio, CNPJ, data("2024-01-01")));

		// The end-date update runs inside an explicit unit of work. refresh then reloads ic2023
		// from the database, so the assertion sees the dates written there rather than those
		// already in memory.
		UnidadeDeTrabalho unidade = repositorio(UnidadeDeTrabalho.class);
		unidade.inicio();
		reg0000.atualizaDataFimVigenciaModuloInfoComuns(ic2024.getReg0000());
		unidade.confirmar();
		gerenciador.refresh(ic2023);
		// The end is 2023-12-01, the month before ic2024's 2024-01 start.
		assertEquals(valores("2023-01-01", "2023-12-01"), valores(dia(ic2023.getDataInicioVigencia()), dia(ic2023.getDataFimVigencia())));

		// Both approvals come before atualizarVigencias and atualizarRelacionamento, and all three
		// entities are refreshed before the assertions read them.
		aprovar(ic2024);
		aprovar(am);
		informacoesComuns.atualizarVigencias(ic2024);
		repositorio(ApuracaoIssqnRepositorio.class).atualizarRelacionamento(ic2024);
		gerenciador.refresh(ic2023);
		gerenciador.refresh(ic2024);
		gerenciador.refresh(am);
		// ic2024 starts at 2024-01-01 with a null end, so it stays open-ended.
		assertEquals(valores("2023-01-01", "2023-12-01", "2024-01-01", null), valores(dia(ic2023.getDataInicioVigencia()),
				dia(ic2023.getDataFimVigencia()), dia(ic2024.getDataInicioVigencia()), dia(ic2024.getDataFimVigencia())));
		assertEquals(ic2024.getId(), am.getIdModuloInfoComuns());
		// 2023-12-01, the last month of ic2023's range, still maps to ic2023.
		assertEquals(ic2023.getId(), (long) reg0000.obterIdModuloInfoComunsParaApuracao(municipio, CNPJ, data("2023-12-01")));
		assertEquals(ic2024.getId(), reg0000.obterIdModuloInfoComuns(municipio, CNPJ, data("2024-06-01"), data("2024-06-01")));
		assertEquals("202401", reg0000.obterPorModulo(am.getId()).getAnoMesInicioCompetencia());

		// Accounts as conta/desdobramento in two digits (STR); the samples' accounts have no tax code.
		assertEquals("[7100000/00]", repositorio(Reg0100Repositorio.class).obterContasAMporPeriodoFormatadas(ic2024.getId()).toString());
		// ic2023 gives no formatted accounts here.
		assertTrue(repositorio(Reg0100Repositorio.class).obterContasAMporPeriodoFormatadas(ic2023.getId()).isEmpty());
		List<String> contas = informacoesComuns.obterContasPGCCInfoComunsDoPeriodo(am.getReg0000());
		// Sorted in natural order so the comparison does not depend on the order the query
		// returns.
		contas.sort(null);
		assertEquals("[7000000/00, 7100000/00]", contas.toString());
		assertTrue(informacoesComuns.obterContasPGCCInfoComunsDoPeriodoTributaveis(ic2024.getReg0000()).isEmpty());
	}

	/**
	 * Builds the protocol from the module and saves it as APROVADO. The validity and relationship
	 * calls in this class run after it.
	 */
	private static void aprovar(AbstractModulo modulo) {
		Protocolo protocolo = new Protocolo(modulo);
		protocolo.setStatus(StatusDoProtocolo.APROVADO);
		repositorio(ProtocoloRepositorio.class).salvar(protocolo);
	}

	@Test
	public void lancamentoDoDemonstrativoDePartidasGuardado() {
		Reg1000Repositorio repositorio = repositorio(Reg1000Repositorio.class);
		// Saves the first 1000 entry of the DP module again, then reads it back by the returned
		// id.
		Reg1000 lancamento = repositorio.obter(repositorio.salvar(dp.getListReg1000().get(0)).getId());
		assertEquals(valores("L0001", "100.00", "71000008"),
				valores(lancamento.getNumeroLancamento(), lancamento.getValorPartidaLancamento(), lancamento.getCodigoSubtitulo()));

		// Removing one entry leaves the module that the others share.
		long modulo = lancamento.getModulo().getId();
		((RepositorioAbstratoJPA<Reg1000>) repositorio).remover(lancamento);
		// find by the module id still returns the module after the entry is removed.
		assertEquals(modulo, repositorio(EntityManager.class).find(AbstractModulo.class, modulo).getId());
	}
}
