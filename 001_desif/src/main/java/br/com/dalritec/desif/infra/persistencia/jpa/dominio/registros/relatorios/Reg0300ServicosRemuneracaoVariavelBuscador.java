/*
 * Builds the JPQL WHERE and ORDER BY parts for paged Reg0300 variable-remuneration service
 * searches that BuscadorGenerico runs over alias "o". A
 * Reg0300ServicosRemuneracaoVariavelFiltroBusca limits rows to a module, optionally to its
 * authorisation's municipality and CNPJ, and optionally to a text match on three fields. Other
 * filter types add nothing. Parameter values are added to the shared jpqlfilter under the same
 * names the clause uses.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.dominio.registros.registro0300.relatorio.Reg0300ServicosRemuneracaoVariavelFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class Reg0300ServicosRemuneracaoVariavelBuscador extends BuscadorGenerico<Reg0300> {

    public Reg0300ServicosRemuneracaoVariavelBuscador(DAO<Reg0300> dao) {
        super(dao, Reg0300.class);
    }

    @Override
    protected String where(FiltroBusca filtro, Filter jpqlfilter) {
        // The builder starts empty, and the module condition below opens it without an AND.
        WhereBuilder where = WhereBuilder.para("o");

        if (filtro instanceof Reg0300ServicosRemuneracaoVariavelFiltroBusca) {
            Reg0300ServicosRemuneracaoVariavelFiltroBusca filtroReg = (Reg0300ServicosRemuneracaoVariavelFiltroBusca) filtro;

            where.campo("modulo.id")
                 .regra("= :id");

            // The module id is bound on every search that uses this filter type.
            jpqlfilter.add("id", filtroReg.getIdModulo());
            
            // A null authorisation skips both the municipality and the CNPJ limits; each non-null
            // part adds one ANDed condition.
            if (filtroReg.getAutorizacao() != null) {
                Autorizacao autorizacao = filtroReg.getAutorizacao();

                if (autorizacao.getMunicipio() != null) {
                    where.AND()
                         .campo("modulo.reg0000.municipio.codigoMunicipal")
                         .regra("= :codigoIBGE");
                    jpqlfilter.add("!%codigoIBGE!%", autorizacao.getMunicipio().getCodigoMunicipal());
                }
                if (autorizacao.getInstituicaoFinanceira() != null) {
                    where.AND()
                         .campo("modulo.reg0000.cnpj")
                         .regra("= :cnpj");
                    // Like the municipal code, the base CNPJ is added under a key with "!%"
                    // markers.
                    jpqlfilter.add("!%cnpj!%", autorizacao.getInstituicaoFinanceira().getCnpjBase());
                }
            }
            
            // The text is matched against the subtitle code, the service code reached through
            // servicoRemuneravelVariavel, and the complementary description, all inside one
            // bracketed OR group.
            if (filtroReg.estaPreenchido()) {
                where.AND()
                     .regra("(")
                     .campo("codigoSubtitulo")
                     .regra("LIKE :texto")
                     .OR()
                     .campo("servicoRemuneravelVariavel.codigo")
                     .regra("LIKE :texto")
                     .OR()
                     .campo("descricaoComplementarServico")
                     .regra("LIKE :texto")
                     .regra(")");
                // getTexto is bound as returned, without adding wildcards here.
                jpqlfilter.add("texto", filtroReg.getTexto());
            }
        }
        return where.montar();
    }

    @Override
    protected String orderByColumn(FiltroBusca filtro) {
        // Indexes 0 to 2 follow the three text-search fields; any other index falls back to the
        // base class.
        switch (filtro.getOrdenacao().getColuna()) {
            case 0:
                return campo("codigoSubtitulo");
            case 1:
                return campo("servicoRemuneravelVariavel.codigo");
            case 2:
                return campo("descricaoComplementarServico");
            default:
                return super.orderByColumn(filtro);
        }
    }

}
