/*
 * Saves three system log entries and checks that LogSistemaFiltroBusca narrows them by date range,
 * by user, and by the admin flag with an origin. It also checks that obterOrigens lists the
 * distinct origins. salvar parses dates with a shared format, and buscar reduces results to their
 * messages, so each assertion compares one string.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.dominio.logging.LogDoSistema;
import br.com.dalritec.desif.dominio.logging.LogDoSistemaRepositorio;
import br.com.dalritec.desif.dominio.logging.LogSistemaFiltroBusca;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

public class LogDoSistemaTest {

	/**
	 * The pattern is day first with a 24-hour time, for example "05/03/2023 14:20".
	 */
	private static final SimpleDateFormat DATA = new SimpleDateFormat("dd/MM/yyyy HH:mm");

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
	}

	private static void salvar(String data, String usuario, String origem, String mensagem) throws Exception {
		LogDoSistema log = new LogDoSistema();
		log.setData(DATA.parse(data));
		log.setUsuario(usuario);
		log.setOrigem(origem);
		log.setMensagem(mensagem);
		InjecaoDeDependencia.resolver(LogDoSistemaRepositorio.class).salvar(log);
	}

	private static List<String> buscar(LogSistemaFiltroBusca filtro) {
		List<String> mensagens = new ArrayList<>();
		for (LogDoSistema log : InjecaoDeDependencia.resolver(LogDoSistemaRepositorio.class).buscar(filtro).getResultados()) {
			mensagens.add(log.getMensagem());
		}
		return mensagens;
	}

	@Test
	public void logGravadoEBuscadoPorPeriodoUsuarioEOrigem() throws Exception {
		salvar("05/03/2023 14:20", "11222333000181", "Envio", "Declaracao recebida");
		salvar("07/03/2023 09:00", "admin", "Cadastro", "Bairro salvo");
		salvar("08/03/2023 00:00", "admin", null, "Sem origem");

		LogSistemaFiltroBusca periodo = new LogSistemaFiltroBusca();
		periodo.setDataInicial(DATA.parse("05/03/2023 18:00"));
		periodo.setDataFinal(DATA.parse("07/03/2023 08:00"));
		// The period runs from the 5th at 18:00 to the 7th at 08:00, yet the 14:20 and 09:00
		// entries are both expected. The filter is therefore expected to compare dates without
		// their time, and the entry on the 8th stays out.
		assertEquals("[Declaracao recebida, Bairro salvo]", buscar(periodo).toString());

		LogSistemaFiltroBusca usuario = new LogSistemaFiltroBusca();
		// A masked CNPJ is expected to match the entry stored unmasked.
		usuario.setUsuario("11.222.333/0001-81");
		assertEquals("[Declaracao recebida]", buscar(usuario).toString());

		LogSistemaFiltroBusca admin = new LogSistemaFiltroBusca();
		admin.setIndicaAdmin(true);
		admin.setOrigem("Cadastro");
		assertEquals("[Bairro salvo]", buscar(admin).toString());

		// A TreeSet sorts the origins and rejects null, so obterOrigens must leave out the entry
		// saved without an origin for this line to pass.
		assertEquals("[Cadastro, Envio]",
				new TreeSet<>(InjecaoDeDependencia.resolver(LogDoSistemaRepositorio.class).obterOrigens()).toString());
	}
}
