/*
 * Builds the JPQL WHERE clause and the ORDER BY column for person searches, as overrides of
 * BuscadorGenerico hooks. Each condition added to the WhereBuilder names a parameter that is put
 * into jpqlfilter under a matching key. For a PessoaFiltroBusca, the clause starts from "1 = 1" so
 * every optional condition can be joined with AND. Any other filter gets only the text condition,
 * and only when it is filled.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.pessoa;

import br.com.dalritec.desif.dominio.instituicoes.TipoPessoa;
import br.com.dalritec.desif.dominio.pessoa.Pessoa;
import br.com.dalritec.desif.dominio.pessoa.PessoaFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;
import br.com.dalritec.desif.infra.utils.UtilitarioMascaras;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class PessoaBuscador extends BuscadorGenerico<Pessoa> {

	public PessoaBuscador(DAO<Pessoa> dao) {
		super(dao, Pessoa.class);
	}

	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		final WhereBuilder where = WhereBuilder.para("o");

		if (filtro instanceof PessoaFiltroBusca) {
			final PessoaFiltroBusca filtroPessoa = (PessoaFiltroBusca) filtro;

			where.regra(" 1 = 1 ");

			if (filtroPessoa.estaPreenchido()) {
				// The text condition is added only for a filled filter, because filtroTexto reads
				// getTexto() unconditionally.
				filtroTexto(where, jpqlfilter, filtro);
			}

			// NAO_INFORMADO means no restriction on the person type.
			if (filtroPessoa.getTipoPessoa() != TipoPessoa.NAO_INFORMADO) {
				where.AND().campo("tipoPessoa").regra("= :tipo");
				jpqlfilter.add("tipo", filtroPessoa.getTipoPessoa());
			}

			if (filtroPessoa.semUsuario()) {
				where.AND().campo("id").regra("NOT IN(SELECT u.pessoa.id FROM Usuario AS u)");
			}

			// Excludes only people with an authorization that has no financial institution; the
			// check below excludes people with any authorization at all.
			if (filtroPessoa.semAutorizacaoFiscal()) {
				where.AND().campo("id")
						.regra("NOT IN(SELECT a.pessoa.id FROM Autorizacao AS a WHERE a.instituicaoFinanceira IS NULL)");
			}
			
			if (filtroPessoa.semAutorizacao()) {
				where.AND().campo("id").regra("NOT IN(SELECT a.pessoa.id FROM Autorizacao AS a)");
			}

			return where.montar();
		}

		if (filtro.estaPreenchido()) {
			where.regra(" 1 = 1 ");
			filtroTexto(where, jpqlfilter, filtro);
			return where.montar();
		}
		// With an unfilled, non-person filter, the search has no restriction.
		return WhereBuilder.vazio();
	}

	/**
	 * Wraps the two alternatives in parentheses so the OR stays inside one term of the AND chain.
	 * The name is compared in upper case against the upper-cased text, and the document against
	 * the same text with its mask removed.
	 */
	private void filtroTexto(WhereBuilder where, Filter jpqlfilter, FiltroBusca filtro) {
		where.AND().regra("(").campo("nome", "UPPER").regra(
				"LIKE :texto")
		// possui somente numeros
				.OR().campo("documento").regra("LIKE :documento").regra(")");
		jpqlfilter.add("texto", filtro.getTexto().toUpperCase());
		jpqlfilter.add("!%documento!%", UtilitarioMascaras.removerMascara(filtro.getTexto()));
	}

	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		// Sort column indexes 0 to 2 map to ativo, documento and nome; any other index falls back
		// to the superclass.
		switch (filtro.getOrdenacao().getColuna()) {
		case 0:
			return campo("ativo");
		case 1:
			return campo("documento");
		case 2:
			return campo("nome");
		default:
			return super.orderByColumn(filtro);
		}
	}
}
