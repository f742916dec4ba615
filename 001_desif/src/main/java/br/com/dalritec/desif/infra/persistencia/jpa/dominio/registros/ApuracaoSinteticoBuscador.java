/*
 * Supplies the query pieces for a flat apuração report over Reg0440 rows, aliased o, and projects
 * each row into a ModeloApuracaoSintetico. select, from, where and orderByColumn override
 * BuscadorGenerico hooks. where both writes the condition text and registers its parameters in the
 * shared Filter, so each named parameter it emits gets a matching entry. Restrictions apply only
 * when the filter is a FiltroRelatorioApuracaoSintetico.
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

public class ApuracaoSinteticoBuscador extends BuscadorGenerico<ModeloApuracaoSintetico> {

	public ApuracaoSinteticoBuscador(DAO<ModeloApuracaoSintetico> dao) {
		super(dao, ModeloApuracaoSintetico.class);
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#where(br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca, com.im.imjutil.util.Filter)
	 */
	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		
		// Conditions are appended in order; the module id comes first, so every later condition is
		// joined with AND().
		WhereBuilder where = WhereBuilder.para("o");
		
		// Any other FiltroBusca subtype adds no conditions and no parameters.
		if(filtro instanceof FiltroRelatorioApuracaoSintetico) {
			
			FiltroRelatorioApuracaoSintetico filtroReg = (FiltroRelatorioApuracaoSintetico) filtro;
			where.campo("reg0400.modulo.id").regra("= :id");
			jpqlfilter.add("id", filtroReg.getIdModulo());
			
			if(filtroReg.getAutorizacao() != null) {
				Autorizacao autorizacao = filtroReg.getAutorizacao();
				
				// The municipality and institution restrictions are independent: an autorização
				// with only one of them adds only that clause.
				if(autorizacao.getMunicipio() != null) {
					where.AND().campo("reg0400.modulo.reg0000.municipio.codigoMunicipal").regra("= :codigoIBGE");
					jpqlfilter.add("!%codigoIBGE!%", autorizacao.getMunicipio().getCodigoMunicipal());
				}
				if(autorizacao.getInstituicaoFinanceira() != null) {
					where.AND().campo("reg0400.modulo.reg0000.cnpj").regra("= :cnpj");
					jpqlfilter.add("!%cnpj!%", autorizacao.getInstituicaoFinanceira().getCnpjBase());
				}
			}

			// An empty search text skips this clause. Otherwise the text is bound unchanged to all
			// three like comparisons, which are grouped in parentheses so the OR does not escape
			// the AND chain.
			if( !filtro.getTexto().isEmpty()) {
				where.AND().regra("(")
					.campo("reg0400.codigoDependencia").regra(" like :texto").OR()
					.campo("reg0400.cnpjProprio").regra(" like :texto").OR()
					.campo("tributacao.codigoDesif").regra(" like :texto")
					.regra(")");
				jpqlfilter.add("texto", filtro.getTexto());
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

		// Constructor expression: the eleven paths are passed by position, so their order and
		// types must match a ModeloApuracaoSintetico constructor.
		return " SELECT NEW br.com.dalritec.desif.dominio.registros.registro0400.ModeloApuracaoSintetico ( " +
				"o.reg0400.codigoDependencia, " +
				"o.cnpj, " +
				"o.tributacao.codigoDesif, " +
				"o.receitaDeclaradaCnso, " +
				"o.deducaoReceitaDeclaradaCnso, " +
				"o.baseCalculo, " +
				"o.valorIncentivoFiscalIssqnDesif, " +
				"o.valorIssqnDevido, " +
				"o.issqnRecolhido, " +
				"o.aliquotaIssqn, " +
				"o.valorCreditoAbater " +			
				") ";
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico#orderByColumn(br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca)
	 */
	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		// Maps the sort column index to a field: 0 is the dependency code, 1 is cnpj and 2 is the
		// DESIF tax code. Any other index, such as 5, falls back to the dependency code.
		switch (filtro.getOrdenacao().getColuna()) {
		case 0:
			return campo("reg0400.codigoDependencia");
		case 1:
			return campo("cnpj");
		case 2:
			return campo("tributacao.codigoDesif");
			
		default:
			return campo("reg0400.codigoDependencia");
		}
	}


}
