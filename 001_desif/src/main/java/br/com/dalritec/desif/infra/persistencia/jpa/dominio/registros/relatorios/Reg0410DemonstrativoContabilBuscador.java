/*
 * Builds the JPQL WHERE and ORDER BY parts for paged Reg0410 accounting-statement searches that
 * BuscadorGenerico runs over alias "o". Reg0410 reaches its module through reg0400, so every
 * module and authorisation path starts there. A Reg0410DemonstrativoContabilFiltroBusca adds the
 * module limit, optional municipality and CNPJ limits and a three-field text search. Sorting
 * ignores the requested column.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.relatorios.Reg0410DemonstrativoContabilFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class Reg0410DemonstrativoContabilBuscador extends BuscadorGenerico<Reg0410> {

     public Reg0410DemonstrativoContabilBuscador(DAO<Reg0410> dao) {
          super(dao, Reg0410.class);
     }

     @Override
     protected String where(FiltroBusca filtro, Filter jpqlfilter) {
          // The module condition is the first one added, so it needs no AND before it.
          WhereBuilder where = WhereBuilder.para("o");

          if (filtro instanceof Reg0410DemonstrativoContabilFiltroBusca) {
               Reg0410DemonstrativoContabilFiltroBusca filtroReg = (Reg0410DemonstrativoContabilFiltroBusca) filtro;

               where.campo("reg0400.modulo.id")
                    .regra("= :id");

               // The module id is always bound for this filter type, so results stay inside one
               // module.
               jpqlfilter.add("id", filtroReg.getIdModulo());

               // Each non-null part of the authorisation adds one more ANDed limit through
               // reg0400.modulo.reg0000.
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

               // The three LIKEs share the :texto parameter and sit inside parentheses so the OR
               // cannot override the limits before them.
               if (filtroReg.estaPreenchido()) {
                    where.AND()
                         .regra("(")
                         .campo("codigoDependencia")
                         .regra("LIKE :texto")
                         .OR()
                         .campo("anoMesCompetencia")
                         .regra("LIKE :texto")
                         .OR()
                         .campo("conta")
                         .regra("LIKE :texto")
                         .regra(")");

                    // The text is bound as getTexto returns it, with no wildcards added here.
                    jpqlfilter.add("texto", filtroReg.getTexto());
               }

          }

          return where.montar();
     }

     @Override
     protected String orderByColumn(FiltroBusca filtro) {
          // The result does not depend on the filter's sort column: rows are always ordered by
          // dependency code, then by competence.
          return campo("codigoDependencia, ") + campo("anoMesCompetencia");
     }
}
