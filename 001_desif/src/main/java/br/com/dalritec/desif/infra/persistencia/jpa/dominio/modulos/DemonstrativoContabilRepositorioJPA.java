/*
 * Imports an accounting statement module from the parsed lines of a file, and checks whether one
 * was already imported for a CNPJ. persistir groups the lines by record type, saves the module,
 * links 0410 and 0420 children to their 0400 parents, and stores unmatched children through DAOs
 * from the injected factory. existeDeclaracaoAnterior counts DC modules for the CNPJ imported
 * within a window of two calendar years.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.modulos;

import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.conversores.ConversorDeRegistroPlanoEmRegistro;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0420;
import br.com.dalritec.desif.infra.injecao.FabricaDoSistema;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class DemonstrativoContabilRepositorioJPA extends RepositorioAbstratoJPA<DemonstrativoContabil> implements DemonstrativoContabilRepositorio {

    /**
     * Factory used only for the DAOs that store children with no matching 0400.
     */
    private FabricaDoSistema fabrica;

    @Inject
    public DemonstrativoContabilRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho, FabricaDoSistema fabrica) {
        super(unidadeDeTrabalho, DemonstrativoContabil.class);
        this.fabrica = fabrica;
    }

    /**
     * Builds the module from the parsed lines in the same way as the ApuracaoIssqn import, but
     * with 0410 and 0420 children. Both child types are matched to their 0400 by dependency code,
     * and the module is saved before and after linking.
     */
    @Override
    public DemonstrativoContabil persistir(List<Plain> arquivo) {
        // Children are collected in their own lists first because they can only be linked once
        // every 0400 record of the file is known, whatever the line order.
        DemonstrativoContabil demonstrativoContabil = new DemonstrativoContabil();
        List<Reg0400DemonstrativoContabil> listReg0400 = new ArrayList<>();
        List<Reg0410> listReg0410 = new ArrayList<>();
        List<Reg0420> listReg0420 = new ArrayList<>();

        List<Reg0410> desgarradosReg0410 = new ArrayList<>();
        List<Reg0420> desgarradosReg0420 = new ArrayList<>();
        for (Plain plain : arquivo) {
            if (plain != null) {
                // Each non-null line is marked as part of the DC module before conversion. Null
                // lines are skipped, and other record types fall through the switch unused.
                plain.setModuloPertencente(TipoModuloEnum.DC);
                TipoRegistro tipoRegistro = TipoRegistro.convert(plain.getRegistro().getValor());

                switch (tipoRegistro) {
                    case REG_0000:
                        demonstrativoContabil.setReg0000((Reg0000) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                    case REG_0400:
                        listReg0400.add((Reg0400DemonstrativoContabil) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                    case REG_0410:
                        listReg0410.add((Reg0410) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                    case REG_0420:
                        listReg0420.add((Reg0420) ConversorDeRegistroPlanoEmRegistro.execute(plain));
                        break;
                }
            }
        }

        Boolean isEncontrado = false;

        // This save assigns the id that each child records through setModulo before linking.
        demonstrativoContabil = salvar(demonstrativoContabil);

        Iterator<Reg0410> iReg0410 = listReg0410.iterator();
        while (iReg0410.hasNext()) {
            isEncontrado = false;
            Reg0410 _reg = iReg0410.next();

            _reg.setModulo(demonstrativoContabil.getId());

            // The first matching 0400 wins; the dependency code comparison ignores case, so ABC
            // and abc link together.
            for (Reg0400DemonstrativoContabil reg : listReg0400) {
                if (reg.getCodigoDependencia().equalsIgnoreCase(_reg.getCodigoDependencia())) {
                    reg.addReg0410(_reg);
                    isEncontrado = true;
                    break;
                }
            }
            if (!isEncontrado) {
                desgarradosReg0410.add(_reg);
            }
        }

        Iterator<Reg0420> iReg0420 = listReg0420.iterator();
        while (iReg0420.hasNext()) {
            isEncontrado = false;
            Reg0420 _reg = iReg0420.next();

            _reg.setModulo(demonstrativoContabil.getId());

            // Same first-match, case-insensitive rule as for 0410; an unmatched 0420 goes to the
            // orphan list.
            for (Reg0400DemonstrativoContabil reg : listReg0400) {
                if (reg.getCodigoDependencia().equalsIgnoreCase(_reg.getCodigoDependencia())) {
                    reg.addReg0420(_reg);
                    isEncontrado = true;
                    break;
                }
            }

            if (!isEncontrado) {
                desgarradosReg0420.add(_reg);
            }
        }

        // addAllReg0400 attaches the parents, which by now hold their linked children, to the
        // module.
        demonstrativoContabil.addAllReg0400(listReg0400);

        // Saved again with the linked 0400 records attached.
        demonstrativoContabil = salvar(demonstrativoContabil);
        // Orphans carry the saved module id but no 0400 parent, and are written after the module's
        // second save.
        DAO<Reg0410> daoReg0410 = fabrica.construirDAO(Reg0410.class);
        for (Reg0410 reg : desgarradosReg0410) {
            reg.setModulo(demonstrativoContabil.getId());
        }
        daoReg0410.addAll(desgarradosReg0410);

        DAO<Reg0420> daoReg0420 = fabrica.construirDAO(Reg0420.class);
        for (Reg0420 reg : desgarradosReg0420) {
            reg.setModulo(demonstrativoContabil.getId());
        }
        daoReg0420.addAll(desgarradosReg0420);

        return demonstrativoContabil;
    }

    @Override
    public boolean existeDeclaracaoAnterior(String cnpj) {
        StringBuilder sql = new StringBuilder();
        // JPQL over the AbstractModulo entity; the type condition limits the count to DC modules.
        sql.append("SELECT COUNT(r.id) FROM AbstractModulo ");
        sql.append("r WHERE r.cnpjResponsavelModulo = :cnpj AND ");
        sql.append("r.tipoModuloEnum = :moduloArquivo ");
        sql.append("AND r.dataImportacao BETWEEN :dataInicial AND :dataFinal");

        Filter filter = new Filter();
        filter.add("cnpj", cnpj);
        filter.add("moduloArquivo", TipoModuloEnum.DC);

        // Example: for a run in year Y, the window is 1 January of Y-1 to 31 December of Y. An
        // earlier DC import for the same CNPJ from last year or this year therefore makes the
        // result true.
        Calendar initialCalendar = Calendar.getInstance();
        // roll moves only the year back one, so a run in year Y starts at 1 January of Y-1,
        // 00:00:00.
        initialCalendar.roll(Calendar.YEAR, -1);
        initialCalendar.set(Calendar.MONTH, Calendar.JANUARY);
        initialCalendar.set(Calendar.DAY_OF_MONTH, 1);
        initialCalendar.set(Calendar.HOUR_OF_DAY, 0);
        initialCalendar.set(Calendar.MINUTE, 0);
        initialCalendar.set(Calendar.SECOND, 0);

        Calendar finalCalendar = Calendar.getInstance();
        // The end is 31 December of the current year at 23:59:59.
        finalCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
        finalCalendar.set(Calendar.DAY_OF_MONTH, 31);
        finalCalendar.set(Calendar.HOUR_OF_DAY, 23);
        finalCalendar.set(Calendar.MINUTE, 59);
        finalCalendar.set(Calendar.SECOND, 59);

        // Calendar objects are passed as the date parameters; the count is cast to Long, the type
        // a JPQL COUNT returns.
        filter.add("dataInicial", initialCalendar);
        filter.add("dataFinal", finalCalendar);

        Query query = new QueryAdapter(sql.toString());
        long total = (Long) dao().execute(query, filter);

        // Any count above zero, including several matches, means an earlier declaration exists.
        return total > 0;
    }

}
