/*
 * Builds the JPQL WHERE and ORDER BY parts for paged Reg0200 tariff-service searches run by
 * BuscadorGenerico over alias "o". Only a Reg0200TarifasServicosFiltroBusca adds conditions: the
 * module id, optional municipality and CNPJ limits from its authorisation, and a LIKE search
 * across three tariff fields. Each parameter value goes into the shared jpqlfilter under the name
 * the clause uses.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios;

import br.com.dalritec.desif.dominio.instituicoes.Autorizacao;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0200.relatorio.Reg0200TarifasServicosFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;

public class Reg0200TarifasServicosBuscador extends BuscadorGenerico<Reg0200> {

    public Reg0200TarifasServicosBuscador(DAO<Reg0200> dao) {
        super(dao, Reg0200.class);
    }

    @Override
    protected String where(FiltroBusca filtro, Filter jpqlfilter) {
        // No "1 = 1" seed here: module.id is the first condition, so only the later ones open with
        // AND.
        WhereBuilder where = WhereBuilder.para("o");

        // For any other filter type, no condition is added to the builder.
        if (filtro instanceof Reg0200TarifasServicosFiltroBusca) {
            Reg0200TarifasServicosFiltroBusca filtroReg = (Reg0200TarifasServicosFiltroBusca) filtro;

            where.campo("modulo.id")
                 .regra("= :id");

            // The module id is always bound when this filter type matches.
            jpqlfilter.add("id", filtroReg.getIdModulo());
            
            // Each authorisation part adds its own ANDed condition; a null part adds nothing.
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
                    // The base CNPJ is bound under a key with the same "!%" markers as the
                    // municipal code.
                    jpqlfilter.add("!%cnpj!%", autorizacao.getInstituicaoFinanceira().getCnpjBase());
                }
            }
            
            // The OR chain is wrapped in parentheses so it only widens the text match and never
            // the module or authorisation limits.
            if (filtroReg.estaPreenchido()) {
                where.AND()
                     .regra("(")
                     .campo("codigoSubtitulo")
                     .regra("LIKE :texto")
                     .OR()
                     .campo("codigoTarifaInstituicao")
                     .regra("LIKE :texto")
                     .OR()
                     .campo("descricaoTarifa")
                     .regra("LIKE :texto")
                     .regra(")");
                jpqlfilter.add("texto", filtroReg.getTexto());
            }
        }
        // The clause text and the jpqlfilter values must use the same parameter names, or binding
        // fails.
        return where.montar();
    }

    @Override
    protected String orderByColumn(FiltroBusca filtro) {
        // Columns 0 to 2 map to the three searchable fields in the same order; any other index
        // uses the base class's sort.
        switch (filtro.getOrdenacao().getColuna()) {
            case 0:
                return campo("codigoSubtitulo");
            case 1:
                return campo("codigoTarifaInstituicao");
            case 2:
                return campo("descricaoTarifa");
            default:
                return super.orderByColumn(filtro);
        }
    }

}
