/*
 * Turns a log search filter into a JPQL WHERE clause and a sort column for LogDoSistema, adding
 * the matching named parameters to the Filter passed in. Each filled field of
 * LogSistemaFiltroBusca adds one AND condition. The date range is widened to whole days before it
 * is added.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.logging;

import br.com.dalritec.desif.dominio.logging.LogDoSistema;
import br.com.dalritec.desif.dominio.logging.LogSistemaFiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;
import br.com.dalritec.desif.infra.utils.UtilitarioMascaras;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Validator;

import java.util.Calendar;
import java.util.Date;

public class LogSistemaBuscador extends BuscadorGenerico<LogDoSistema> {

    public LogSistemaBuscador(DAO<LogDoSistema> dao) {
        super(dao, LogDoSistema.class);
    }

    @Override
    protected String where(FiltroBusca filtro, Filter jpqlfilter) {
        // Starts from the always-true rule 1 = 1 so that every optional condition below can be
        // prefixed with AND. A filter of any other type yields just that rule, which matches all
        // rows.
        WhereBuilder where = WhereBuilder.para("o").regra("1 = 1");
        if (filtro instanceof LogSistemaFiltroBusca) {
            LogSistemaFiltroBusca filtroLog = (LogSistemaFiltroBusca) filtro;
            // The date condition is added only when both ends are set; a single date on its own is
            // ignored.
            if (filtroLog.getDataInicial() != null && filtroLog.getDataFinal() != null) {
                filtrarData(jpqlfilter, where, filtroLog);
            }
            if (Validator.isValid(filtroLog.getIdentificador())) {
                where.AND().campo("identificador").regra("LIKE :identificador");
                jpqlfilter.add("!%identificador!%", filtroLog.getIdentificador());
            }
            if (Validator.isValid(filtroLog.getTipo())) {
                where.AND().campo("tipo").regra("LIKE :tipo");
                jpqlfilter.add("!%tipo!%", filtroLog.getTipo());
            }
            // The typed user and the admin flag exclude each other. When indicaAdmin is set, the
            // typed user is ignored and the value admin is used instead, so :usuario is bound at
            // most once. A typed user has its mask removed before it is matched.
            if (Validator.isValid(filtroLog.getUsuario()) && !filtroLog.isIndicaAdmin()) {
                where.AND().campo("usuario").regra("LIKE :usuario");
                jpqlfilter.add("!%usuario!%", UtilitarioMascaras.removerMascara(filtroLog.getUsuario()));
            }
            if (filtroLog.isIndicaAdmin()) {
                where.AND().campo("usuario").regra("LIKE :usuario");
                jpqlfilter.add("!%usuario!%", "admin");
            }
            if (Validator.isValid(filtroLog.getOrigem())) {
                where.AND().campo("origem").regra("LIKE :origem");
                jpqlfilter.add("!%origem!%", filtroLog.getOrigem());
            }
            if (Validator.isValid(filtroLog.getMensagem())) {
                where.AND().campo("mensagem").regra("LIKE :mensagem");
                jpqlfilter.add("mensagem", filtroLog.getMensagem());
            }
        }
        return where.montar();
    }

    private void filtrarData(Filter jpqlfilter, WhereBuilder where, LogSistemaFiltroBusca filtroLog) {
        // Example: a start and end on the same day give the range 00:00:00.000 to 23:59:59.998 of
        // that day, and BETWEEN includes both ends. Both calendars use the default time zone.
        Calendar calendarInicio = Calendar.getInstance();
        Calendar calendarFim = Calendar.getInstance();

        calendarInicio.setTime(filtroLog.getDataInicial());
        calendarInicio.set(Calendar.HOUR_OF_DAY, 0);
        calendarInicio.set(Calendar.MINUTE, 0);
        calendarInicio.set(Calendar.SECOND, 0);
        calendarInicio.set(Calendar.MILLISECOND, 0);
        Date dataInicio = calendarInicio.getTime();

        calendarFim.setTime(filtroLog.getDataFinal());
        calendarFim.set(Calendar.HOUR_OF_DAY, 23);
        calendarFim.set(Calendar.MINUTE, 59);
        calendarFim.set(Calendar.SECOND, 59);
        calendarFim.set(Calendar.MILLISECOND, 998);
        Date dataFim = calendarFim.getTime();

        where.AND().campo("data").regra("BETWEEN :dataInicio AND :dataFim");
        jpqlfilter.add("dataInicio", dataInicio);
        jpqlfilter.add("dataFim", dataFim);
    }

    @Override
    protected String orderByColumn(FiltroBusca filtro) {
        // Sort column indexes 0 to 3 map to tipo, data, usuario and origem; any other index falls
        // back to the superclass ordering.
        switch (filtro.getOrdenacao().getColuna()) {
            case 0:
                return campo("tipo");
            case 1:
                return campo("data");
            case 2:
                return campo("usuario");
            case 3:
                return campo("origem");
            default:
                return super.orderByColumn(filtro);
        }
    }
}
