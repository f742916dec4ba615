/*
 * Supplies the query pieces for an apuração report that totals Reg0440 amounts per dependency code
 * and cnpj, giving one ModeloApuracaoSintetico per group. Filtering follows the flat report's
 * module, municipality and institution rules but has no free-text search. groupBy adds the
 * grouping that the SUM projection needs.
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

public class ApuracaoSinteticoBuscadorPorDependencia extends BuscadorGenerico<ModeloApuracaoSintetico> {

	public ApuracaoSinteticoBuscadorPorDependencia(DAO<ModeloApuracaoSintetico> dao) {
		super(dao, ModeloApuracaoSintetico.class);
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#where(br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca, com.im.imjutil.util.Filter)
	 */
	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		
		WhereBuilder where = WhereBuilder.para("o");
		
		// Only a FiltroRelatorioApuracaoSintetico adds conditions. The module id clause always
		// comes first, and the optional ones are joined with AND().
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

		// Two grouped paths are followed by seven sums, all passed by position to the
		// ModeloApuracaoSintetico constructor, so a constructor taking two keys and then seven
		// totals in this order must exist. Rows with the same dependency code and cnpj add into
		// one result; for example, two rows with baseCalculo 100 and 250 give 350.
		return " SELECT NEW br.com.dalritec.desif.dominio.registros.registro0400.ModeloApuracaoSintetico ( " +
				"o.reg0400.codigoDependencia, " +
				"o.cnpj, " +
				" SUM( o.receitaDeclaradaCnso ), " +
				" SUM( o.deducaoReceitaDeclaradaCnso ), " +
				" SUM( o.baseCalculo ), " +
				" SUM( o.valorIncentivoFiscalIssqnDesif ), " +
				" SUM( o.issqnRecolhido ), " +
				" SUM( o.valorCreditoAbater ), " +
				" SUM( o.valorIssqnDevido ) " +	
				") ";
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#orderByColumn(br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca)
	 */
	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		// Only indexes 0 and 1 are mapped, both to grouped columns; any other index sorts by
		// dependency code.
		switch (filtro.getOrdenacao().getColuna()) {
		case 0:
			return campo("reg0400.codigoDependencia");
		case 1:
			return campo("cnpj");
			
		default:
			return campo("reg0400.codigoDependencia");
		}
	}


	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#groupBy()
	 */
	@Override
	protected String groupBy() {
		// Must list exactly the non-aggregated paths of select(). Adding a plain column there
		// without adding it here makes the grouped query invalid.
		return " GROUP BY " + campo("reg0400.codigoDependencia") + "," + campo("cnpj");
	}
}
