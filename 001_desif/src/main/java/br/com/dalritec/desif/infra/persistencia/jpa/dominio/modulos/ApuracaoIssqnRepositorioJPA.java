/*
 * Saves an ISSQN assessment module built from the parsed lines of an imported file, and updates
 * related rows through a native SQL script. persistir sorts the lines by record type and saves the
 * module once to obtain its id. It then links 0430 and 0440 children to their 0400 parents, saves
 * again with the parents attached, and stores children without a parent directly through a DAO.
 * salvar wraps each merge in the unit of work, so each save commits on its own.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.modulos;

import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.conversores.ConversorDeRegistroPlanoEmRegistro;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.dao.jpa.JPADAO;
import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ApuracaoIssqnRepositorioJPA extends RepositorioAbstratoJPA<ApuracaoIssqn> implements ApuracaoIssqnRepositorio {

    @Inject
    public ApuracaoIssqnRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
        super(unidadeDeTrabalho, ApuracaoIssqn.class);
    }

    @Override
    public ApuracaoIssqn salvar(ApuracaoIssqn entidade) {
        if (entidade == null) {
            throw new ValidationException("Entidade nula ao salvar");
        }

        // merge is used so that both a new module and one returned from an earlier save can be
        // stored. The result is the managed copy, which callers must keep instead of the object
        // they passed.
        try {
            unidadeDeTrabalho.inicio();

            EntityManager manager = entityManager();
            ApuracaoIssqn entidadeSalva = manager.merge(entidade);

            unidadeDeTrabalho.confirmar();
            return entidadeSalva;
        } catch (Exception e) {
            // Rolls back only if the unit of work is still active, then rethrows the failure
            // wrapped in JPAException.
            if (unidadeDeTrabalho.estaAtiva()) {
                unidadeDeTrabalho.desfazer();
            }
            throw new JPAException("Erro ao salvar entidade: ", e);
        }
    }

    @Override
    public ApuracaoIssqn persistir(List<Plain> arquivo) {
        ApuracaoIssqn apuracaoIssqn = new ApuracaoIssqn();
        List<Reg0400ApuracaoIssqn> listReg0400 = new ArrayList<>();
        List<Reg0430> listReg0430 = new ArrayList<>();
        List<Reg0440> listReg0440 = new ArrayList<>();
        List<Reg0430> desgarradosReg0430 = new ArrayList<>();
        List<Reg0440> desgarradosReg0440 = new ArrayList<>();

        for (Plain plain : arquivo) {
            if (plain != null) {
                // Each non-null line is tagged as belonging to the AM module before conversion.
                // Null lines are skipped, and record types other than the four below are read but
                // ignored.
                plain.setModuloPertencente(TipoModuloEnum.AM);
                TipoRegistro tipoRegistro = TipoRegistro.convert(plain.getRegistro().getValor());

                switch (tipoRegistro) {
                    case REG_0000:
                        apuracaoIssqn.setReg0000((Reg0000) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                    case REG_0400:
                        listReg0400.add((Reg0400ApuracaoIssqn) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                    case REG_0430:
                        listReg0430.add((Reg0430) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                    case REG_0440:
                        listReg0440.add((Reg0440) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                }
            }
        }

        Boolean isEncontrado = false;

        // This first save gives the module the id that each child records through setModulo below.
        apuracaoIssqn = salvar(apuracaoIssqn);

        Iterator<Reg0430> iReg0430 = listReg0430.iterator();
        while (iReg0430.hasNext()) {
            isEncontrado = false;
            Reg0430 _reg = iReg0430.next();

            _reg.setModulo(apuracaoIssqn.getId());

            // A 0430 is linked to the first 0400 whose dependency code matches, ignoring case;
            // with no match it is kept aside as an orphan.
            for (Reg0400ApuracaoIssqn reg : listReg0400) {
                if (reg.getCodigoDependencia().equalsIgnoreCase(_reg.getCodigoDependencia())) {
                    reg.addReg0430(_reg);
                    isEncontrado = true;
                    break;
                }
            }
            if (!isEncontrado) {
                desgarradosReg0430.add(_reg);
            }
        }

        Iterator<Reg0440> iReg0440 = listReg0440.iterator();
        while (iReg0440.hasNext()) {
            isEncontrado = false;
            Reg0440 _reg = iReg0440.next();

            _reg.setModulo(apuracaoIssqn.getId());

            for (Reg0400ApuracaoIssqn reg : listReg0400) {
                // 0440 children are matched by comparing the 0400's unified CNPJ with their own
                // CNPJ instead of the dependency code, again ignoring case and taking the first
                // match only.
                if (reg.getCnpjUnif().equalsIgnoreCase(_reg.getCnpj())) {
                    reg.addReg0440(_reg);
                    isEncontrado = true;
                    break;
                }
            }

            if (!isEncontrado) {
                desgarradosReg0440.add(_reg);
            }
        }

        apuracaoIssqn.addAllReg0400(listReg0400);
        // The second save stores the module with its 0400 records and their linked children; the
        // returned copy replaces the local reference.
        apuracaoIssqn = salvar(apuracaoIssqn);

        // Orphan children are written after both module saves, through a DAO over the repository's
        // entity manager. They carry the module id but have no 0400 parent.
        DAO<Reg0430> daoReg0430 = new JPADAO<>(Reg0430.class, entityManager());
        for (Reg0430 reg : desgarradosReg0430) {
            reg.setModulo(apuracaoIssqn.getId());
        }
        daoReg0430.addAll(desgarradosReg0430);

        DAO<Reg0440> daoReg0440 = new JPADAO<>(Reg0440.class, entityManager());
        for (Reg0440 reg : desgarradosReg0440) {
            reg.setModulo(apuracaoIssqn.getId());
        }
        daoReg0440.addAll(desgarradosReg0440);

        return apuracaoIssqn;
    }

    @Override
    public void atualizarRelacionamento(InformacoesComuns infocomum) {
        // Loads the SQL text from the classpath; the script must take two positional parameters.
        String sql = Convert.toString(getClass().getResourceAsStream("/META-INF/sql/AtualizarRelacionamentoInfocomum.sql"));

        EntityManager sessao = entityManager();
        // The transaction begins before the try, so any runtime failure while building or running
        // the query rolls it back and rethrows the original exception.
        sessao.getTransaction().begin();

        try {
            Query query = sessao.createNativeQuery(sql);
            // An EclipseLink hint that sets the JDBC parameter delimiter to the pipe character for
            // this native query.
            query.setHint("eclipselink.jdbc.parameter-delimiter", "|");

            // Parameter 1 is the municipality id of the common information's 0000 record, passed
            // as a Long; parameter 2 is that record's CNPJ.
            query.setParameter(1, Long.valueOf(infocomum.getReg0000().getMunicipio().getId()));
            query.setParameter(2, infocomum.getReg0000().getCnpj());

            query.executeUpdate();
            sessao.getTransaction().commit();
        } catch (RuntimeException e) {
            if (sessao.getTransaction().isActive()) {
                sessao.getTransaction().rollback();
            }
            throw e;
        }
    }
}
