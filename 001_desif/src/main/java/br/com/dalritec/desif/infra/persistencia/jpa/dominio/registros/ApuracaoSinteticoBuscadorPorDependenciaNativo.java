/*
 * Builds the same grouped per-dependency totals over Reg0440 as
 * ApuracaoSinteticoBuscadorPorDependencia, with two differences: the sixth sum reads
 * valorCreditoCompensado, and the sort order is fixed. The where, from and groupBy pieces follow
 * the same rules, and parameters are registered in the shared Filter as each clause is written.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.registros.registro0400.FiltroRelatorioApuracaoSintetico;
import br.com.dalritec.desif.dominio.registros.registro0400.ModeloApuracaoSintetico;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class ApuracaoSinteticoBuscadorPorDependenciaNativo extends BuscadorGenerico<ModeloApuracaoSintetico> {

	public ApuracaoSinteticoBuscadorPorDependenciaNativo(DAO<ModeloApuracaoSintetico> dao) {
		super(dao, ModeloApuracaoSintetico.class);
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#where(br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca, com.im.imjutil.util.Filter)
	 */
	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		
		WhereBuilder where = WhereBuilder.para("o");
		
		// Filters of other types return the builder's output with no condition added. For the
		// report filter the module id is mandatory, and the municipality and institution
		// restrictions are each optional.
		if(filtro instanceof FiltroRelatorioApuracaoSintetico) {
			
			FiltroRelatorioApuracaoSintetico filtroReg = (FiltroRelatorioApuracaoSintetico) filtro;
			where.campo("reg0400.modulo.id").regra("= :id");
			jpqlfilter.add("id", filtroReg.getIdModulo());
			
			if(filtroReg.getAutorizacao() != null) {
				Autorizacao autorizacao = filtroReg.getAutorizacao();
				
				if(autorizacao.getMunicipio() != null) {
					where.AND().campo("reg0400.modulo.reg0000.municipio.codigoMunicipal").regra("= :codigoIBGE");
					jpqlfilter.add("!%codigoIBGE!%", autorizacao.getMunicipio().getCodigoMunicipal());
				}
				if(autorizacao.getInstituicaoFinanceira() != null) {
					where.AND().campo("reg0400.modulo.reg0000.cnpj").regra("= :cnpj");
					jpqlfilter.add("!%cnpj!%", autorizacao.getInstituicaoFinanceira().getCnpjBase());
				}
			}

		}
		
		return where.montar();
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#from()
	 */
	@Override
	protected String from() {
		return new StringBuilder()
				.append(" FROM ")
				.append(Reg0440.class.getSimpleName())
				.append(" AS ")
				.append("o")
				.append(" ")
				.toString();
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#select()
	 */
	@Override
	protected String select() {

		// Positional constructor arguments: two group keys, then seven totals, in the order the
		// ModeloApuracaoSintetico constructor expects. valorCreditoCompensado sits where the other
		// grouped report sums valorCreditoAbater.
		return " SELECT NEW br.com.dalritec.desif.dominio.registros.registro0400.ModeloApuracaoSintetico ( " +
				"o.reg0400.codigoDependencia, " +
				"o.cnpj, " +
				" SUM( o.receitaDeclaradaCnso ), " +
				" SUM( o.deducaoReceitaDeclaradaCnso ), " +
				" SUM( o.baseCalculo ), " +
				" SUM( o.valorIncentivoFiscalIssqnDesif ), " +
				" SUM( o.issqnRecolhido ), " +
				" SUM( o.valorCreditoCompensado ), " +
				" SUM( o.valorIssqnDevido ) " +	
				") ";
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#orderByColumn(br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca)
	 */
	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		// Ignores the requested column and always orders by dependency code, then cnpj, the same
		// pair used in GROUP BY, so groups come out in key order.
		return campo("reg0400.codigoDependencia") + "," + campo("cnpj");
	}


	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#groupBy()
	 */
	@Override
	protected String groupBy() {
		// Keeps the grouping keys identical to the plain paths in select(); both lists must change
		// together.
		return " GROUP BY " + campo("reg0400.codigoDependencia") + "," + campo("cnpj");
	}
}
