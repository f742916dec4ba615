/*
 * Saves three protocols for one municipality and one CNPJ base in preparar, then checks the
 * ProtocoloRepositorio queries against them. The queries covered are lookups by number, module,
 * municipality and authorisation, the period checks run on an incoming declaration, rectification
 * checks, audit checks, the protocol table search, and status and error updates. The static fields
 * hold the instances that salvar returned, so every test compares against the saved entities. The
 * tests that add protocols add DC ones, so the IC-only lists asserted in
 * consultasPorNumeroModuloEMunicipio stay exact whatever order JUnit runs the tests in.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.mensagens.MensagemRepositorio;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.modulos.InformacoesComunsRepositorio;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.protocolos.ErroProtocolo;
import br.com.dalritec.desif.dominio.protocolos.ErroProtocoloBuilder;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloFiltroBusca;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.json.FiltroDeBuscaParaDadosTabelaProtocolo;
import br.com.dalritec.desif.infra.json.modelos.DTOrder;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;

import com.im.imjutil.validation.Convert;

/**
 * Protocol queries on protocols saved for Campinas (3509502) and an institution of CNPJ base
 * 99888777, which no other test uses.
 */
public class ProtocoloRepositorioTest {

	/**
	 * CNPJ base that declaracao and doPeriodo stamp on every declaration and protocol here, so
	 * each query below matches the fixture by it.
	 */
	static final String CNPJ = "99888777";

	/**
	 * Resolved once in preparar and shared by every test.
	 */
	static ProtocoloRepositorio repositorio;
	static Municipio campinas;
	/**
	 * The saved IC module. aprovado is built from it, so module lookups and obterNumeroDoProtocolo
	 * by its id lead back to aprovado.
	 */
	static InformacoesComuns informacoesComuns;
	/** Approved IC for 2023, sent in March 2023. */
	static Protocolo aprovado;
	/** IC rectifying the approved one, waiting to be processed, sent in January of last year. */
	static Protocolo retificador;
	/** AM sent last month. */
	static Protocolo apuracao;

	/**
	 * Order matters here. campinas must be loaded before declaracao and doPeriodo read it, and
	 * aprovado must be saved before retificador takes its number as the rectified protocol.
	 */
	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
		repositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		campinas = InjecaoDeDependencia.resolver(MunicipioRepositorio.class).obterPorCodigo("3509502");

		InformacoesComuns modulo = new InformacoesComuns();
		// An IC declaration starting January 2023. Both sides of the reg0000/module link are set
		// before the module is saved.
		Reg0000 reg0000 = declaracao(TipoModuloEnum.IC, "01/01/2023", "");
		reg0000.setModulo(modulo);
		modulo.setReg0000(reg0000);
		modulo.setTipoModuloEnum(TipoModuloEnum.IC);
		informacoesComuns = InjecaoDeDependencia.resolver(InformacoesComunsRepositorio.class).salvar(modulo);

		// Of the three protocols, only this one is built from the module, and the module lookups
		// in consultasPorNumeroModuloEMunicipio expect it.
		aprovado = new Protocolo(informacoesComuns);
		aprovado.setStatus(StatusDoProtocolo.APROVADO);
		// A send date of 15/03/2023 lies inside the 01/03/2023–31/03/2023 send-date window that
		// buscaDaTabelaDeProtocolos searches.
		aprovado.setData(Convert.toDate("15/03/2023"));
		// The local is replaced by salvar's result so the field holds the saved instance, whose
		// number retificador reads next.
		aprovado = repositorio.salvar(doPeriodo(aprovado));

		// Month and day are set after subtracting a year, so a run in any month of year Y gives 15
		// January of Y-1. That date is never inside the March send-date window of the table
		// search.
		Calendar anoPassado = Calendar.getInstance();
		anoPassado.add(Calendar.YEAR, -1);
		anoPassado.set(Calendar.MONTH, Calendar.JANUARY);
		anoPassado.set(Calendar.DAY_OF_MONTH, 15);
		retificador = new Protocolo();
		retificador.setTipoModuloEnum(TipoModuloEnum.IC);
		retificador.setStatus(StatusDoProtocolo.AGUARDANDO_PROCESSAMENTO);
		// Links retificador to aprovado's number. protocoloJaRetificado and its negative case in
		// retificacaoDoProtocoloAprovado rely on this link.
		retificador.setNumeroProtocoloRetificado(aprovado.getNumero());
		retificador.setData(anoPassado.getTime());
		retificador = repositorio.salvar(doPeriodo(retificador));

		// The 15th of the month before the current one. A January run rolls back into December of
		// the previous year, which still counts as last month for
		// existeDeclaracaoApuracaoIssqnNoMesAnterior.
		Calendar mesPassado = Calendar.getInstance();
		mesPassado.add(Calendar.MONTH, -1);
		mesPassado.set(Calendar.DAY_OF_MONTH, 15);
		apuracao = new Protocolo();
		// An AM protocol with the same 2023 competence range from doPeriodo. Only its send date
		// moves with the current date.
		apuracao.setTipoModuloEnum(TipoModuloEnum.AM);
		apuracao.setStatus(StatusDoProtocolo.APROVADO);
		apuracao.setData(mesPassado.getTime());
		apuracao = repositorio.salvar(doPeriodo(apuracao));
	}

	/** The 0000 record of a declaration of CNPJ for Campinas covering 2023. */
	static Reg0000 declaracao(TipoModuloEnum tipo, String competenciaInicial, String protocoloAnterior) {
		Reg0000 reg0000 = new Reg0000();
		reg0000.setCnpj(CNPJ);
		reg0000.setNome("BANCO DE TESTE SA");
		reg0000.setMunicipio(campinas);
		reg0000.setTipoModuloEnum(tipo);
		reg0000.setVersaoDesif("3.1");
		// The yyyyMM fields are fixed at 202301–202312. Callers vary only competenciaInicial and
		// the previous protocol, so an AM starting 01/06/2024 still carries these 2023 month
		// strings.
		reg0000.setAnoMesInicioCompetencia("202301");
		reg0000.setAnoMesFimCompetencia("202312");
		reg0000.setCompetenciaInicial(Convert.toDate(competenciaInicial));
		reg0000.setCompetenciaFinal(Convert.toDate("01/12/2023"));
		reg0000.setProtocoloDeclaracaoAnterior(protocoloAnterior);
		return reg0000;
	}

	/**
	 * Stamps municipality, CNPJ base and the January–December 2023 competence range, matching
	 * declaracao's period. It returns the same instance so the call can be passed straight into
	 * salvar.
	 */
	static Protocolo doPeriodo(Protocolo protocolo) {
		protocolo.setMunicipio(campinas);
		protocolo.setCnpj(CNPJ);
		protocolo.setCompetenciaInicial(Convert.toDate("01/01/2023"));
		protocolo.setCompetenciaFinal(Convert.toDate("01/12/2023"));
		return protocolo;
	}

	@Test
	public void consultasPorNumeroModuloEMunicipio() {
		// Each assertion compares with equals against the instances saved in preparar.
		assertEquals(aprovado, repositorio.obterPorNumero(aprovado.getNumero()));
		assertEquals(aprovado, repositorio.obterPorModulo(informacoesComuns));
		assertEquals(aprovado, repositorio.obterPorModulo(informacoesComuns.getId(), null));
		assertEquals(aprovado.getNumero(), repositorio.obterNumeroDoProtocolo(informacoesComuns.getId()));
		// retificador is also an IC of this municipality, yet only aprovado is expected in both
		// lists.
		assertEquals(Arrays.asList(aprovado), repositorio.obterTodos(TipoModuloEnum.IC, campinas.getId()));
		assertEquals(Arrays.asList(aprovado), repositorio.obterTodosInfComuns(CNPJ, campinas));
		// These status-wide queries take no municipality, so only membership is checked, not the
		// whole list.
		assertTrue(repositorio.obterTodos(TipoModuloEnum.IC, StatusDoProtocolo.AGUARDANDO_PROCESSAMENTO).contains(retificador));
		assertTrue(repositorio.obterTodosIds(TipoModuloEnum.AM, StatusDoProtocolo.APROVADO).contains(apuracao.getId()));

		// An authorisation restricts by its municipality and its institution.
		Autorizacao autorizacao = new Autorizacao();
		autorizacao.setMunicipio(campinas);
		InstituicaoFinanceira instituicao = new InstituicaoFinanceira();
		instituicao.setCnpjBase(CNPJ);
		autorizacao.setInstituicaoFinanceira(instituicao);
		// With the same id, the matching municipality and CNPJ base find the protocol. Changing
		// only the institution's base to another value makes the same lookup return null.
		assertEquals(aprovado, repositorio.obterPor(aprovado.getId(), autorizacao));
		instituicao.setCnpjBase("11222333");
		assertNull(repositorio.obterPor(aprovado.getId(), autorizacao));
	}

	@Test
	public void declaracoesJaEnviadasParaOPeriodo() {
		// True only because apuracao was sent last month. Another CNPJ base with the same
		// municipality finds nothing.
		assertTrue(repositorio.existeDeclaracaoApuracaoIssqnNoMesAnterior("3509502", CNPJ));
		assertFalse(repositorio.existeDeclaracaoApuracaoIssqnNoMesAnterior("3509502", "11222333"));
		assertTrue(repositorio.existeDeclaracaoAnteriorParaInformacoesComuns("3509502", CNPJ));
		// The same CNPJ with another municipality code gives false, so the municipality is part of
		// the match.
		assertFalse(repositorio.existeDeclaracaoAnteriorParaInformacoesComuns("3550308", CNPJ));

		// Same IC period as aprovado and retificador. retificador is the fixture's one IC left
		// waiting to be processed, which existeIChaSerProcessada is expected to see.
		Reg0000 mesmoPeriodo = declaracao(TipoModuloEnum.IC, "01/01/2023", "");
		assertTrue(repositorio.existeDeclaracaoParaInformacoesComuns(mesmoPeriodo));
		assertTrue(repositorio.jaExisteProtocoloMesmoModuloPeriodo(mesmoPeriodo));
		assertTrue(repositorio.existeIChaSerProcessada(mesmoPeriodo));

		// An AM of June 2023 finds the IC approved for January of the same year.
		assertTrue(repositorio.jaEnviouAlgumModuloInformacoesComuns(declaracao(TipoModuloEnum.AM, "01/06/2023", "")));
		// A June 2024 start lies past the 2023 competence of every IC saved by this class, so
		// nothing is found.
		assertFalse(repositorio.jaEnviouAlgumModuloInformacoesComuns(declaracao(TipoModuloEnum.AM, "01/06/2024", "")));
	}

	@Test
	public void retificacaoDoProtocoloAprovado() {
		// A declaration that names aprovado's number as its previous protocol, as a rectifying one
		// would.
		Reg0000 retificadora = declaracao(TipoModuloEnum.IC, "01/01/2023", aprovado.getNumero());
		assertTrue(repositorio.existeProtocoloDeclaracaoAnterior(retificadora));
		assertTrue(repositorio.existeDeclaracaoNaoRetificadora(retificadora));
		assertTrue(repositorio.existeProtocoloParaSerRetificado(retificadora));
		// aprovado is already named by retificador as the protocol it rectifies. Naming
		// retificador instead, which nothing rectifies, gives false.
		assertTrue(repositorio.protocoloJaRetificado(retificadora));
		assertFalse(repositorio.protocoloJaRetificado(declaracao(TipoModuloEnum.IC, "01/01/2023", retificador.getNumero())));

		// False until an AM module points at the IC module. Saving an ApuracaoIssqn whose
		// idModuloInfoComuns is informacoesComuns' id turns it true, and that module stays saved
		// for the rest of the run.
		assertFalse(repositorio.existeProtocoloApuracaoNoPeriodo(retificadora));
		ApuracaoIssqn apuracaoDoPeriodo = new ApuracaoIssqn();
		apuracaoDoPeriodo.setTipoModuloEnum(TipoModuloEnum.AM);
		apuracaoDoPeriodo.setIdModuloInfoComuns(informacoesComuns.getId());
		InjecaoDeDependencia.resolver(ApuracaoIssqnRepositorio.class).salvar(apuracaoDoPeriodo);
		assertTrue(repositorio.existeProtocoloApuracaoNoPeriodo(retificadora));
	}

	@Test
	public void auditoriaAtivaNoAnoDaCompetencia() throws Exception {
		// After auditoria is called for 2023 with situation "Cancelada", existeAuditoria is false
		// for a June 2023 AM. After a call with "Em andamento" it is true.
		InstituicaoRepositorioTest.auditoria(CNPJ, "3509502", 2023, "Cancelada");
		Reg0000 reg0000 = declaracao(TipoModuloEnum.AM, "01/06/2023", "");
		assertFalse(repositorio.existeAuditoria(reg0000));
		InstituicaoRepositorioTest.auditoria(CNPJ, "3509502", 2023, "Em andamento");
		assertTrue(repositorio.existeAuditoria(reg0000));
	}

	/** The month's debits of the assessments (t_apuracao) of the protocols of a municipality. */
	@Test
	public void arrecadacaoDaCompetenciaPelasApuracoesDosProtocolos() {
		MunicipioRepositorio municipios = InjecaoDeDependencia.resolver(MunicipioRepositorio.class);
		Date marco = Convert.toDate("01/03/2023");
		// Compared by signum, because BigDecimal.equals also compares scale and a zero of any
		// scale must pass.
		assertEquals(0, municipios.obterTotalArrecadacaoPorCompetencia(campinas.getId(), marco).signum());

		EntityManager em = InjecaoDeDependencia.resolver(EntityManager.class);
		// JPA requires an active transaction for executeUpdate, and the commit comes before the
		// repository reads the total.
		em.getTransaction().begin();
		// Each row is id, type and amount, all tied to aprovado by id_protocolo. The ids 1 to 3
		// are fixed.
		String[][] apuracoes = { { "1", "DEBITO", "100.50" }, { "2", "DEBITO", "20.00" }, { "3", "CREDITO", "30.00" } };
		for (String[] apuracao : apuracoes) {
			em.createNativeQuery("INSERT INTO t_apuracao (id, id_protocolo, tipo_apuracao, valor) VALUES (?1, ?2, ?3, ?4)")
					.setParameter(1, Long.valueOf(apuracao[0])).setParameter(2, aprovado.getId())
					.setParameter(3, apuracao[1]).setParameter(4, new BigDecimal(apuracao[2])).executeUpdate();
		}
		em.getTransaction().commit();

		// Only DEBITO rows count: 100.50 + 20.00 = 120.50, and the 30.00 CREDITO is left out. The
		// sum must come back with two decimals for equals. April lies inside aprovado's competence
		// range too, yet gives zero.
		assertEquals(new BigDecimal("120.50"), municipios.obterTotalArrecadacaoPorCompetencia(campinas.getId(), marco));
		assertEquals(0, municipios.obterTotalArrecadacaoPorCompetencia(campinas.getId(), Convert.toDate("01/04/2023")).signum());
	}

	/** The protocol table's request, competences in MM/yyyy as the screen shows them. */
	@Test
	public void buscaDaTabelaDeProtocolos() {
		FiltroDeBuscaParaDadosTabelaProtocolo requisicao = new FiltroDeBuscaParaDadosTabelaProtocolo();
		requisicao.setModulo(TipoModuloEnum.IC);
		// Even with status NENHUM, the search still returns the APROVADO protocol.
		requisicao.setStatus(StatusDoProtocolo.NENHUM);
		requisicao.setInstituicao(CNPJ);
		requisicao.setMunicipio(Long.toString(campinas.getId()));
		requisicao.setDataEnvioInicial("01/03/2023");
		requisicao.setDataEnvioFinal("31/03/2023");
		// Competences are in MM/yyyy. 12/2022–12/2023 covers aprovado's 01/2023–12/2023, and
		// moving the start to 02/2023 below brings the total to zero.
		requisicao.setCompetenciaInicial("12/2022");
		requisicao.setCompetenciaFinal("12/2023");
		requisicao.setLength(10);
		DTOrder porModulo = new DTOrder();
		porModulo.setColumn(1);
		porModulo.setDir("asc");
		requisicao.getOrder().add(porModulo);

		ResultadoBusca<Protocolo> resultado = repositorio.buscar(requisicao.obterFiltroBusca());
		// retificador is sent in January and apuracao is an AM, so aprovado is the one match.
		assertEquals(1, resultado.getTotal());
		assertEquals(aprovado, resultado.getResultados().iterator().next());

		requisicao.setCompetenciaInicial("02/2023");
		assertEquals(0, repositorio.buscar(requisicao.obterFiltroBusca()).getTotal());

		// Exporting everything restarts paging; only CSV goes past 2000 rows.
		requisicao.setStart(20);
		// Numbers traced: start 20 becomes index 0 with a cap of 2000 rows, and setting the type
		// to CSV lifts the cap to Integer.MAX_VALUE.
		requisicao.setExport(true);
		requisicao.setExportAll(true);
		ProtocoloFiltroBusca filtro = requisicao.obterFiltroBusca();
		assertEquals(0, filtro.getIndice());
		assertEquals(2000, filtro.getQuantidade());
		requisicao.setExportType("CSV");
		assertEquals(Integer.MAX_VALUE, requisicao.obterFiltroBusca().getQuantidade());
	}

	@Test
	public void statusEErrosDoProtocolo() {
		Protocolo protocolo = new Protocolo();
		protocolo.setTipoModuloEnum(TipoModuloEnum.DC);
		// A fresh DC protocol saved with no status. alterarStatus then writes REPROVADO, which
		// obterTodosIds must return.
		protocolo = repositorio.salvar(doPeriodo(protocolo));
		protocolo.setStatus(StatusDoProtocolo.REPROVADO);
		repositorio.alterarStatus(protocolo);
		assertTrue(repositorio.obterTodosIds(TipoModuloEnum.DC, StatusDoProtocolo.REPROVADO).contains(protocolo.getId()));

		// One success carrying two errors: one with message code EM054, and one keyed by the field
		// name "arquivo" with no code.
		MensagemAcao resultado = MensagemAcao.criarSucesso()
				.adicionar(MensagemAcao.criarErro(CodigoMensagem.EM054, "ISSQN devido errado"))
				.adicionar(MensagemAcao.criarErro("arquivo", "Linha ilegivel"));
		List<ErroProtocolo> erros = new ErroProtocoloBuilder(protocolo, InjecaoDeDependencia.resolver(MensagemRepositorio.class))
				.adicionar(resultado).construir();
		// Maps each error's description to its message code, or to null when the error has no
		// Mensagem, so the order of the built list does not matter.
		Map<String, String> codigos = new HashMap<>();
		for (ErroProtocolo erro : erros) {
			assertEquals(protocolo, erro.getProtocolo());
			codigos.put(erro.getDescricao(), erro.getMensagem() != null ? erro.getMensagem().getCodigo() : null);
		}
		Map<String, String> esperados = new HashMap<>();
		esperados.put("ISSQN devido errado", "EM054");
		esperados.put("Linha ilegivel", null);
		assertEquals(esperados, codigos);

		// atualizarStatus must persist both the new status and the errors. The JPQL count by
		// protocol id must be exactly 2.
		protocolo.setErrosProtocolo(erros);
		protocolo.setStatus(StatusDoProtocolo.RETIFICADO);
		repositorio.atualizarStatus(protocolo);
		EntityManager em = InjecaoDeDependencia.resolver(EntityManager.class);
		assertEquals(2L, (long) em.createQuery("SELECT COUNT(e) FROM ErroProtocolo e WHERE e.protocolo.id = :id", Long.class)
				.setParameter("id", protocolo.getId()).getSingleResult());
		assertTrue(repositorio.obterTodosIds(TipoModuloEnum.DC, StatusDoProtocolo.RETIFICADO).contains(protocolo.getId()));
	}

	@Test
	public void protocoloRemovido() {
		// Looks the protocol up by its number before and after remover. Afterwards the same lookup
		// returns null.
		Protocolo protocolo = new Protocolo();
		protocolo.setTipoModuloEnum(TipoModuloEnum.DC);
		protocolo = repositorio.salvar(doPeriodo(protocolo));
		assertNotNull(repositorio.obterPorNumero(protocolo.getNumero()));
		repositorio.remover(protocolo);
		assertNull(repositorio.obterPorNumero(protocolo.getNumero()));
	}
}
