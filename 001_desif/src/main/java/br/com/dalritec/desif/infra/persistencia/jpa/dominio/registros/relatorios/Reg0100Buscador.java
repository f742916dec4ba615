/*
 * Builds the JPQL WHERE and ORDER BY parts for paged Reg0100 searches, which BuscadorGenerico runs
 * over alias "o". The filter's runtime type picks the conditions. A protocol-report filter limits
 * rows to a module and, when an authorisation is present, to its municipality and institution
 * CNPJ. Either of two account-text filters adds a five-field LIKE search. Each condition's value
 * is put into the shared jpqlfilter under the name used in the clause.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.registros.FiltroBuscaRelatoriosProtocolo;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0100.relatorios.Reg0100ContasAnaliticasFiltroBusca;
import br.com.dalritec.desif.dominio.registros.registro0100.relatorios.Reg0100PGCCCorrespondenciaCosifFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class Reg0100Buscador extends BuscadorGenerico<Reg0100> {

     public Reg0100Buscador(DAO<Reg0100> dao) {
          super(dao, Reg0100.class);
     }

     @Override
     protected String where(FiltroBusca filtro, Filter jpqlfilter) {
          // Starting with "1 = 1" means any of the blocks below can open with AND, even when no
          // block before it has added a condition.
          WhereBuilder where = WhereBuilder.para("o")
                                           .regra(" 1 = 1 ");

          // The three instanceof checks are separate, not else-if. A filter that matches more than
          // one type gets every matching block.
          if (filtro instanceof FiltroBuscaRelatoriosProtocolo) {
               FiltroBuscaRelatoriosProtocolo filtroReg = (FiltroBuscaRelatoriosProtocolo) filtro;

               where.AND()
                    .campo("modulo.id")
                    .regra("= :id");

               // The module id is always bound once this filter type matches, so every protocol
               // search stays inside one module.
               jpqlfilter.add("id", filtroReg.getIdModulo());

               // Without an authorisation only the module condition applies; each of its parts
               // below narrows the search further on its own.
               if (filtroReg.getAutorizacao() != null) {

                    Autorizacao autorizacao = filtroReg.getAutorizacao();

                    if (autorizacao.getMunicipio() != null) {
                         where.AND()
                              .campo("modulo.reg0000.municipio.codigoMunicipal")
                              .regra("= :codigoIBGE");
                         // The municipal code is matched with "=", and its key uses the "!%"
                         // markers, unlike the plain "id" key.
                         jpqlfilter.add("!%codigoIBGE!%", autorizacao.getMunicipio().getCodigoMunicipal());
                    }

                    if (autorizacao.getInstituicaoFinanceira() != null) {
                         where.AND()
                              .campo("modulo.reg0000.cnpj")
                              .regra("= :cnpj");
                         // The institution's base CNPJ is compared with modulo.reg0000.cnpj.
                         jpqlfilter.add("!%cnpj!%", autorizacao.getInstituicaoFinanceira().getCnpjBase());
                    }

               }
          }

          // When estaPreenchido returns false, no condition is added here.
          if (filtro instanceof Reg0100ContasAnaliticasFiltroBusca) {
               Reg0100ContasAnaliticasFiltroBusca filtroReg = (Reg0100ContasAnaliticasFiltroBusca) filtro;

               // The parentheses keep the OR chain as one condition, so it cannot loosen the ANDed
               // module and authorisation limits.
               if (filtroReg.estaPreenchido()) {
                    where.AND()
                         .regra("(")
                         .campo("contaCosif.conta")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("contaSuperior")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("conta")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("nome")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("descricaoConta")
                         .regra(" LIKE :texto ")
                         .regra(")");
                    // The same :texto parameter serves all five LIKEs, and it is passed as
                    // getTexto returns it, with no wildcards added here.
                    jpqlfilter.add("texto", filtroReg.getTexto());
               }
          }

          // This block builds the same five-field search as the analytic-accounts block, only with
          // spaces padded around the parentheses.
          if (filtro instanceof Reg0100PGCCCorrespondenciaCosifFiltroBusca) {
               Reg0100PGCCCorrespondenciaCosifFiltroBusca filtroReg = (Reg0100PGCCCorrespondenciaCosifFiltroBusca) filtro;

               if (filtroReg.estaPreenchido()) {
                    where.AND()
                         .regra(" ( ")
                         .campo("contaCosif.conta")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("contaSuperior")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("conta")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("nome")
                         .regra(" LIKE :texto ")
                         .OR()
                         .campo("descricaoConta")
                         .regra(" LIKE :texto ")
                         .regra(" ) ");

                    // If a filter matched both text filter types, "texto" would be added to
                    // jpqlfilter twice.
                    jpqlfilter.add("texto", filtroReg.getTexto());
               }
          }

          // The finished clause text and the values in jpqlfilter must agree on parameter names
          // for the query to bind.
          return where.montar();
     }

     @Override
     protected String orderByColumn(FiltroBusca filtro) {

          // Indexes follow the report's column order. Any other index takes the base class's sort.
          switch (filtro.getOrdenacao().getColuna()) {
               case 0: return campo("contaCosif.conta");
               case 1: return campo("contaSuperior");
               case 2: return campo("conta");
               case 3: return campo("tributacao");

               default: return super.orderByColumn(filtro);
          }
     }

}
