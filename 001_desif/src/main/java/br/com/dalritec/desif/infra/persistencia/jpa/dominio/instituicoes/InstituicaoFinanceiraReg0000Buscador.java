/*
 * Searches financial institutions whose CNPJ base appears in at least one municipality link. Each
 * match becomes a lightweight InstituicaoFinanceira through a constructor projection of id, CNPJ
 * base and name. The WHERE text is built with a :filtro placeholder inside the subquery. After
 * assembly, that placeholder is replaced with a municipality restriction or with nothing.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.instituicoes;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFiltroBusca;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class InstituicaoFinanceiraReg0000Buscador extends BuscadorGenerico<InstituicaoFinanceira> {

	public InstituicaoFinanceiraReg0000Buscador(DAO<InstituicaoFinanceira> dao) {
		super(dao, InstituicaoFinanceira.class);
	}

	@Override
	protected String select() {
		return "SELECT NEW " + InstituicaoFinanceira.class.getName() + "(o.id,o.cnpjBase,o.nome)";
	}
	
	@Override
	protected String from() {
		return " FROM " + InstituicaoFinanceira.class.getSimpleName() + " AS o ";
	}

	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		WhereBuilder where = WhereBuilder.para("o")
								.campo("cnpjBase").regra("IN (SELECT DISTINCT x.instituicaoFinanceira.cnpjBase FROM InstituicaoFinanceiraMunicipio x :filtro)");
	
		StringBuilder filtroSubquery = new StringBuilder();
		if (filtro instanceof InstituicaoFiltroBusca) {
			InstituicaoFiltroBusca filtroBusca = (InstituicaoFiltroBusca) filtro;

			if (filtroBusca.getIdMunicipio() > 0) {
				filtroSubquery.append(" where x.configuracaoMunicipio.municipio.id = :idMunicipio ");
				jpqlfilter.add("idMunicipio", filtroBusca.getIdMunicipio());
			}
		}
		
		if (filtro.estaPreenchido()) {
			where.AND().regra(" ( ").campo("nome", "UPPER").regra("LIKE :texto").OR().campo("cnpjBase").regra("LIKE :texto").regra(" ) ");
			// The text is uppercased to match UPPER(nome), and the CNPJ base is compared against
			// the same uppercased text.
			jpqlfilter.add("texto", filtro.getTexto().toUpperCase());
		}
		
		// The replacement runs on the finished text. With an idMunicipio above zero, the subquery
		// gains where x.configuracaoMunicipio.municipio.id = :idMunicipio. Otherwise the
		// placeholder simply disappears.
		return where.montar().replaceAll(":filtro", filtroSubquery.toString());
	}
	
	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		switch (filtro.getOrdenacao().getColuna()) {
		case 0: return campo("nome");
		default: return super.orderByColumn(filtro);
		}
	}

}
