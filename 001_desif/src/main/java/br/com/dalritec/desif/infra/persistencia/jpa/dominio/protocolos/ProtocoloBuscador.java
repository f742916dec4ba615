/*
 * Builds the JPQL WHERE clause and ORDER BY column for protocol searches. The clause always starts
 * from "1 = 1", so a filter that is not a ProtocoloFiltroBusca yields a clause with no
 * restriction. Each criterion of a ProtocoloFiltroBusca that is set appends one AND condition and
 * puts its parameter into jpqlfilter under the matching name. The criteria cover send date range,
 * competence range, protocol number, module, institution CNPJ, status and municipality.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.protocolos;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloFiltroBusca;
import br.com.dalritec.desif.dominio.protocolos.StatusDoProtocolo;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.WhereBuilder;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Validator;

import java.util.Calendar;
import java.util.Date;

public class ProtocoloBuscador extends BuscadorGenerico<Protocolo> {

	public ProtocoloBuscador(DAO<Protocolo> dao) {
		super(dao, Protocolo.class);
	}

	@Override
	protected String where(FiltroBusca filtro, Filter jpqlfilter) {
		final WhereBuilder where = WhereBuilder.para("o").regra("1 = 1");

		if (filtro instanceof ProtocoloFiltroBusca) {

			final ProtocoloFiltroBusca filtroProtocolo = (ProtocoloFiltroBusca) filtro;

			filtrarDataEnvio(jpqlfilter, where, filtroProtocolo);

			filtrarCompetencia(jpqlfilter, where, filtroProtocolo);

			// Only a protocol value of exactly 13 characters is used; shorter or longer input adds
			// no number condition.
			if (Validator.isValid(new String[] { filtroProtocolo.getProtocolo() })
					&& filtroProtocolo.getProtocolo().length() == 13) {
				where.AND().campo("numero").regra("LIKE :numeroProtocolo");
				jpqlfilter.add("!%numeroProtocolo!%", filtroProtocolo.getProtocolo());
			}

			// A module of TipoModuloEnum.$ adds no module condition.
			if (filtroProtocolo.getModulo() != TipoModuloEnum.$) {
				final TipoModuloEnum modulo = filtroProtocolo.getModulo();
				where.AND().campo("tipoModuloEnum").regra("= :modulo");
				jpqlfilter.add("modulo", modulo);
			}

			// The null check comes before the validity check on the institution value.
			if (filtroProtocolo.getInstituicao() != null
					&& Validator.isValid(new String[] { filtroProtocolo.getInstituicao() })) {
				where.AND().campo("modulo.reg0000.cnpj").regra("LIKE :instituicao");
				jpqlfilter.add("!%instituicao!%", filtroProtocolo.getInstituicao());
			}
			
			// Status NENHUM, like a status that fails validation, adds no status condition.
			if(Validator.isValid(new Object[] { filtroProtocolo.getStatus() }) && filtroProtocolo.getStatus() != StatusDoProtocolo.NENHUM){
				where.AND().campo("status").regra(" = :status ");
				jpqlfilter.add("status", filtroProtocolo.getStatus());
			}
			
			// A municipality id of zero or less adds no municipality condition.
			if(filtroProtocolo.getMunicipio() > 0){
				where.AND().campo("municipio.id").regra(" = :municipio ");
				jpqlfilter.add("municipio", filtroProtocolo.getMunicipio());
			}
		}

		return where.montar();
	}

	/**
	 * Applies only when both dates are present; a single date adds nothing. The range is widened
	 * to whole days: an initial value at 15:30 becomes 00:00:00.000 of that day, and a final value
	 * at 08:00 becomes 23:59:59.999 of its day. Because BETWEEN is inclusive, protocols sent at
	 * any time on the final day still match.
	 */
	private void filtrarDataEnvio(Filter jpqlfilter, WhereBuilder where, ProtocoloFiltroBusca filtroProtocolo) {
		if (filtroProtocolo.getDataEnvioInical() != null && filtroProtocolo.getDataEnvioFinal() != null) {

			// Calendar.getInstance uses the default time zone, so day boundaries follow the
			// server's zone.
			Calendar calendarInicio = Calendar.getInstance();
			Calendar calendarFim = Calendar.getInstance();

			calendarInicio.setTime(filtroProtocolo.getDataEnvioInical());
			// início do dia da data inicial
			calendarInicio.set(Calendar.HOUR_OF_DAY, 0);
			calendarInicio.set(Calendar.MINUTE, 0);
			calendarInicio.set(Calendar.SECOND, 0);
			calendarInicio.set(Calendar.MILLISECOND, 0);
			final Date dataInicio = calendarInicio.getTime();

			calendarFim.setTime(filtroProtocolo.getDataEnvioFinal());
			// todo horário da data final máximo
			calendarFim.set(Calendar.HOUR_OF_DAY, 23);
			calendarFim.set(Calendar.MINUTE, 59);
			calendarFim.set(Calendar.SECOND, 59);
			calendarFim.set(Calendar.MILLISECOND, 999);
			final Date dataFim = calendarFim.getTime();

			where.AND().campo("data").regra("BETWEEN :dataInicio AND :dataFim");
			jpqlfilter.add("dataInicio", dataInicio);
			jpqlfilter.add("dataFim", dataFim);
		}
	}

	/**
	 * Each bound is independent and active only when greater than zero. The initial bound tests
	 * the start-of-competence field and the final bound tests the end-of-competence field. Both
	 * fields are cast to integer so they are compared as numbers, not as text.
	 */
	private void filtrarCompetencia(Filter jpqlfilter, WhereBuilder where, ProtocoloFiltroBusca filtroProtocolo) {
		if (filtroProtocolo.getCompetenciaInical() > 0) {
			where.AND().regra(" cast( ").campo("modulo.reg0000.anoMesInicioCompetencia")
					.regra("as integer) >= :competenciaInicial");
			jpqlfilter.add("competenciaInicial", filtroProtocolo.getCompetenciaInical());
		}

		if (filtroProtocolo.getCompetenciaFinal() > 0) {
			where.AND().regra(" cast( ").campo("modulo.reg0000.anoMesFimCompetencia")
					.regra(" as integer) <= :competenciaFinal");
			jpqlfilter.add("competenciaFinal", filtroProtocolo.getCompetenciaFinal());
		}
	}

	@Override
	protected String orderByColumn(FiltroBusca filtro) {
		// Sort column indexes 0 to 6 map to number, module type, status, date, competence start,
		// municipality name and institution name. Any other index falls back to the superclass.
		switch (filtro.getOrdenacao().getColuna()) {
		case 0:
			return campo("numero");
		case 1:
			return campo("tipoModuloEnum");
		case 2:
			return campo("status");
		case 3:
			return campo("data");
		case 4:
			return campo("modulo.reg0000.anoMesInicioCompetencia");
		case 5:
			// municipio
			return campo("municipio.nome");
		case 6:
			// instituição
			return campo("modulo.reg0000.nome");
		default:
			return super.orderByColumn(filtro);
		}
	}
}
