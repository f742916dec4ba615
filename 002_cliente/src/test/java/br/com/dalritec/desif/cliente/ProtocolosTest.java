/*
 * Saves 36 approved protocols numbered P000 to P035, opens the protocol screen through its
 * controller and walks the pagination buttons. Paging at 18 rows must show every row, and the
 * first, last and previous buttons must land on the expected slices. Each page's column 0 is
 * appended in page order, so the later checks can index into one list.
 */
package br.com.dalritec.desif.cliente;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import br.com.dalritec.desif.cliente.controles.ProtocoloViewController;
import br.com.dalritec.desif.cliente.modelos.ViewRequest;
import br.com.dalritec.desif.cliente.telas.componentes.PaginationComponent;
import br.com.dalritec.desif.cliente.telas.componentes.ProtocolTable;
import br.com.dalritec.desif.cliente.telas.paineis.ProtocoloPanel;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

public class ProtocolosTest {

	@BeforeClass
	public static void preparar() throws Exception {
		BancoDeTeste.preparar();
	}

	/**
	 * Reads column 0 of every visible row of the current page.
	 */
	private static List<Object> numeros(ProtocolTable tabela) {
		List<Object> numeros = new ArrayList<>();
		for (int linha = 0; linha < tabela.getRowCount(); linha++) {
			numeros.add(tabela.getValueAt(linha, 0));
		}
		return numeros;
	}

	@Test
	public void protocolosSalvosListadosEPaginados() {
		ProtocoloRepositorio repositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		for (int i = 0; i < 36; i++) {
			Protocolo protocolo = new Protocolo();
			// %03d pads to three digits, giving P000 to P035, which all share the P0 prefix the
			// distinct count filters on.
			protocolo.setNumero(String.format("P%03d", i));
			protocolo.setStatus(StatusDoProtocolo.APROVADO);
			repositorio.salvar(protocolo);
		}

		ProtocoloViewController controlador = new ProtocoloViewController();
		controlador.handleRequest(new ViewRequest());
		ProtocoloPanel tela = (ProtocoloPanel) controlador.getView();
		PaginationComponent paginacao = tela.getPaginationComponent();
		// Paging follows the screen's own total rather than 36, and only the P0 rows are counted
		// as this test's.
		int total = tela.getPagination().getTotal();
		// Zero-based index of the last page at 18 rows per page: a total of 36 gives 35/18 = 1,
		// and 37 gives 2.
		int ultimaPagina = (total - 1) / 18;
		List<Object> todos = new ArrayList<>();

		assertEquals(18, tela.getProtocolTable().getRowCount());
		todos.addAll(numeros(tela.getProtocolTable()));
		for (int pagina = 1; pagina <= ultimaPagina; pagina++) {
			paginacao.getNextPageButton().doClick();
			todos.addAll(numeros(tela.getProtocolTable()));
		}
		assertEquals(total, todos.size());
		assertEquals(36, todos.stream().filter(n -> String.valueOf(n).startsWith("P0")).distinct().count());

		// The last page holds indexes ultimaPagina*18 up to total, for example 18 to 36 for a
		// total of 36. Previous then shows the full 18-row page before it.
		paginacao.getFirstPageButton().doClick();
		paginacao.getLastPageButton().doClick();
		assertEquals(todos.subList(ultimaPagina * 18, total), numeros(tela.getProtocolTable()));
		paginacao.getPreviusPageButton().doClick();
		assertEquals(todos.subList((ultimaPagina - 1) * 18, ultimaPagina * 18), numeros(tela.getProtocolTable()));
	}
}
