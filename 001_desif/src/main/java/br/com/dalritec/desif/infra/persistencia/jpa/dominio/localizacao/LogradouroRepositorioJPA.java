/*
 * Stores and looks up street (Logradouro) records through JPA, with lookups keyed on the postal
 * code (CEP). Every CEP argument passes through UtilitarioMascaras.removerMascara before binding.
 * In the direct CEP queries it is compared with TRIM(l.cep), so stray spaces in the stored column
 * do not block a match. Searches use an anonymous BuscadorGenerico that matches free text against
 * six columns with OR and maps a column index to a sort field. Saving reloads the bairro and
 * merges inside the inherited unit of work, and the duplicate check counts other rows with the
 * same name, municipality, bairro and CEP.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.localizacao;

import br.com.dalritec.desif.dominio.localizacao.Bairro;
import br.com.dalritec.desif.dominio.localizacao.Logradouro;
import br.com.dalritec.desif.dominio.localizacao.LogradouroRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;
import br.com.dalritec.desif.infra.utils.UtilitarioMascaras;

import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Validator;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

public class LogradouroRepositorioJPA extends RepositorioAbstratoJPA<Logradouro> implements LogradouroRepositorio {

    @Inject
    public LogradouroRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, Logradouro.class);
    }

    @Override
    public Logradouro obtemPorCEP(String cep) {

        // Only null is rejected here; the value bound is the CEP after removerMascara.
        if (cep == null) {
            throw new ValidationException("Parametro invalido: cep");
        }

        Query query = new QueryAdapter("SELECT l FROM Logradouro AS l WHERE TRIM(l.cep) LIKE :cep");

        cep = UtilitarioMascaras.removerMascara(cep);

        Filter filtro = new Filter()
                .add("cep", cep);

        // A single Logradouro is expected; ExisteMaisDeUmPara reports whether several rows share
        // the CEP, and obterTodosPorCEP returns them all.
        Logradouro logradouro = dao().execute(query, filtro);

        return logradouro;

    }

    @Override
    public Bairro obtemBairroPorNomeComMunicipio(String nome, long idMunicipio) {

        if (nome == null) {
            throw new ValidationException("Parametro invalido: nome");
        }

        // Both the column and the argument are upper-cased, so the name match ignores case; e.g.
        // 'centro' and 'Centro' both compare as 'CENTRO'.
        Query query = new QueryAdapter("SELECT b FROM Bairro AS b WHERE UPPER(b.nome) LIKE :nome AND b.municipio.id = :idMum");

        Filter filtro = new Filter();
        filtro.add("!%nome!%", nome.toUpperCase());
        filtro.add("idMum", idMunicipio);

        // Faz a query no banco:
        Bairro bairro = dao().execute(query, filtro);

        return bairro;

    }

    @Override
    public ResultadoBusca<Logradouro> buscar(FiltroBusca filtro) {

        BuscadorGenerico<Logradouro> buscador = new BuscadorGenerico<Logradouro>(dao(), Logradouro.class) {

            @Override
            protected String where(FiltroBusca filtroBusca, Filter filter) {

                // With no search text, WhereBuilder.vazio() is returned and no parameters are
                // added, so the search is not narrowed.
                if (filtroBusca.estaPreenchido()) {
                    // One text is tried against six columns joined by OR; only the CEP column is
                    // given the TRIM function.
                    WhereBuilder where
                            = WhereBuilder.para("o")
                            .campo("cep", "TRIM").regra("LIKE :cep").OR()
                            .campo("municipio.codigoMunicipal").regra("LIKE :municipioCod").OR()
                            .campo("nome").regra("LIKE :nome").OR()
                            .campo("bairro.nome").regra("LIKE :bairroNome").OR()
                            .campo("municipio.nome").regra("LIKE :municipioNome").OR()
                            .campo("municipio.uf").regra("LIKE :municipioUf").OR();

                    // Only the CEP parameter has the mask removed; the other five take the raw
                    // text.
                    filter.add("cep", UtilitarioMascaras.removerMascara(filtroBusca.getTexto()));
                    filter.add("municipioCod", filtroBusca.getTexto());
                    filter.add("nome", filtroBusca.getTexto());
                    filter.add("bairroNome", filtroBusca.getTexto());
                    filter.add("municipioNome", filtroBusca.getTexto());
                    filter.add("municipioUf", filtroBusca.getTexto());

                    return where.montar();

                }

                return WhereBuilder.vazio();

            }

            @Override
            protected String orderByColumn(FiltroBusca filtroBusca) {

                // Indexes 0 to 5 follow the same column order as the where clause above; any other
                // index uses the inherited ordering.
                switch (filtroBusca.getOrdenacao().getColuna()) {

                    case 0:
                        return campo("cep");
                    case 1:
                        return campo("municipio.codigoMunicipal");
                    case 2:
                        return campo("nome");
                    case 3:
                        return campo("bairro.nome");
                    case 4:
                        return campo("municipio.nome");
                    case 5:
                        return campo("municipio.uf");
                    default:
                        return super.orderByColumn(filtroBusca);

                }

            }

        };

        ResultadoBusca<Logradouro> resultado = buscador.buscar(filtro);
        return resultado;
    }

    @Override
    public boolean ExisteMaisDeUmPara(String cep) {

        if (cep == null) {
            throw new ValidationException("Parametro invalido: cep");
        }

        // The CEP is normalised the same way as in obtemPorCEP, so both methods count the same
        // rows.
        Query query = new QueryAdapter("SELECT COUNT(l) FROM Logradouro AS l WHERE TRIM(l.cep) LIKE :cep");

        Filter filtro = new Filter()
                .add("cep", UtilitarioMascaras.removerMascara(cep));
        long logradouros = dao().execute(query, filtro);

        // True only for two or more rows; one match or none gives false.
        return logradouros > 1;

    }

    @Override
    public Logradouro salvar(Logradouro entidade) {

        if (entidade == null) {
            throw new ValidationException("Entidade nula ao salvar");
        }

        try {

            // The unit of work is opened before any EntityManager call, so the find and the merge
            // share one transaction.
            unidadeDeTrabalho.inicio();

            Logradouro entidadeSalva = null;

            EntityManager manager = entityManager();

            // The bairro is reloaded by id so the logradouro refers to a managed Bairro; find
            // returns null for an unknown id, leaving the logradouro without a bairro, while a
            // null bairro throws inside the try and is rolled back.
            Bairro bairro = manager.find(Bairro.class, entidade.getBairro().getId());
            entidade.setBairro(bairro);
            entidadeSalva = manager.merge(entidade);

            unidadeDeTrabalho.confirmar();

            return entidadeSalva;

        } catch (Exception e) {

            // Rollback runs only while the transaction is active; every failure is rethrown
            // wrapped in JPAException.
            if (unidadeDeTrabalho.estaAtiva()) {
                unidadeDeTrabalho.desfazer();
            }

            throw new JPAException("Erro ao salvar entidade: ", e);

        }
    }

    @Override
    public boolean jaEstaSalvo(Logradouro logradouro) {

        // Each field the query binds is checked first, so a missing name, municipality or bairro,
        // or an id of 0, fails with ValidationException.
        if (logradouro == null) {
            throw new ValidationException("Parametro invalido: logradouro");
        }

        if (logradouro.getNome() == null) {
            throw new ValidationException("Parametro invalido: logradouro.nome");
        }

        if (logradouro.getMunicipio() == null) {
            throw new ValidationException("Parametro invalido: logradouro.municipio");
        }

        if (logradouro.getMunicipio().getId() == 0) {
            throw new ValidationException("Parametro invalido: logradouro.municipio.id");
        }

        if (logradouro.getBairro() == null) {
            throw new ValidationException("Parametro invalido: logradouro.bairro");
        }

        if (logradouro.getBairro().getId() == 0) {
            throw new ValidationException("Parametro invalido: logradouro.bairro.id");
        }

        // Excluding the row's own id keeps an edited logradouro from counting itself as a
        // duplicate.
        String queryHQL
                = "SELECT COUNT(l) FROM Logradouro AS l"
                + " WHERE "
                + " l.nome LIKE :nome "
                + " AND l.municipio.id = :idMunicipio "
                + " AND l.bairro.id = :idBairro "
                + " AND TRIM(l.cep) LIKE :cep "
                + " AND l.id != :idLogradouro";

        // clear detaches every entity this EntityManager manages, so their pending changes are not
        // flushed before the count runs and the count reflects only what is stored.
        entityManager().clear();
        
        TypedQuery<Long> queryJPA = entityManager().createQuery(queryHQL, Long.class);

        queryJPA.setParameter("nome", logradouro.getNome());
        queryJPA.setParameter("idMunicipio", logradouro.getMunicipio().getId());
        queryJPA.setParameter("idLogradouro", logradouro.getId());
        // The CEP is trimmed and unmasked to match the TRIM(l.cep) side of the comparison.
        queryJPA.setParameter("cep", UtilitarioMascaras.removerMascara(logradouro.getCep().trim()));
        queryJPA.setParameter("idBairro", logradouro.getBairro().getId());

        long logradouros = queryJPA.getSingleResult();
        // Any other matching row, even one, means the logradouro is already saved.
        boolean ret = logradouros > 0;

        return ret;

    }

    @Override
    public List<Logradouro> obterTodosPorCEP(String cep) {
        
        // Unlike obtemPorCEP, which rejects only null, this method rejects any value
        // Validator.isCEP does not accept, before touching the database.
        if (!Validator.isCEP(cep)) {
            throw new ValidationException("Parametro invalido: cep");
        }
        
        cep = UtilitarioMascaras.removerMascara(cep.trim());
        
        String jpql = "SELECT l FROM Logradouro AS l WHERE TRIM(l.cep) LIKE :cep";

        // Every row sharing the CEP is returned, as an empty list when none match.
        List<Logradouro> logradouros = entityManager().createQuery(jpql, Logradouro.class)
                .setParameter("cep", cep)
                .getResultList();
        
        return logradouros;
        
    }

}
