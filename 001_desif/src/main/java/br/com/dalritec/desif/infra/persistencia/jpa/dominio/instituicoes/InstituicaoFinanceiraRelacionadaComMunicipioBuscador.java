/*
 * Searches financial institutions by free text and projects each match into an
 * InstituicaoFinanceira holding only id, CNPJ base and name. The text is uppercased and compared
 * with LIKE against the upper-cased nome and nomeFantasia and against cnpjBase. When an
 * InstituicaoFinanceiraFiltroBusca reports comMunicipioCadastrado, results are limited to
 * institutions whose id occurs in some municipality link. Without text, only that link restriction
 * or an empty WHERE is returned.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.instituicoes;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class InstituicaoFinanceiraRelacionadaComMunicipioBuscador extends BuscadorGenerico<InstituicaoFinanceira> {

	public InstituicaoFinanceiraRelacionadaComMunicipioBuscador(DAO<InstituicaoFinanceira> dao) {
		super(dao, InstituicaoFinanceira.class);
	}

	@Override
	protected String select() {
		return "SELECT NEW " + InstituicaoFinanceira.class.getName() + "(o.id,o.cnpjBase,o.nome)";
	}

	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		
		// Without search text only the municipality-link restriction, when requested, is
		// applied.
		if (filtro.estaPreenchido()) {
			WhereBuilder where = WhereBuilder.para("o");
			
			where.regra("(").campo("nome", "UPPER").regra("LIKE :texto")
				 .OR().campo("nomeFantasia", "UPPER").regra("LIKE :texto")
				 .OR().campo("cnpjBase").regra("LIKE :texto")
				 .regra(")");
		
				jpqlfilter.add("texto", filtro.getTexto().toUpperCase());

			if (filtro instanceof InstituicaoFinanceiraFiltroBusca) {
				InstituicaoFinanceiraFiltroBusca filtroInst = (InstituicaoFinanceiraFiltroBusca) filtro;

				if (filtroInst.comMunicipioCadastrado()) {
					where.AND().campo("id").regra(
							"IN(SELECT ifm.instituicaoFinanceira.id FROM InstituicaoFinanceiraMunicipio AS ifm)");
				}
			}

			return where.montar();
		}

		if (filtro instanceof InstituicaoFinanceiraFiltroBusca
				&& ((InstituicaoFinanceiraFiltroBusca) filtro).comMunicipioCadastrado()) {
			// Gives the same link restriction as above, used alone. For example, an empty text
			// with comMunicipioCadastrado true yields only the id IN clause.
			return WhereBuilder.para("o").campo("id").regra(
					"IN(SELECT ifm.instituicaoFinanceira.id FROM InstituicaoFinanceiraMunicipio AS ifm)").montar();
		}

		return WhereBuilder.vazio();
	}

	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		// Column 0 sorts by name; every other index uses the inherited ordering.
		switch (filtro.getOrdenacao().getColuna()) {
		case 0:
			return campo("nome");
		default:
			return super.orderByColumn(filtro);
		}
	}
}
