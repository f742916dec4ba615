/*
 * Builds the JPQL WHERE and ORDER BY parts for paged Reg0430 ISSQN assessment searches run by
 * BuscadorGenerico over alias "o". A Reg0400ApuracaoIssqnFiltroBusca limits rows to a module
 * through reg0400, optionally to the authorisation's municipality and CNPJ, and optionally to a
 * text match. Unlike the sibling searchers, it adds the % wildcards around the search text itself.
 * A sort column index picks one of six fields.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.relatorios.Reg0400ApuracaoIssqnFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class Reg0430Buscador extends BuscadorGenerico<Reg0430> {

     public Reg0430Buscador(DAO<Reg0430> dao) {
          super(dao, Reg0430.class);
     }

     @Override
     protected String where(FiltroBusca filtro, Filter jpqlfilter) {
          // The builder starts empty, and module.id opens it without an AND.
          WhereBuilder where = WhereBuilder.para("o");

          if (filtro instanceof Reg0400ApuracaoIssqnFiltroBusca) {
               Reg0400ApuracaoIssqnFiltroBusca filtroReg = (Reg0400ApuracaoIssqnFiltroBusca) filtro;

               where.campo("reg0400.modulo.id")
                    .regra("= :id");

               // The module id is bound on every search that uses this filter type.
               jpqlfilter.add("id", filtroReg.getIdModulo());

               if (filtroReg.getAutorizacao() != null) {
                    Autorizacao autorizacao = filtroReg.getAutorizacao();

                    if (autorizacao.getMunicipio() != null) {
                         where.AND()
                              .campo("reg0400.modulo.reg0000.municipio.codigoMunicipal")
                              .regra("= :codigoIBGE");
                         jpqlfilter.add("!%codigoIBGE!%", autorizacao.getMunicipio().getCodigoMunicipal());
                    }
                    if (autorizacao.getInstituicaoFinanceira() != null) {
                         where.AND()
                              .campo("reg0400.modulo.reg0000.cnpj")
                              .regra("= :cnpj");
                         jpqlfilter.add("!%cnpj!%", autorizacao.getInstituicaoFinanceira().getCnpjBase());
                    }
               }

               // getTexto must not be null: isEmpty is called on it directly, so a null text
               // throws NullPointerException. An empty string skips the text condition.
               if (!filtroReg.getTexto().isEmpty()) {
                    where.AND()
                         .regra("(")
                         .campo("reg0400.codigoDependencia")
                         .regra("LIKE :texto")
                         .OR()
                         .campo("codigoSubtitulo")
                         .regra("LIKE :texto")
                         .regra(")");
                    // Char-plus-String concatenation makes a String here, so a text of "12" is
                    // bound as "%12%" and matches anywhere inside either field.
                    jpqlfilter.add("texto", '%' + filtroReg.getTexto() + '%');
               }
          }

          return where.montar();
     }

     @Override
     protected String orderByColumn(FiltroBusca filtro) {
          // Indexes 0 to 5 follow the report's column order; any other index falls back to the
          // base class's sort.
          switch (filtro.getOrdenacao().getColuna()) {
               case 0:
                    return campo("codigoDependencia");
               case 1:
                    return campo("codigoSubtitulo");
               case 2:
                    return campo("receitaDeclarada");
               case 3:
                    return campo("deducoesReceitaDeclarada");
               case 4:
                    return campo("baseCalculo");
               case 5:
                    return campo("aliquotaIssqn");
               default:
                    return super.orderByColumn(filtro);
          }
     }

}
