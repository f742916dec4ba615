/*
 * Stores and looks up neighbourhood (Bairro) entities through JPA. Searches use an anonymous
 * BuscadorGenerico: its where and orderByColumn hooks turn a FiltroBusca into a JPQL condition,
 * named parameters and a sort column, and its buscar then runs the query. A duplicate check counts
 * other rows with the same name in the same municipality. Saving runs a merge inside the inherited
 * unit of work and rolls back on any failure.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.localizacao;

import br.com.dalritec.desif.dominio.localizacao.Bairro;
import br.com.dalritec.desif.dominio.localizacao.BairroFiltroBusca;
import br.com.dalritec.desif.dominio.localizacao.BairroRepositorio;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class BairroRepositorioJPA extends RepositorioAbstratoJPA<Bairro> implements BairroRepositorio{
    
    
    
    @Inject
    public BairroRepositorioJPA (UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, Bairro.class) ;
    }

    

    @Override
    public ResultadoBusca<Bairro> buscar(FiltroBusca filtro) {
        
        // The anonymous subclass overrides only the two hooks below; building and running the full
        // query is left to buscador.buscar.
        BuscadorGenerico<Bairro> buscador = new BuscadorGenerico<Bairro>(dao(), Bairro.class) {

            @Override
            protected String where(FiltroBusca filtroBusca, Filter filter) {
                
                // Starting with the always-true rule 1 = 1 lets each later condition be appended
                // with AND, whether or not an earlier one was added.
                WhereBuilder where = WhereBuilder.para("o").regra("1 = 1");

                if (filtroBusca instanceof BairroFiltroBusca) {

                    BairroFiltroBusca bairroFiltroBusca = (BairroFiltroBusca) filtroBusca;
                    // A municipality id of 0 means none was chosen, so no municipality restriction
                    // or parameter is added.
                    if (((BairroFiltroBusca) filtroBusca).getIdMunicipio() != 0) {
                        where.AND().campo("municipio.id").regra("= :idMunicipio");
                        filter.add("idMunicipio", bairroFiltroBusca.getIdMunicipio());
                    }   

                }

                // The free text is tried against three columns joined by OR and wrapped in
                // parentheses, so the ORs stay grouped under a single AND and the municipality
                // restriction above still applies.
                if (filtroBusca.estaPreenchido()) {
                    where.
                        AND().regra("(").
                        campo("nome").regra("LIKE :nome").
                        OR().
                        campo("municipio.nome").regra("LIKE :municipioNome").
                        OR().
                        campo("municipio.uf").regra("LIKE :municipioUf").
                        regra(")");
                
                    
                    // The same text is bound under three names, one for each placeholder in the
                    // group.
                    filter.add("nome", filtroBusca.getTexto());
                    filter.add("municipioNome", filtroBusca.getTexto());
                    filter.add("municipioUf", filtroBusca.getTexto());
                    
                }
                
                return where.montar();
                
            }

            @Override
            protected String orderByColumn(FiltroBusca filtroBusca) {
                
                // Indexes 0 to 2 map to nome, municipio.nome and municipio.uf in that order; any
                // other index falls back to the inherited ordering.
                switch(filtroBusca.getOrdenacao().getColuna()) {
                    
                    case 0:
                        return campo("nome");
                    case 1:
                        return campo("municipio.nome");
                    case 2:
                        return campo("municipio.uf");
                    default:
                        return super.orderByColumn(filtroBusca);
                    
                }
                
            }
            
        }; 
        
        ResultadoBusca<Bairro> resultado = buscador.buscar(filtro);
        return resultado;
        
    }
    
    @Override
    public boolean jaEstaSalvo(Bairro bairro) {
        
        
        // Each part the query needs is checked first, so a missing name, municipality or
        // municipality id fails with ValidationException before any query is built.
        if (bairro == null) {
            throw new ValidationException("Parametro invalido: bairro");
        }
        
        if (bairro.getNome() == null) {
            throw new ValidationException("Parametro invalido: bairro.nome");
        }
        
        if (bairro.getMunicipio() == null) {
            throw new ValidationException("Parametro invalido: bairro.municipio");
        }
        
        if (bairro.getMunicipio().getId() == 0) {
            throw new ValidationException("Parametro invalido: bairro.municipio.id");
        }
                
        // The row's own id is excluded so an already saved bairro does not match itself; e.g. when
        // bairro 5 is saved again with its name unchanged and row 5 is the only match, the count
        // is 0.
        Query query = new QueryAdapter("SELECT COUNT(b) FROM Bairro AS b WHERE b.nome LIKE :nome AND b.municipio.id = :idMunicipio AND b.id != :idBairro");
        Filter filtro = new Filter();
        filtro.add("!%nome!%", bairro.getNome());
        filtro.add("idMunicipio", bairro.getMunicipio().getId());
        filtro.add("idBairro", bairro.getId());
        
        long bairros = dao().execute(query, filtro) ;
        // Any other matching row, even one, marks the bairro as already saved.
        return bairros > 0;
        
    }

    @Override
    public Bairro salvar(Bairro entidade) {
        
        if (entidade == null) {
            throw new ValidationException("Entidade nula ao salvar");
        }
        
        try {
            
            
            // The shared unit of work is started here; merge and confirmar must run inside it.
            unidadeDeTrabalho.inicio();
            
            EntityManager manager = entityManager();
            
            // merge returns a managed copy, so callers must use the returned instance, not the
            // argument, to see the saved state.
            Bairro entidadeSalva = manager.merge(entidade);
            
            unidadeDeTrabalho.confirmar();
        
            return entidadeSalva;
            
        }
        catch(Exception e) {
            
            // Rollback is attempted only while the transaction is still active, since the failure
            // may come at a point where none is open; every failure is then rethrown wrapped in
            // JPAException.
            if (unidadeDeTrabalho.estaAtiva()) {
                unidadeDeTrabalho.desfazer();
            }
            
            throw new JPAException("Erro ao salvar entidade: ", e);
            
        }
    }
    
    /**
     * Looks up a stored bairro by name and municipality id and returns it; when none is found, the
     * given bairro is merged and the managed copy returned.
     */
    private Bairro verificaBairroSalvo(Bairro bairro) {
        Query query = new QueryAdapter("SELECT b FROM Bairro AS b WHERE b.nome LIKE :nome AND idMunicipio = :idMunicipio");
        Filter filtro = new Filter();
        filtro.add("nome", bairro.getNome());
        filtro.add("idMunicipio", bairro.getMunicipio().getId());
        
        Bairro bairroSalvo = dao().execute(query, filtro);
        if (bairroSalvo == null) {
            EntityManager manager = entityManager();
            Bairro entidadeSalva = manager.merge(bairro);
            return entidadeSalva;
        }
        else {
            return bairroSalvo;
        }
    }
    
}
