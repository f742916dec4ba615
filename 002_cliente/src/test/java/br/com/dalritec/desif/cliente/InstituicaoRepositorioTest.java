/*
 * Tests the institution-link repository and its neighbouring repositories against the test
 * database: validators, lookups by CNPJ base and municipality code, searches, authorisations,
 * people, transactions, dependencies and certificates. preparar builds one shared fixture per
 * class. It inserts two people by native SQL, links the bank to Sao Paulo's configuration with a
 * 3.00 rate, gives the manager active authorisations in two municipalities, and hangs one
 * dependency and one certificate on the link. The cooperative is never linked, so it serves as the
 * negative case throughout. Tests share these static fields, and rows they add, such as audits,
 * stay in the database.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.instituicoes.AutorizacaoRepositorio;
import br.com.dalritec.desif.dominio.instituicoes.CertificadoAutorizado;
import br.com.dalritec.desif.dominio.instituicoes.CertificadoAutorizadoFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.CertificadoAutorizadoRepositorio;
import br.com.dalritec.desif.dominio.instituicoes.Dependencia;
import br.com.dalritec.desif.dominio.instituicoes.DependenciaFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.DependenciaRepositorio;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipioRepositorio;
import br.com.dalritec.desif.dominio.instituicoes.PessoaRepositorio;
import br.com.dalritec.desif.dominio.instituicoes.TipoDependencia;
import br.com.dalritec.desif.dominio.instituicoes.validadores.ValidadorInstituicaoFinanceiraMunicipioCadastrar;
import br.com.dalritec.desif.dominio.instituicoes.validadores.ValidadorInstituicaoFinanceiraMunicipioEditar;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.pessoa.Pessoa;
import br.com.dalritec.desif.dominio.pessoa.PessoaFiltroBusca;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.json.FiltroDeBuscaParaDadosTabelaInstituicao;
import br.com.dalritec.desif.infra.persistencia.Transacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.OrdenacaoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.dominio.instituicoes.DependenciaRepositorioJPA;

import com.im.imjutil.validation.Convert;

/**
 * Institutions linked to the configured municipality (Sao Paulo), their dependencies, certificates
 * and the people authorised for them.
 */
public class InstituicaoRepositorioTest {

	/**
	 * Holds the link repository. It is also used to fetch bare institutions by CNPJ base through
	 * obterPor(String).
	 */
	static InstituicaoFinanceiraMunicipioRepositorio repositorio;
	static PessoaRepositorio pessoas;
	static AutorizacaoRepositorio autorizacoes;
	/**
	 * This is Sao Paulo's configuration, code 3550308. entrada attaches it to every link, and
	 * several queries are keyed on its id.
	 */
	static ConfiguracaoMunicipio configuracao;
	static Municipio saoPaulo;
	static Municipio campinas;
	static InstituicaoFinanceira banco;
	static InstituicaoFinanceira cooperativa;
	/**
	 * The saved bank link. Its id owns the dependency and the certificate, and most assertions
	 * compare results against it.
	 */
	static InstituicaoFinanceiraMunicipio vinculo;
	static Pessoa contadora;
	static Pessoa gestor;
	/**
	 * Ties the manager to Sao Paulo and the bank. transacaoDosRepositorios deactivates it and then
	 * restores it.
	 */
	static Autorizacao gestorDoBanco;
	/**
	 * Ties the manager to Campinas with no institution set, so he ends up with two authorisations.
	 */
	static Autorizacao fiscalDeCampinas;

	@BeforeClass
	public static void preparar() throws Exception {
		// Runs before any repository is resolved or queried.
		BancoDeTeste.preparar();
		repositorio = InjecaoDeDependencia.resolver(InstituicaoFinanceiraMunicipioRepositorio.class);
		pessoas = InjecaoDeDependencia.resolver(PessoaRepositorio.class);
		autorizacoes = InjecaoDeDependencia.resolver(AutorizacaoRepositorio.class);
		configuracao = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class).obterPorCodigoMunicipal("3550308");
		saoPaulo = configuracao.getMunicipio();
		campinas = InjecaoDeDependencia.resolver(MunicipioRepositorio.class).obterPorCodigo("3509502");
		// Both institutions are read by their eight-digit CNPJ base, so they must already exist
		// before this class runs.
		banco = repositorio.obterPor("11222333");
		cooperativa = repositorio.obterPor("44555666");

		// People are registered elsewhere (the server's user screens); here they are rows, one with a user.
		EntityManager em = InjecaoDeDependencia.resolver(EntityManager.class);
		// The transaction is begun and committed by hand because a JPA executeUpdate throws
		// without an active transaction.
		em.getTransaction().begin();
		pessoa(em, "MARIA CONTADORA", "12345678909", "maria@contabil.com.br");
		pessoa(em, "JOAO GESTOR", "98765432100", "joao@bancoexemplo.com.br");
		// Only the manager gets a t_usuario row, chosen by document. The accountant therefore
		// stays without a user for the semUsuario search.
		em.createNativeQuery("INSERT INTO t_usuario (IdPessoa) SELECT IdPessoa FROM t_pessoa WHERE Documento = ?1")
				.setParameter(1, "98765432100").executeUpdate();
		em.getTransaction().commit();
		// The people are read back through the repository after the commit, so the tests hold
		// managed entities with their generated ids.
		contadora = pessoas.obter("12345678909");
		gestor = pessoas.obter("98765432100");

		// The rate is saved as "3.00", and consultasDaInstituicaoNoMunicipio expects exactly that
		// scale back, because BigDecimal equals compares scale too.
		vinculo = repositorio.salvar(entrada(banco, "3.00"));

		gestorDoBanco = new Autorizacao();
		gestorDoBanco.setPessoa(gestor);
		gestorDoBanco.setMunicipio(saoPaulo);
		gestorDoBanco.setInstituicaoFinanceira(banco);
		gestorDoBanco.setIndicaAtivo(true);
		gestorDoBanco = autorizacoes.salvar(gestorDoBanco);
		fiscalDeCampinas = new Autorizacao();
		fiscalDeCampinas.setPessoa(gestor);
		fiscalDeCampinas.setMunicipio(campinas);
		fiscalDeCampinas.setIndicaAtivo(true);
		fiscalDeCampinas = autorizacoes.salvar(fiscalDeCampinas);

		Dependencia agencia = new Dependencia();
		agencia.setInstituicaoFinanceira(vinculo);
		// Both extensions are 000181. dependenciasECertificados later asks jaExiste about a new
		// dependency with the same pair.
		agencia.setExtensaoCnpjProprio("000181");
		agencia.setExtensaoCnpjUnificador("000181");
		agencia.setDenominacao("AGENCIA CENTRO");
		agencia.setTipoDependencia(TipoDependencia.FILIAL_AGENCIA);
		InjecaoDeDependencia.resolver(DependenciaRepositorio.class).salvar(agencia);

		CertificadoAutorizado certificado = new CertificadoAutorizado();
		certificado.setInstituicaoFinanceiraMunicipio(vinculo);
		// The thumbprint is stored in upper case, while the test later looks it up in lower case
		// with a trailing space.
		certificado.setThumbprint("A1B2C3D4");
		certificado.setIndicaAtivo(true);
		certificado.setNome("BANCO EXEMPLO SA");
		certificado.setDocumento("11222333000181");
		InjecaoDeDependencia.resolver(CertificadoAutorizadoRepositorio.class).salvar(certificado);
	}

	/**
	 * Inserts an active person with TipoPessoa 0. Parameters bind positionally from ?1 to ?5, and
	 * the caller must already have a transaction open.
	 */
	static void pessoa(EntityManager em, String nome, String documento, String email) {
		em.createNativeQuery("INSERT INTO t_pessoa (Nome, Documento, Email, IndicaAtivo, TipoPessoa) VALUES (?1, ?2, ?3, ?4, ?5)")
				.setParameter(1, nome).setParameter(2, documento).setParameter(3, email).setParameter(4, true)
				.setParameter(5, 0).executeUpdate();
	}

	/** A link of the institution to the configured municipality, with every mandatory date. */
	static InstituicaoFinanceiraMunicipio entrada(InstituicaoFinanceira instituicao, String aliquota) {
		// The link is built but not saved: preparar saves the bank's, while the validator test
		// only validates. The rate string goes straight into BigDecimal, so its scale is kept.
		InstituicaoFinanceiraMunicipio entrada = new InstituicaoFinanceiraMunicipio();
		entrada.setConfiguracaoMunicipio(configuracao);
		entrada.setInstituicaoFinanceira(instituicao);
		entrada.setContador(contadora);
		// This CNPJ starts with the bank's base. The validator test swaps it for one ending in
		// 0199 to make cnpjResponsavel fail.
		entrada.setCnpjResponsavel("11222333000181");
		entrada.setAliquotaDiferenciada(new BigDecimal(aliquota));
		entrada.setDataInicioEnvioApuracao(Convert.toDate("01/01/2020"));
		entrada.setDataInicioEnvioDemonstrativoContabil(Convert.toDate("01/01/2020"));
		entrada.setDataInicioEnvioInformacoesComuns(Convert.toDate("01/01/2020"));
		return entrada;
	}

	/** An audit put in the server's table t_auditoria, which the unit makes with its schema. */
	static void auditoria(String cnpjBase, String ibge, int ano, String situacao) {
		EntityManager em = InjecaoDeDependencia.resolver(EntityManager.class);
		// Each audit row gets its own committed transaction, so indicaEmAuditoria sees it right
		// away.
		em.getTransaction().begin();
		em.createNativeQuery("INSERT INTO t_auditoria (ano_exercicio, cnpjBase, IBGE, situacao) VALUES (?1, ?2, ?3, ?4)")
				.setParameter(1, ano).setParameter(2, cnpjBase).setParameter(3, ibge).setParameter(4, situacao)
				.executeUpdate();
		em.getTransaction().commit();
	}

	/**
	 * Gathers the field name of each sub-message into a set, so order and duplicates don't matter.
	 * A message with no sub-messages gives an empty set.
	 */
	static Set<String> campos(MensagemAcao mensagem) {
		Set<String> campos = new HashSet<>();
		for (MensagemAcao erro : mensagem.getSubMensagens()) {
			campos.add(erro.getCampo());
		}
		return campos;
	}

	/**
	 * Sets the text and an ascending sort on column 0, then returns the same filter. The generic
	 * type keeps the subclass, so further setters can be called on the result.
	 */
	static <F extends FiltroBusca> F texto(F filtro, String texto) {
		filtro.setTexto(texto);
		filtro.setOrdenacao(OrdenacaoBusca.criarCrescente(0));
		return filtro;
	}

	@Test
	public void validadoresDeCadastroEEdicao() {
		ValidadorInstituicaoFinanceiraMunicipioCadastrar cadastrar =
				InjecaoDeDependencia.resolver(ValidadorInstituicaoFinanceiraMunicipioCadastrar.class);
		// An unlinked cooperative with rate "0" and every date filled passes registration.
		assertFalse(cadastrar.validar(entrada(cooperativa, "0")).isErro());

		InstituicaoFinanceiraMunicipio errada = entrada(cooperativa, "1.50");
		errada.setDataInicioEnvioApuracao(null);
		errada.setCnpjResponsavel("11222333000199");
		// This entry departs from the valid one in three ways: rate 1.50 instead of 0, a null
		// apuracao start date, and a responsible CNPJ ending in 0199. Exactly those three field
		// names must come back.
		MensagemAcao mensagem = cadastrar.validar(errada);
		assertTrue(mensagem.isErro());
		assertEquals(new HashSet<>(Arrays.asList("cnpjResponsavel", "aliquotaDiferenciada", "dataInicioEnvioApuracao")), campos(mensagem));

		// The bank is already linked to this municipality.
		assertEquals(Collections.singleton(""), campos(cadastrar.validar(entrada(banco, "5.00"))));

		// The editor is created with new rather than resolved. The saved link passes, while an
		// unsaved entry fails on "id" alone.
		ValidadorInstituicaoFinanceiraMunicipioEditar editar = new ValidadorInstituicaoFinanceiraMunicipioEditar();
		assertFalse(editar.validar(vinculo).isErro());
		assertEquals(Collections.singleton("id"), campos(editar.validar(entrada(banco, "5.00"))));
	}

	@Test
	public void consultasDaInstituicaoNoMunicipio() {
		// The existence check is scoped to the configuration id, so the bank is found and the
		// cooperative is not.
		assertTrue(repositorio.existeCNPJCadastrado("11222333", configuracao.getId()));
		assertFalse(repositorio.existeCNPJCadastrado("44555666", configuracao.getId()));
		assertEquals(new BigDecimal("3.00"), repositorio.obterAliquotaDiferenciadaPorCnpjBase("11222333", "3550308"));
		// Campinas has no bank link, and the test expects BigDecimal.ZERO rather than null.
		assertEquals(BigDecimal.ZERO, repositorio.obterAliquotaDiferenciadaPorCnpjBase("11222333", "3509502"));
		assertTrue(repositorio.obterTodas(configuracao).contains(vinculo));
		assertEquals(vinculo, repositorio.obterPor(configuracao.getId(), "11222333"));
		assertEquals(vinculo, repositorio.obterPor(saoPaulo.getId(), banco.getId()));
		assertEquals(vinculo, repositorio.obterPor("3550308", "11222333"));
		assertNull(repositorio.obterPor("3509502", "11222333"));
		assertEquals("BANCO EXEMPLO SA", repositorio.obterPor(banco.getId()).getNome());
		assertEquals("11222333", repositorio.obterRegistradas(saoPaulo).iterator().next().getCnpjBase());
		// Exactly one institution is counted for Sao Paulo. This holds only while no test here
		// saves a second link.
		assertEquals(1, InjecaoDeDependencia.resolver(MunicipioRepositorio.class).obterQuantidadeInstituicoes(saoPaulo.getId()));

		InstituicaoFiltroBusca filtro = texto(new InstituicaoFiltroBusca(), "BANCO EXEMPLO SA");
		filtro.setIdConfiguracaoMunicipio(configuracao.getId());
		assertEquals(Arrays.asList(vinculo), new ArrayList<>(repositorio.buscar(filtro).getResultados()));

		// An audit for 2023 alone does not put the link under audit for 2024; adding the 2024 row
		// does.
		auditoria("11222333", "3550308", 2023, "Em andamento");
		assertFalse(repositorio.indicaEmAuditoria(vinculo, 2024));
		auditoria("11222333", "3550308", 2024, "Em andamento");
		assertTrue(repositorio.indicaEmAuditoria(vinculo, 2024));
	}

	/** The institution table's request, and the search for institutions to link. */
	@Test
	public void buscaDaTabelaDeInstituicoes() {
		// Simulates the table's request: obterFiltroBusca turns the search value and the page
		// length of 10 into a filter.
		FiltroDeBuscaParaDadosTabelaInstituicao requisicao = new FiltroDeBuscaParaDadosTabelaInstituicao();
		requisicao.getSearch().setValue("BANCO EXEMPLO SA");
		requisicao.setLength(10);
		Collection<InstituicaoFinanceira> vinculadas = repositorio.buscarInstituicaoFinanceira(requisicao.obterFiltroBusca()).getResultados();
		assertEquals(1, vinculadas.size());
		assertEquals("11222333", vinculadas.iterator().next().getCnpjBase());
		// The test expects this search to return only linked institutions, so the cooperative's
		// name yields a total of 0.
		requisicao.getSearch().setValue("COOPERATIVA DE CREDITO EXEMPLO");
		assertEquals(0, repositorio.buscarInstituicaoFinanceira(requisicao.obterFiltroBusca()).getTotal());

		// A plain institution filter finds the cooperative by CNPJ base.
		// setComMunicipioCadastrado(true) then excludes it, since it has no link.
		InstituicaoFinanceiraFiltroBusca filtro = texto(new InstituicaoFinanceiraFiltroBusca(), "44555666");
		assertEquals(1, repositorio.buscarInstituicaoFinanceira(filtro).getTotal());
		filtro.setComMunicipioCadastrado(true);
		assertEquals(0, repositorio.buscarInstituicaoFinanceira(filtro).getTotal());
	}

	@Test
	public void autorizacoesDaPessoa() {
		// Marks the Campinas authorisation as current. The list then comes back with it first, and
		// the bank's authorisation is not current.
		Autorizacao corrente = autorizacoes.definirCorrente(fiscalDeCampinas);
		assertTrue(corrente.isIndicaCorrente());
		List<Autorizacao> doGestor = autorizacoes.obterAutorizacoes(gestor);
		assertEquals(Arrays.asList(fiscalDeCampinas, gestorDoBanco), doGestor);
		assertFalse(doGestor.get(1).isIndicaCorrente());

		assertEquals(gestorDoBanco, autorizacoes.obter(gestor, saoPaulo, banco));
		assertTrue(autorizacoes.possuiAutorizacao(gestor));
		assertFalse(autorizacoes.possuiAutorizacao(contadora));
		// Only the manager holds an authorisation for Sao Paulo and the bank's base, so only his
		// email is returned.
		assertEquals(Arrays.asList("joao@bancoexemplo.com.br"), autorizacoes.obterEmails(saoPaulo, "11222333"));
		// The lower-case name matches both of the manager's authorisations, while the CNPJ base
		// matches only the bank's.
		assertEquals(2, autorizacoes.buscar(texto(new FiltroBusca(), "joao gestor")).getTotal());
		assertEquals(1, autorizacoes.buscar(texto(new FiltroBusca(), "11222333")).getTotal());
	}

	@Test
	public void pessoasSemUsuarioOuSemAutorizacao() {
		// A masked CPF is expected to find the person stored with the bare digits.
		assertTrue(pessoas.existePessoaCadastrada("123.456.789-09"));
		assertEquals(1, pessoas.buscar(texto(new FiltroBusca(), "Maria Contadora")).getTotal());

		PessoaFiltroBusca semUsuario = new PessoaFiltroBusca();
		semUsuario.setSemUsuario(true);
		assertTrue(pessoas.buscar(semUsuario).getResultados().contains(contadora));
		assertFalse(pessoas.buscar(semUsuario).getResultados().contains(gestor));

		// The manager is found by his masked CPF. Adding semAutorizacao removes him because he
		// holds authorisations.
		PessoaFiltroBusca comAutorizacao = texto(new PessoaFiltroBusca(), "987.654.321-00");
		assertEquals(1, pessoas.buscar(comAutorizacao).getTotal());
		comAutorizacao.setSemAutorizacao(true);
		assertEquals(0, pessoas.buscar(comAutorizacao).getTotal());
	}

	@Test
	public void transacaoDosRepositorios() {
		// Between inicio and confirmar the repository's transaction reports itself active; after
		// confirmar it no longer does.
		Transacao transacao = autorizacoes.obterTransacao();
		transacao.inicio();
		gestorDoBanco.setIndicaAtivo(false);
		gestorDoBanco = autorizacoes.salvar(gestorDoBanco);
		assertTrue(transacao.estaAtiva());
		transacao.confirmar();
		assertFalse(transacao.estaAtiva());
		// Once the bank authorisation is inactive, only the Campinas one is listed. It is then
		// reactivated so the shared fixture returns to its earlier state.
		assertEquals(Arrays.asList(fiscalDeCampinas), autorizacoes.obterAutorizacoes(gestor));
		gestorDoBanco.setIndicaAtivo(true);
		gestorDoBanco = autorizacoes.salvar(gestorDoBanco);

		// The people repository's transaction is started and confirmed with no work in between.
		Transacao daPessoa = pessoas.obterTransacao();
		daPessoa.inicio();
		assertTrue(daPessoa.estaAtiva());
		daPessoa.confirmar();
		assertFalse(daPessoa.estaAtiva());
	}

	@Test
	public void dependenciasECertificados() {
		DependenciaRepositorio dependencias = InjecaoDeDependencia.resolver(DependenciaRepositorio.class);
		// One dependency is found by link id, by link plus municipality, and in Sao Paulo's count.
		assertEquals(1, dependencias.obterDependenciasPorInstituicao(vinculo.getId()).size());
		assertEquals(1, dependencias.obterDependenciasPor(vinculo.getId(), saoPaulo.getId()).size());
		assertEquals(1, dependencias.obterQuantidadeDependencias(saoPaulo.getId()));
		// This dependency is unsaved and has no institution. Matching extensions alone are
		// expected to make jaExiste true.
		Dependencia mesmasExtensoes = new Dependencia();
		mesmasExtensoes.setExtensaoCnpjProprio("000181");
		mesmasExtensoes.setExtensaoCnpjUnificador("000181");
		assertTrue(dependencias.jaExiste(mesmasExtensoes));

		DependenciaFiltroBusca filtro = texto(new DependenciaFiltroBusca(), "AGENCIA CENTRO");
		filtro.setIdInstituicao(vinculo.getId());
		// Replaces the column-0 sort that texto set. After that only the text changes, and a name
		// that doesn't exist gives 0.
		filtro.setOrdenacao(OrdenacaoBusca.criarCrescente(3));
		assertEquals(1, dependencias.buscar(filtro).getTotal());
		filtro.setTexto("AGENCIA NORTE");
		assertEquals(0, dependencias.buscar(filtro).getTotal());
		// The JPA class is resolved directly for its buscar overload that takes the link id. The
		// text 000181 matches the extension.
		assertEquals(1, InjecaoDeDependencia.resolver(DependenciaRepositorioJPA.class)
				.buscar(texto(new FiltroBusca(), "000181"), vinculo.getId()).getTotal());

		CertificadoAutorizadoRepositorio certificados = InjecaoDeDependencia.resolver(CertificadoAutorizadoRepositorio.class);
		assertEquals(1, certificados.obtemCertificadosAutorizados(vinculo.getId()).size());
		// The test expects the lookup to ignore case and the trailing space, and to be tied to Sao
		// Paulo, so Campinas gives false.
		assertTrue(certificados.verificarCertificadoAutorizado("11222333", "a1b2c3d4 ", saoPaulo.getId()));
		assertFalse(certificados.verificarCertificadoAutorizado("11222333", "a1b2c3d4", campinas.getId()));
		CertificadoAutorizadoFiltroBusca doVinculo = texto(new CertificadoAutorizadoFiltroBusca(), "11222333000181");
		// The certificate filter takes the institution's id, not the link's, together with the
		// municipality id.
		doVinculo.setIdInstituicao(banco.getId());
		doVinculo.setIdMunicipio(saoPaulo.getId());
		assertEquals(1, certificados.buscar(doVinculo).getTotal());
	}
}
