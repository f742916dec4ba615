/*
 * Serves Reg0410 rows for the accounting-statement report, reusing the generic JPA repository
 * wired to the shared unit of work. Paged searches go to Reg0410DemonstrativoContabilBuscador over
 * this repository's DAO. obterCompetenciasDeclaradas hand-builds JPQL for the distinct competence
 * and dependency pairs within the module of a given Reg0400.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios.Reg0410DemonstrativoContabilBuscador;

import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.Collection;

import javax.inject.Inject;

public class Reg0410DemonstrativoContabilRepositorioJPA extends RepositorioAbstratoJPA<Reg0410> implements Reg0410DemonstrativoContabilRepositorio {

    @Inject
    public Reg0410DemonstrativoContabilRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, Reg0410.class);
    }

    @Override
    public ResultadoBusca<Reg0410> buscar(FiltroBusca filtro) {

        // A new searcher is made per call around the same DAO, so searches keep no state between
        // calls.
        BuscadorGenerico<Reg0410> buscador = new Reg0410DemonstrativoContabilBuscador(dao());
        ResultadoBusca<Reg0410> resultado = buscador.buscar(filtro);
        return resultado;
    }

    @Override
    public Collection<String> obterCompetenciasDeclaradas(Reg0400 reg0400) {

        StringBuilder jpql = new StringBuilder();

        jpql.append("SELECT DISTINCT ");

        jpql.append(" r.anoMesCompetencia, r.codigoDependencia ");

        // The constant "1 = 1" condition lets every later condition start with AND.
        jpql.append("FROM Reg0410 r WHERE 1 = 1 ");

        Filter queryFilter = new Filter();

        jpql.append(" AND ");
        jpql.append(" r.reg0400.modulo.id = :idModulo ");

        // The module id is read through reg0400's Reg0000, so reg0400, its Reg0000 and that module
        // must all be non-null or this throws NullPointerException.
        long id = reg0400.getReg0000().getModulo().getId();
        queryFilter.add("idModulo", id);

        jpql.append(" AND r.codigoDependencia LIKE :codigoDependencia ");

        String codigoDep = reg0400.getCodigoDependencia();
        // This key wraps the parameter name in "!%" markers, while the idModulo key is plain; it
        // feeds the LIKE on codigoDependencia.
        queryFilter.add("!%codigoDependencia!%", codigoDep);

        // Rows come back with the highest anoMesCompetencia first.
        jpql.append(" ORDER BY r.anoMesCompetencia DESC ");

        // A fresh QueryAdapter is built from the finished text, so every call runs the same query
        // with only the two bound values changing.
        Collection<String> lista = dao().executeAll(new QueryAdapter(jpql.toString()), queryFilter);
        return lista;
    }
}
