/*
 * Sums, counts and checks over Reg0430, Reg0440 and Reg0400ApuracaoIssqn data for one module,
 * using JPQL run through the inherited dao() and one native SQL query run through entityManager().
 * Each public sum method guards its Reg0440 argument and then passes it, with a FiltroSoma value,
 * to one of three private builders. Each builder appends optional LIKE clauses and their Filter
 * entries to a base query. That query is scoped to the Reg0440's rate and to the module of its
 * Reg0400. Null sums come back as zero, and other sums are cut to two decimals. The existence
 * checks compare counts, and the totals method returns one value per selected column.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.instituicoes.MotivoNaoExigibilidade;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class Reg0400ApuracaoIssqnRepositorioJPA extends AbstractReg0400RepositorioJPA<Reg0400ApuracaoIssqn>
		implements Reg0400ApuracaoIssqnRepositorio {

	@Inject
	public Reg0400ApuracaoIssqnRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Reg0400ApuracaoIssqn.class);
	}

	/**
	 * Chooses which optional clauses a sum builder appends. Nenhum adds none. PorCnpj adds the
	 * CNPJ, plus the dependency code in the receipt and deduction sums. PorCodigoDesif adds the
	 * DESIF code. PorCodigoDesifCnpj adds both groups.
	 */
	private enum FiltroSoma {
		Nenhum,
		PorCnpj,
		PorCodigoDesif,
		PorCodigoDesifCnpj
	}

	@Override
	public BigDecimal obterSomaReceitaReg0430(Reg0440 reg0440) {
		// The null checks run first so that getReg0400().getModulo() is only reached on a non-null
		// Reg0400. Any failed check returns zero without running a query.
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo())) {
			return BigDecimal.ZERO;
		}
		return obterSomaReceita(reg0440, FiltroSoma.Nenhum);
	}

	@Override
	public BigDecimal obterSomaReceitaReg0430PorCnpj(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(),
				reg0440.getCodigoDependencia(), reg0440.getCnpj())) {
			return BigDecimal.ZERO;
		}
		return obterSomaReceita(reg0440, FiltroSoma.PorCnpj);
	}

	@Override
	public BigDecimal obterSomaReceitaReg0430PorCodigoDesif(Reg0440 reg0440) {
		// This is the same kind of guard as the other sum methods, written as nested ifs, and
		// every failing path returns zero.
		if (reg0440 != null && reg0440.getReg0400() != null) {
			if (!Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(),
					reg0440.getCodigoDesif())) {
				return BigDecimal.ZERO;
			}
			return obterSomaReceita(reg0440, FiltroSoma.PorCodigoDesif);
		}
		return BigDecimal.ZERO;
	}

	@Override
	public BigDecimal obterSomaReceitaReg0430PorCodigoDesifCnpj(Reg0440 reg0440) {
		if (reg0440 != null && reg0440.getReg0400() != null) {
			if (!Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(), reg0440.getCodigoDesif(),
					reg0440.getCodigoDependencia(), reg0440.getCnpj())) {
				return BigDecimal.ZERO;
			}
			return obterSomaReceita(reg0440, FiltroSoma.PorCodigoDesifCnpj);
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Builds JPQL over Reg0430 for the rate, a motivoNaoExigibilidade of NENHUM and the module id,
	 * then appends LIKE clauses picked by tipo. Every appended clause needs a matching Filter
	 * entry, or the query is left with an unbound parameter.
	 */
	private BigDecimal obterSomaReceita(Reg0440 reg0440, FiltroSoma tipo) {
		StringBuilder jpql = new StringBuilder()
				.append("SELECT SUM(r.receitaDeclarada) FROM Reg0430 r ")
				.append("WHERE r.aliquotaIssqn = :aliquotaIssqn ")
				.append("AND r.motivoNaoExigibilidade = :motivoNaoExigibilidade ")
				.append("AND r.reg0400.modulo.id = :modulo ");

		Filter filter = new Filter()
		        .add("aliquotaIssqn", reg0440.getAliquotaIssqn())
		        .add("motivoNaoExigibilidade", MotivoNaoExigibilidade.NENHUM)
				.add("modulo", reg0440.getReg0400().getModulo().getId());
		if (tipo == FiltroSoma.PorCnpj || tipo == FiltroSoma.PorCodigoDesifCnpj) {
			jpql.append("AND r.codigoDependencia LIKE :codigoDependencia ")
					.append("AND r.reg0400.cnpjUnif LIKE :cnpj ");
			// LIKE parameters are added under keys wrapped in !% markers, while the JPQL names
			// them plainly, so keep both spellings in step. The dependency code is read from the
			// Reg0400, not from the Reg0440.
			filter.add("!%codigoDependencia!%", reg0440.getReg0400().getCodigoDependencia())
					.add("!%cnpj!%", reg0440.getCnpj());
		}
		if (tipo == FiltroSoma.PorCodigoDesif || tipo == FiltroSoma.PorCodigoDesifCnpj) {
			jpql.append("AND r.tributacao.codigoDesif LIKE :codigoDesif ");
			filter.add("!%codigoDesif!%", reg0440.getCodigoDesif());
		}

		BigDecimal sum = dao().execute(
				new QueryAdapter(jpql.toString()), filter);
		// SUM yields null when no row matches, and that becomes zero. Otherwise the scale is cut
		// to two places toward negative infinity, so 10.129 gives 10.12 and -10.121 gives -10.13.
		sum = (sum == null) ? BigDecimal.ZERO : sum.setScale(2, RoundingMode.FLOOR);
		return sum;
	}

	@Override
	public BigDecimal obterSomaDeducaoReg0430(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo())) {
			return BigDecimal.ZERO;
		}
		return obterSomaDeducao(reg0440, FiltroSoma.Nenhum);
	}

	@Override
	public BigDecimal obterSomaDeducaoReg0430PorCnpj(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(), reg0440.getCnpj(), reg0440.getReg0400().getCodigoDependencia())) {
			return BigDecimal.ZERO;
		}
		return obterSomaDeducao(reg0440, FiltroSoma.PorCnpj);
	}

	@Override
	public BigDecimal obterSomaDeducaoReg0430PorCodigoDesif(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(),reg0440.getReg0400().getModulo(), reg0440.getCodigoDesif())) {
			return BigDecimal.ZERO;
		}
		return obterSomaDeducao(reg0440, FiltroSoma.PorCodigoDesif);
	}

	@Override
	public BigDecimal obterSomaDeducaoReg0430PorCodigoDesifCnpj(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(), reg0440.getCodigoDesif(), reg0440.getCnpj(), reg0440.getReg0400().getCodigoDependencia())) {
			return BigDecimal.ZERO;
		}
		return obterSomaDeducao(reg0440, FiltroSoma.PorCodigoDesifCnpj);
	}

	/**
	 * Has the same shape as obterSomaReceita but sums deducoesReceitaDeclarada. The clause and
	 * filter pairs of the two builders match line for line.
	 */
	private BigDecimal obterSomaDeducao(Reg0440 reg0440, FiltroSoma tipo) {
		StringBuilder jpql = new StringBuilder()
				.append("SELECT SUM(r.deducoesReceitaDeclarada) FROM Reg0430 r ")
				.append("WHERE r.aliquotaIssqn = :aliquotaIssqn ")
				.append("AND r.motivoNaoExigibilidade = :motivoNaoExigibilidade ")
				.append("AND r.reg0400.modulo.id = :modulo ");

		Filter filter = new Filter()
		        .add("aliquotaIssqn", reg0440.getAliquotaIssqn())
		        .add("motivoNaoExigibilidade", MotivoNaoExigibilidade.NENHUM)
				.add("modulo", reg0440.getReg0400().getModulo().getId());
		if (tipo == FiltroSoma.PorCnpj || tipo == FiltroSoma.PorCodigoDesifCnpj) {
			jpql.append("AND r.codigoDependencia LIKE :codigoDependencia ")
					.append("AND r.reg0400.cnpjUnif LIKE :cnpj ");
			filter.add("!%codigoDependencia!%", reg0440.getReg0400().getCodigoDependencia())
					.add("!%cnpj!%", reg0440.getCnpj());
		}
		if (tipo == FiltroSoma.PorCodigoDesif || tipo == FiltroSoma.PorCodigoDesifCnpj) {
			jpql.append("AND r.tributacao.codigoDesif LIKE :codigoDesif ");
			filter.add("!%codigoDesif!%", reg0440.getCodigoDesif());
		}

		BigDecimal sum = dao().execute(
				new QueryAdapter(jpql.toString()), filter);
		sum = (sum == null) ? BigDecimal.ZERO : sum.setScale(2, RoundingMode.FLOOR);
		return sum;
	}

	@Override
	public Collection<Reg0430> obterReg0430SemDependencia(ApuracaoIssqn apuracaoIssqn) {
		// Both lookups delegate to the inherited obterRegistrosSemDependencia, passing the record
		// class to fetch.
		return obterRegistrosSemDependencia(apuracaoIssqn, Reg0430.class);
	}

	@Override
	public Collection<Reg0440> obterReg0440SemDependencia(ApuracaoIssqn apuracaoIssqn) {
		return obterRegistrosSemDependencia(apuracaoIssqn, Reg0440.class);
	}

	@Override
	public BigDecimal obterSomaIncentivoFiscalAliquotaReg0430(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo())) {
			return BigDecimal.ZERO;
		}
		return obterIncentivoFiscalAliquota(reg0440, FiltroSoma.Nenhum);
	}

	@Override
	public BigDecimal obterSomaIncentivoFiscalAliquotaReg0430PorCnpj(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(), reg0440.getCnpj())) {
			return BigDecimal.ZERO;
		}
		return obterIncentivoFiscalAliquota(reg0440, FiltroSoma.PorCnpj);
	}

	@Override
	public BigDecimal obterSomaIncentivoFiscalAliquotaReg0430PorCodigoDesif(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(), reg0440.getCodigoDesif())) {
			return BigDecimal.ZERO;
		}
		return obterIncentivoFiscalAliquota(reg0440, FiltroSoma.PorCodigoDesif);
	}

	@Override
	public BigDecimal obterSomaIncentivoFiscalAliquotaReg0430PorCodigoDesifCnpj(Reg0440 reg0440) {
		if (reg0440 == null || reg0440.getReg0400() == null || !Validator.isValid(reg0440.getAliquotaIssqn(), reg0440.getReg0400().getModulo(), reg0440.getCnpj(), reg0440.getCodigoDesif())) {
			return BigDecimal.ZERO;
		}
		return obterIncentivoFiscalAliquota(reg0440, FiltroSoma.PorCodigoDesifCnpj);
	}

	/**
	 * Unlike the receipt and deduction sums, this query has no motivoNaoExigibilidade condition,
	 * and its CNPJ variants add only the CNPJ clause, with no dependency code.
	 */
	private BigDecimal obterIncentivoFiscalAliquota(Reg0440 reg0440, FiltroSoma tipo) {
		StringBuilder jpql = new StringBuilder()
				.append("SELECT SUM(r.valorIncentivoFiscal) FROM Reg0430 r ")
				.append("WHERE r.aliquotaIssqn = :aliquotaIssqn ")
				.append("AND r.reg0400.modulo.id = :modulo ");
		Filter filter = new Filter()
				.add("aliquotaIssqn", reg0440.getAliquotaIssqn())
				.add("modulo", reg0440.getReg0400().getModulo().getId());
		if (tipo == FiltroSoma.PorCnpj || tipo == FiltroSoma.PorCodigoDesifCnpj) {
			jpql.append("AND r.reg0400.cnpjUnif LIKE :cnpj ");
			filter.add("!%cnpj!%", reg0440.getCnpj());
		}
		if (tipo == FiltroSoma.PorCodigoDesif || tipo == FiltroSoma.PorCodigoDesifCnpj) {
			jpql.append("AND r.tributacao.codigoDesif LIKE :codigoDesif ");
			filter.add("!%codigoDesif!%", reg0440.getCodigoDesif());
		}

		BigDecimal sum = dao().execute(
				new QueryAdapter(jpql.toString()), filter);
		sum = (sum == null) ? BigDecimal.ZERO : sum.setScale(2, RoundingMode.FLOOR);
		return sum;
	}

	@Override
	public boolean existeReg0430Duplicado(Reg0430 reg0430) {
		// Counts Reg0430 rows that share the rate, DESIF code, subtitle, dependency code, Reg0400
		// id and module with the given record.
		Query query = new QueryAdapter(
				"SELECT COUNT(r.aliquotaIssqn) "
				+ "FROM Reg0430 r "
				+ "WHERE r.aliquotaIssqn = :aliquotaIssqn "
				+ "AND r.tributacao.codigoDesif LIKE :codigoDesif "
				+ "AND r.codigoSubtitulo LIKE :codigoSubtitulo "
				+ "AND r.codigoDependencia LIKE :codigoDependencia "
				+ "AND r.reg0400.id = :reg0400 "
				+ "AND r.reg0400.modulo.id = :modulo ");
		Filter filter = new Filter()
				.add("!%codigoDependencia!%", reg0430.getCodigoDependencia())
				.add("!%codigoSubtitulo!%", reg0430.getCodigoSubtitulo())
				.add("!%codigoDesif!%", reg0430.getCodigoDesif())
				.add("aliquotaIssqn", reg0430.getAliquotaIssqn())
				.add("reg0400", reg0430.getReg0400().getId())
				.add("modulo", reg0430.getReg0400().getModulo().getId());
		long result = dao().execute(query, filter);
		// Only a count of two or more returns true. A single matching row, such as the record
		// itself if it is already stored, returns false.
		return result > 1;
	}

	@Override
	public boolean existeReg0400PorCnpj(Reg0440 reg0440) {
		// Checks for any Reg0400ApuracaoIssqn in the same module whose cnpjUnif matches the
		// Reg0440's CNPJ through LIKE.
		Query query = new QueryAdapter(
				"SELECT COUNT(r.cnpjUnif) "
				+ "FROM Reg0400ApuracaoIssqn r "
				+ "WHERE r.cnpjUnif LIKE :cnpj "
				+ "AND r.modulo.id = :modulo ");
		Filter filter = new Filter()
				.add("!%cnpj!%", reg0440.getCnpj())
				.add("modulo", reg0440.getReg0400().getModulo().getId());
		long result = dao().execute(query, filter);
		return result > 0;
	}
	
	@Override
	public boolean existeReg0430AliquotaCodigoDesifCnpj(Reg0440 reg0440) {
	    // A null DESIF code returns false before any query is built.
	    if (reg0440.getCodigoDesif() == null) {
	        return false;
	    }
        Query query = new QueryAdapter(
            "SELECT COUNT(r.aliquotaIssqn) "
            + "FROM Reg0430 r "
            + "WHERE r.aliquotaIssqn = :aliquotaIssqn "
            + "AND r.tributacao.codigoDesif LIKE :codigoDesif "
            + "AND r.reg0400.cnpjUnif LIKE :cnpj "
            + "AND r.reg0400.modulo.id = :modulo ");
        Filter filter = new Filter();
        filter.add("aliquotaIssqn", reg0440.getAliquotaIssqn());
        filter.add("!%codigoDesif!%", reg0440.getCodigoDesif());
        filter.add("!%cnpj!%", reg0440.getCnpj());
        filter.add("modulo", reg0440.getReg0400().getModulo().getId());
        long result = dao().execute(query, filter);
        return result > 0;
	}

	@Override
	public List<BigDecimal> obterSomaTotaisPorDependencia(Reg0440 reg0440) {
		// A null rate selects the ungrouped form of the totals query.
		return obterSomaTotaisPorDependenciaAliquota(reg0440, null);
	}

	/**
	 * Returns one BigDecimal per selected column, in the order listed below. The query only
	 * filters and groups by rate when one is given; without one, the ISSQN columns add up each
	 * row's own rate.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<BigDecimal> obterSomaTotaisPorDependenciaAliquota(Reg0440 reg0440, BigDecimal aliquota) {
		// SUM(r.receitaDeclarada),      0
		// SUM(r.deducoesReceitaDeclarada),      1
		// SUM(r.baseCalculo),      2
		// r.aliquotaIssqn,      3
		// (SUM(r.baseCalculo)*(r.aliquotaIssqn/100)),      4
		// SUM(r.valorIncentivoFiscal),      5
		// (SUM(r.baseCalculo)*(r.aliquotaIssqn/100)),      6
		// SUM(r.valorTotalCreditoSubtitulo),      7
		// SUM(r.valorTotalDebitoSubtitulo)      8
		String issqn = aliquota == null ? "SUM(r.baseCalculo * (r.aliquotaIssqn / 100)), "
				: "(SUM(r.baseCalculo) * (r.aliquotaIssqn / 100)), ";
		// Columns 4 and 6 both come from the same issqn text. With rate 5 given, rows with base
		// 100 and 300 at that rate give 400 * 5 / 100 = 20. With no rate, a row with base 100 at 5
		// and one with base 200 at 2 give 5 + 4 = 9, and column 3 becomes an empty literal.
		Query query = new QueryAdapter(Convert.toString(
				"SELECT ",
				"SUM(r.receitaDeclarada), ",
				"SUM(r.deducoesReceitaDeclarada), ",
				"SUM(r.baseCalculo), ",
				aliquota == null ? "'', " : "r.aliquotaIssqn, ",
				issqn,
				"SUM(r.valorIncentivoFiscal), ",
				issqn,
				"SUM(r.valorTotalCreditoSubtitulo), ",
				"SUM(r.valorTotalDebitoSubtitulo) ",

		" FROM Reg0430 r ",
				" WHERE r.codigoDependencia LIKE :codigoDependencia ",
				" AND r.motivoNaoExigibilidade = :motivoNaoExigibilidade ",
				" AND r.reg0400.modulo.id = :modulo ",
				aliquota == null ? "" : " AND r.aliquotaIssqn = :aliquotaIssqn GROUP BY r.aliquotaIssqn "));

		Filter filter = new Filter();
		filter.add("!%codigoDependencia!%", reg0440.getReg0400().getCodigoDependencia());
        filter.add("motivoNaoExigibilidade", MotivoNaoExigibilidade.NENHUM);
		filter.add("modulo", reg0440.getReg0400().getModulo().getId());
		if (aliquota != null) {
			filter.add("aliquotaIssqn", aliquota);
		}
		// The single result row arrives as an Object array. Each cell is turned into text and then
		// into a BigDecimal in column order, and a null row gives an empty list.
		Object[] result = dao().execute(query, filter);
		List<BigDecimal> lista = new ArrayList<BigDecimal>();
		if (result != null) {
			for (Object ob : result) {
				lista.add(Convert.toBigDecimal(ob.toString()));
			}
		}

		return lista;
	}

	@Override
	public List<Object[]> obter440Duplicadas(long modulo) {
		// A module id that Validator rejects throws ValidationException before the database is
		// touched.
		if (!Validator.isValid(modulo)) {
			throw new ValidationException("Parametro invalido");
		}
		// In this native SQL, the inner query keeps only tributacao rows with no end of validity.
		// It finds groups of t_reg_0440 rows that share module, Reg0400, CNPJ and tributacao and
		// occur more than once. The outer query returns the tributacao code and line number of
		// each row in the given module that matches a group on module, Reg0400 and tributacao.
		// Each array holds those two values in that order.
		List<Object[]> reg = entityManager()
		.createNativeQuery(
				" SELECT "
						+ "     x.codigo_tributacao, "
						+ "     r4.Numero_Linha "
						+ " FROM ( "
						+ "     SELECT "
						+ "          r4I.cnpj "
						+ "         , r4I.id_tributacao "
						+ "         , t.codigo_tributacao "
						+ "         , r4I.id_reg_0400 "
						+ "         , r4I.id_modulo "
						+ "     FROM t_reg_0440 r4I "
						+ "     INNER JOIN t_tributacao_municipio t ON t.id_tributacao = r4I.id_tributacao " 
						+ " 	  WHERE t.competencia_fim_vigencia is null "
						+ "      GROUP BY "
						+ "         r4I.id_modulo "
						+ "         ,r4I.id_reg_0400 "
						+ "         ,r4I.cnpj "
						+ "         , r4I.id_tributacao "
						+ "         , t.codigo_tributacao "
						+ "    HAVING COUNT(r4I.id_tributacao) > 1 "
						+ " ) x, t_reg_0440 r4" 
						+ " WHERE r4.id_modulo = ?1 "
						+" and r4.id_modulo = x.id_modulo "
						+" and r4.id_reg_0400 = x.id_reg_0400 "
						+" and r4.id_tributacao = x.id_tributacao "
				
				)
		.setParameter(1, modulo)
		.getResultList();
		 
		return reg;
	}


}
