/*
 * Serves Reg0430 rows, the ISSQN assessment lines tied to a Reg0400, over the shared JPA unit of
 * work. Paged listing is delegated to Reg0430Buscador. ObterTotaisApuracao runs a grouped JPQL
 * query for a module. The two synthetic totals methods hand a filter to the searchers
 * ApuracaoSinteticoBuscador and ApuracaoSinteticoBuscadorPorDependencia. Those searchers get a DAO
 * typed for ModeloApuracaoSintetico instead of Reg0430.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.registros.registro0400.FiltroRelatorioApuracaoSintetico;
import br.com.dalritec.desif.dominio.registros.registro0400.ModeloApuracaoSintetico;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430Repositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios.Reg0430Buscador;

import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.List;

import javax.inject.Inject;

public class Reg0430RepositorioJPA extends RepositorioAbstratoJPA<Reg0430> implements Reg0430Repositorio {

    @Inject
    public Reg0430RepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, Reg0430.class);
    }

    @Override
    public ResultadoBusca<Reg0430> buscar(FiltroBusca filtro) {
        // A new searcher is built for each call on this repository's DAO.
        BuscadorGenerico<Reg0430> buscador = new Reg0430Buscador(dao());
        ResultadoBusca<Reg0430> resultado = buscador.buscar(filtro);
        return resultado;
    }

    @Override
    public List<Object[]> ObterTotaisApuracao(Long id) {
        // Each result row holds the dependency code, the summed declared revenue and the summed
        // tax, one row per codigoDependencia; aliquotaIssqn is a percentage, so a rate of 5 on a
        // base of 1000 gives (5 / 100) * 1000 = 50.
        Query query = new QueryAdapter("SELECT r.reg0400.codigoDependencia, SUM(r.receitaDeclarada), "
                + "SUM((r.aliquotaIssqn / 100) * r.baseCalculo) "
                + "from Reg0430 r "
                + "WHERE r.reg0400.modulo.id = :id "
                + "GROUP BY r.reg0400.codigoDependencia ");

        // The id is bound to :id in the query; a module with no Reg0430 rows gives an empty list.
        Filter filtro = new Filter().add("id", id);
        List<Object[]> resultado = dao().executeAll(query, filtro);
        return resultado;
    }

    @Override
    public ResultadoBusca<ModeloApuracaoSintetico> obterTotaisApuracaoSinteticaPorServico(FiltroRelatorioApuracaoSintetico filtroDeBusca) {
        // The searcher works on the ModeloApuracaoSintetico type, so its DAO comes from dao(Class)
        // and not from this repository's Reg0430 DAO.
        ApuracaoSinteticoBuscador buscador = new ApuracaoSinteticoBuscador(dao(ModeloApuracaoSintetico.class));
        ResultadoBusca<ModeloApuracaoSintetico> resultado = buscador.buscar(filtroDeBusca);
        return resultado;
    }

    @Override
    public ResultadoBusca<ModeloApuracaoSintetico> obterTotaisApuracaoSinteticaPorDependencia(FiltroRelatorioApuracaoSintetico filtroDeBusca) {
        // This is the same flow as the per-service totals, only through the per-dependency
        // searcher.
        ApuracaoSinteticoBuscadorPorDependencia buscador = new ApuracaoSinteticoBuscadorPorDependencia(dao(ModeloApuracaoSintetico.class));
        ResultadoBusca<ModeloApuracaoSintetico> resultado = buscador.buscar(filtroDeBusca);
        return resultado;
    }
}
