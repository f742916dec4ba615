/*
 * Repository for Reg0000 header records. It lists the competência periods on file, fetches the
 * header of a module, and locates or closes the vigência of 'IC' modules for a municipality and
 * cnpj. Simple lookups go through the imjutil DAO using JPQL and a Filter of named parameters.
 * Period and vigência work uses native SQL on t_reg_0000, t_protocolo and t_modulo through the
 * entity manager.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000Repositorio;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.persistence.Query;

/**
 * Repositorio do Registro 0000
 */
public class Reg0000RepositorioJPA extends RepositorioAbstratoJPA<Reg0000> implements Reg0000Repositorio{

	@Inject
	public Reg0000RepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Reg0000.class);
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.dominio.registros.registro0000.Reg0000Repositorio#obterTodasCompetencias()
	 */
	@Override
	public Collection<String> obterTodasCompetencias() {
		// Null for both arguments means no restriction, so this lists competências across all
		// municipalities and institutions.
		return obterTodasCompetencias(null, null);
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.dominio.registros.registro0000.Reg0000Repositorio#obterTodasCompetencias(br.com.dalritec.desif.dominio.municipios.Municipio)
	 */
	@Override
	public Collection<String> obterTodasCompetencias(Municipio municipio) {
		return obterTodasCompetencias(municipio, null);
	}

	/* (non-Javadoc)
	 * @see br.com.dalritec.desif.dominio.registros.registro0000.Reg0000Repositorio#obterTodasCompetencias(br.com.dalritec.desif.dominio.municipios.Municipio, br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira)
	 */
	@Override
	public Collection<String> obterTodasCompetencias(Municipio municipio, InstituicaoFinanceira instituicao) {
		// WHERE 1 = 1 lets each optional restriction be appended with a leading AND whether or not
		// the other is present. With both arguments null the query has no restriction and still
		// ends in the descending sort.
		StringBuilder jpql = new StringBuilder();
		jpql.append("SELECT DISTINCT r.anoMesInicioCompetencia FROM Reg0000 r WHERE 1 = 1 ");

		Filter queryFilter = new Filter();
		if (municipio!=null) {
			jpql.append(" AND r.municipio.id = :municipioId ");
			queryFilter.add("municipioId", municipio.getId());
		}
		if (instituicao!=null) {
			jpql.append(" AND r.cnpj LIKE :cnpj ");
			queryFilter.add("!%cnpj!%", instituicao.getCnpjBase());
		}
		jpql.append(" ORDER BY r.anoMesInicioCompetencia DESC ");

		Collection<String> lista = this.dao().executeAll(new QueryAdapter(jpql.toString()), queryFilter);
		return lista;
	}

	@Override
	public long obterIdModuloInfoComuns(long idMunicipio, String cnpj, Date competenciaInicial, Date competenciaFinal) {
		// Both dates are bound as yyyy-MM-dd text rather than Date values, leaving the comparison
		// to the database.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Picks 'IC' headers for the municipality and cnpj whose competenciaInicial is at or
		// before the given start; descending order plus top 1 keeps the most recent one.
		Query query = this.entityManager().createNativeQuery(
				"select top 1 r0.id_modulo "
						+" FROM t_reg_0000 r0  "
						+" where  "
						+" r0.tipo_modulo_enum = 'IC' "
						+" and r0.id_municipio = ?1 "
						+"   and r0.cnpj = ?2 "
						+" and (  "
						+"		(   "
						+"			competenciaInicial <=  ?3 and competenciaFinal >= ?4 "
						+"		)  "
						+"		OR competenciaInicial <= ?3 "
						+"	) "
						+"	order by r0.competenciaInicial desc ");

		query.setParameter(1, idMunicipio);
		query.setParameter(2, cnpj);
		query.setParameter(3, dateFormat.format(competenciaInicial));
		query.setParameter(4, dateFormat.format(competenciaFinal));
		List<Long> idsInfoComuns = (List<Long>) query.getResultList();
		// An empty result gives 0 instead of an exception, so callers must treat 0 as not found.
		if (idsInfoComuns.size() > 0) {
			return idsInfoComuns.get(0);
		}

		return 0;
	}

	@Override
	public Reg0000 obterPorModulo(long idModulo) {
		StringBuilder jpql = new StringBuilder();
		jpql.append("SELECT r FROM Reg0000 r WHERE r.modulo.id = :idModulo");

		Filter queryFilter = new Filter();
		queryFilter.add("idModulo", idModulo);

		Reg0000 modulo = this.dao().execute(new QueryAdapter(jpql.toString()), queryFilter);
		return modulo;	
	}

	@Override
	public Long obterIdModuloInfoComunsParaApuracao(long idMunicipio, String cnpj,
			Date competenciaInicial) {
		// Accepts only modules with an APROVADO protocol whose vigência contains the date: either
		// the date lies between start and end, or the module is still open (null end) and started
		// on or before it. AND binds tighter than OR, so the second branch reads as start <= date
		// and end is null.
		Query query = this.entityManager().createNativeQuery(
				"select "
						+ "	top 1 r0.id_modulo "
						+ " FROM "
						+ "	t_reg_0000 r0 "
						+ "     inner join t_protocolo p on p.id_modulo = r0.id_modulo"
						+"	inner join t_modulo m on m.id = r0.id_modulo"
						+ " where "
						+ "     p.status = 'APROVADO' "
						+ "    and r0.tipo_modulo_enum = 'IC' "
						+ "    and r0.id_municipio = ?1 "
						+ "    and r0.cnpj = ?2 "
						+ "    and (?3 between m.data_inicio_vigencia and m.data_fim_vigencia OR "
						+ "    ?3 >= m.data_inicio_vigencia and m.data_fim_vigencia is null)  "
				);

		query.setParameter(1, idMunicipio);
		query.setParameter(2, cnpj);
		query.setParameter(3, competenciaInicial);

		// getSingleResult throws NoResultException when nothing matches, so unlike
		// obterIdModuloInfoComuns there is no fallback to zero.
		Long idsInfoComuns = (Long) query.getSingleResult();
		return idsInfoComuns;
	}

	@Override
	public void atualizaDataFimVigenciaModuloInfoComuns(Reg0000 reg0000U) {
		// Update with a FROM join: every open (null end) vigência of an 'IC' module for the same
		// municipality and cnpj whose protocol is APROVADO or RETROATIVO gets its end date set.
		Query queryU = this.entityManager().createNativeQuery(
				" update t_modulo set data_fim_vigencia = ?3 "
						+ " FROM t_reg_0000 r0 "
						+ "     inner join t_protocolo p on p.id_modulo = r0.id_modulo"
						+"	inner join t_modulo m on m.id = r0.id_modulo"
						+ " where "
						+ "     p.status in ('APROVADO', 'RETROATIVO') "
						+ "    and r0.tipo_modulo_enum = 'IC' "
						+ "    and r0.id_municipio = ?1 "
						+ "    and r0.cnpj = ?2 "
						+ "    and m.data_fim_vigencia is null "
				);

		queryU.setParameter(1, reg0000U.getMunicipio().getId());
		queryU.setParameter(2, reg0000U.getCnpj());
		// Calendar moves the new start back one month and rolls the year when needed, so a start
		// in January yields an end in December of the previous year.
		Calendar c = Calendar.getInstance();
		c.setTime(reg0000U.getCompetenciaInicial());
		// fim da vigencia anterior: mes anterior ao inicio da nova competencia
		c.add(Calendar.MONTH, -1);
		queryU.setParameter(3, c.getTime());
		queryU.executeUpdate();
	}

}
