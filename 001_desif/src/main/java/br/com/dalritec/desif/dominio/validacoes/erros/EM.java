/*
 * Holds the EM-series validation rules for a DESIF declaration as static methods. Each method
 * takes values the caller has already extracted and returns its matching CodigoMensagem when the
 * rule is broken, or CodigoMensagem.NENHUM when it holds. The methods share no state and need no
 * call order, and callers collect the codes they return. Many rules compare a Reg0430 sum with a
 * declared subtitle or CNSO value through Util.isValoresIguais, using the declaration's rounding
 * type, and apply to only one TipoConsolidacao. Others are sign checks with BigDecimal.compareTo,
 * which ignores scale so 0.00 counts as zero, or presence checks that depend on whether the
 * Reg0430 list is empty.
 */
package br.com.dalritec.desif.dominio.validacoes.erros;

import static br.com.dalritec.desif.infra.utils.Util.convertCompetencia;
import static com.im.imjutil.validation.Validator.isValid;

import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoValores;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.instituicoes.MotivoNaoExigibilidade;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.util.Pair;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Each method name matches the CodigoMensagem constant it can return. Overloads that share a name
 * convert or default their inputs and then delegate to another overload.
 */
public class EM {

	/**
	 * Private, so the class is only used through its static methods.
	 */
	private EM() {
	}

	/**
	 * Flags a consolidation type that isValid rejects. For DEPENDENCIA_ALIQUOTA it also flags the
	 * case where the caller found no per-rate consolidation; every other accepted type passes.
	 */
	public static CodigoMensagem EM001(final TipoConsolidacao tipoConsolidacao, final boolean existeConsolidacaoPorAliquota) {
		if (!isValid(tipoConsolidacao)) {
			return CodigoMensagem.EM001;
		}

		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA == tipoConsolidacao && !existeConsolidacaoPorAliquota) {
			return CodigoMensagem.EM001;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * Same shape as EM001, but the existence flag only matters for the two institution types. The
	 * dependency types pass once isValid accepts them.
	 */
	public static CodigoMensagem EM002(final TipoConsolidacao tipoConsolidacao, final boolean existeConsolidacaoParaCodigoDesifAliquota) {
		if (!isValid(tipoConsolidacao)) {
			return CodigoMensagem.EM002;
		}

		if ((TipoConsolidacao.INSTITUICAO_ALIQUOTA == tipoConsolidacao || TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao)
				&& !existeConsolidacaoParaCodigoDesifAliquota) {
			return CodigoMensagem.EM002;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * Only INSTITUICAO_ALIQUOTA with a zero ISSQN rate is flagged. The institution type with the
	 * DESIF tax code passes even with a zero rate.
	 */
	public static CodigoMensagem EM003(final TipoConsolidacao tipoConsolidacao, final boolean AliquotaIssqnZero) {
		if (!isValid(tipoConsolidacao)) {
			return CodigoMensagem.EM003;
		}

		if (TipoConsolidacao.INSTITUICAO_ALIQUOTA == tipoConsolidacao && AliquotaIssqnZero) {
			return CodigoMensagem.EM003;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * EM005 to EM008 share one shape, and each is tied to a single consolidation type. That type
	 * is INSTITUICAO_ALIQUOTA here, the institution DESIF-code variant in EM006,
	 * DEPENDENCIA_ALIQUOTA in EM007 and the dependency DESIF-code variant in EM008. For any other
	 * type the method returns NENHUM without comparing, so the sums only matter for the matching
	 * type.
	 */
	public static CodigoMensagem EM005(final TipoConsolidacao tipoConsolidacao, final BigDecimal somaIncentivoFiscalPorAliquotaReg0430, final BigDecimal valorIncentivoFiscalSubtitulo,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.INSTITUICAO_ALIQUOTA == tipoConsolidacao && !Util.isValoresIguais(somaIncentivoFiscalPorAliquotaReg0430, valorIncentivoFiscalSubtitulo, tipoArredondamentoValores)) {
			return CodigoMensagem.EM005;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM006(final TipoConsolidacao tipoConsolidacao, final BigDecimal somaIncentivoFiscalPorAliquotaCodigoDesifReg0430, final BigDecimal valorIncentivoFiscalSubtitulo,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao
				&& !Util.isValoresIguais(somaIncentivoFiscalPorAliquotaCodigoDesifReg0430, valorIncentivoFiscalSubtitulo, tipoArredondamentoValores)) {
			return CodigoMensagem.EM006;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM007(final TipoConsolidacao tipoConsolidacao, final BigDecimal somaIncentivoFiscalPorAliquotaCnpjReg0430, final BigDecimal valorIncentivoFiscalSubtitulo,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA == tipoConsolidacao
				&& !Util.isValoresIguais(somaIncentivoFiscalPorAliquotaCnpjReg0430, valorIncentivoFiscalSubtitulo, tipoArredondamentoValores)) {
			return CodigoMensagem.EM007;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM008(final TipoConsolidacao tipoConsolidacao, final MotivoNaoExigibilidade motivoNaoExigibilidade,
			BigDecimal somaIncentivoFiscalPorAliquotaCnpjReg0430, BigDecimal valorIncentivoFiscalSubtitulo, TipoArredondamentoValores tipoArredondamentoValores) {
		
		// Nulls are replaced by zero before the comparison. A missing sum against a subtitle
		// incentive of 15.00 is therefore compared as 0 against 15.00.
		if(somaIncentivoFiscalPorAliquotaCnpjReg0430 == null) {
			somaIncentivoFiscalPorAliquotaCnpjReg0430 = BigDecimal.ZERO;
		}
		
		if(valorIncentivoFiscalSubtitulo == null){
			valorIncentivoFiscalSubtitulo = BigDecimal.ZERO;
		}
		
		// Unlike EM005 to EM007, this rule also needs MotivoNaoExigibilidade.NENHUM; any other
		// motive skips the comparison.
		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao && MotivoNaoExigibilidade.NENHUM == motivoNaoExigibilidade
				&& !Util.isValoresIguais(somaIncentivoFiscalPorAliquotaCnpjReg0430, valorIncentivoFiscalSubtitulo, tipoArredondamentoValores)) {
			return CodigoMensagem.EM008;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * Null passes and only a value below zero is flagged: -0.01 yields EM009, while 0.00 does not.
	 */
	public static CodigoMensagem EM009(BigDecimal valor) {
		if (valor != null && valor.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM009;
		}
		return CodigoMensagem.NENHUM;
	}
	
	/**
	 * A string that Validator.isNumber rejects is flagged at once. Otherwise it is converted and
	 * sent through the BigDecimal overload, so "-5" yields EM009 and "5" yields NENHUM.
	 */
	public static CodigoMensagem EM009(String valor) {
		if(!Validator.isNumber(valor)) {
			return CodigoMensagem.EM009;
		}
		
		return EM009(Convert.toBigDecimal(valor));
	}

	/**
	 * Both competência strings must pass isValid before either is converted.
	 */
	public static CodigoMensagem EM011(String anoMesCompetenciaDeclaracao, String anoMesCompetenciaOrigemCredito) {
		if (!isValid(anoMesCompetenciaDeclaracao, anoMesCompetenciaOrigemCredito)) {
			return CodigoMensagem.EM011;
		}
		Calendar competenciaDeclaracao = convertCompetencia(anoMesCompetenciaDeclaracao);
		Calendar competenciaCredito = convertCompetencia(anoMesCompetenciaOrigemCredito);

		// Passes only when the declaration competência is strictly after the competência the
		// credit came from. A credit from the same competência or a later one is flagged.
		if (competenciaDeclaracao.before(competenciaCredito) || competenciaDeclaracao.equals(competenciaCredito)) {
			return CodigoMensagem.EM011;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * With a non-empty Reg0430 list, the collected ISSQN must pass isValid and be non-negative;
	 * with an empty list nothing is checked. The isValid test runs first, so the compareTo below
	 * only sees values that isValid accepted.
	 */
	public static CodigoMensagem EM012(final BigDecimal issqnRecolhido, boolean listReg0430Vazia) {
		if (!listReg0430Vazia && !isValid(issqnRecolhido)) {
			return CodigoMensagem.EM012;
		}

		if(!listReg0430Vazia && issqnRecolhido.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM012;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * If isValid rejects any of the three inputs, EM013 is returned whatever the type.
	 */
	public static CodigoMensagem EM013(final TipoConsolidacao tipoConsolidacao, final String cnpj, final String CnpjResponsavelRecolhimento) {
		if (!isValid(cnpj, CnpjResponsavelRecolhimento, tipoConsolidacao)) {
			return CodigoMensagem.EM013;
		}

		// For the two institution types, the CNPJ must match the responsible CNPJ exactly under
		// String.equals. The same number written with and without punctuation therefore counts as
		// different. Dependency types pass here.
		if ((TipoConsolidacao.INSTITUICAO_ALIQUOTA == tipoConsolidacao || TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao) && !cnpj.equals(CnpjResponsavelRecolhimento)) {
			return CodigoMensagem.EM013;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * A competência that convertCompetencia cannot turn into a Calendar gives null and is flagged.
	 * EM045 makes the same conversion check without the isValid step.
	 */
	public static CodigoMensagem EM014(final String competenciaCredito) {
		if (!isValid(competenciaCredito)) {
			return CodigoMensagem.EM014;
		}

		if (convertCompetencia(competenciaCredito) == null) {
			return CodigoMensagem.EM014;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * Skipped for an empty Reg0430 list or for a credit that isValid rejects. Otherwise a credit
	 * of 120.00 against 100.00 due after withholding and incentive yields EM015, while exactly
	 * 100.00 passes.
	 */
	public static CodigoMensagem EM015(final BigDecimal valorCreditoAbater, final BigDecimal valorIssqnDevidoSemRetidoEIncentivo, final boolean listReg0430Vazia) {
		if (!listReg0430Vazia && isValid(valorCreditoAbater) && valorCreditoAbater.compareTo(valorIssqnDevidoSemRetidoEIncentivo) > 0) {
			return CodigoMensagem.EM015;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * Returns EM018 when isValid rejects the amount or the discrimination is null. Otherwise a
	 * positive amount needs a non-empty discrimination, so 50.0 with "" is flagged and 0.0 with ""
	 * passes.
	 */
	public static CodigoMensagem EM018(final double valorCreditoACompensar, final String discriminacaoCreditoCompensado) {
		if (isValid(valorCreditoACompensar) && discriminacaoCreditoCompensado != null) {
			if (valorCreditoACompensar > 0 && discriminacaoCreditoCompensado.isEmpty()) {
				return CodigoMensagem.EM018;
			}

			return CodigoMensagem.NENHUM;
		}

		return CodigoMensagem.EM018;
	}
	
	public static CodigoMensagem EM018(final String valorCreditoACompensar, final String discriminacaoCreditoCompensado) {
		
		return EM018(Convert.toDouble(valorCreditoACompensar), discriminacaoCreditoCompensado);
	}

	/**
	 * Flags a declarant without its own accounting whose Reg0430 list is not empty. Both Boolean
	 * arguments are unboxed, so a null one throws NullPointerException.
	 */
	public static CodigoMensagem EM019(final Boolean isContabilidadePropria, final Boolean ListReg0430Vazia) {
		if (!isContabilidadePropria && !ListReg0430Vazia) {
			return CodigoMensagem.EM019;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * A DESIF code is only allowed for the two CODIGO_TRIBUTACAO_DESIF types. For any other
	 * accepted type, a codigoDesif that isValid accepts is flagged. EM078 is the counterpart that
	 * requires the code for those two types.
	 */
	public static CodigoMensagem EM020(final String codigoDesif, final TipoConsolidacao tipoConsolidacao) {
		if (!isValid(tipoConsolidacao)) {
			return CodigoMensagem.EM020;
		}

		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF != tipoConsolidacao
				&& TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF != tipoConsolidacao
				&& isValid(codigoDesif)) {
			return CodigoMensagem.EM020;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * Null passes; a negative declared revenue is flagged.
	 */
	public static CodigoMensagem EM021(BigDecimal receitaDeclarada) {
		if (receitaDeclarada != null && receitaDeclarada.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM021;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * EM022 to EM025 repeat the EM005 to EM008 pattern for deductions. The Reg0430 deduction sum
	 * must match the declared deduction for the one consolidation type each method handles, and
	 * any other type returns NENHUM.
	 */
	public static CodigoMensagem EM022(final TipoConsolidacao tipoConsolidacao, BigDecimal somaDeducaoReg0430, final BigDecimal deducaoReceitaDeclaradaSubtitulo,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.INSTITUICAO_ALIQUOTA == tipoConsolidacao
				&& !Util.isValoresIguais(somaDeducaoReg0430, deducaoReceitaDeclaradaSubtitulo, tipoArredondamentoValores)) {
			return CodigoMensagem.EM022;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM023(final TipoConsolidacao tipoConsolidacao, final BigDecimal somaDeducaoPorCodigoDesifReg0430, final BigDecimal deducaoReceitaDeclaradaSubtitulo,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao
				&& !Util.isValoresIguais(somaDeducaoPorCodigoDesifReg0430, deducaoReceitaDeclaradaSubtitulo, tipoArredondamentoValores)) {
			return CodigoMensagem.EM023;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM024(final TipoConsolidacao tipoConsolidacao, final BigDecimal somaDeducaoPorCnpjReg0430, final BigDecimal deducaoReceitaDeclaradaCnso,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA == tipoConsolidacao
				&& !Util.isValoresIguais(somaDeducaoPorCnpjReg0430, deducaoReceitaDeclaradaCnso, tipoArredondamentoValores)) {
			return CodigoMensagem.EM024;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM025(final TipoConsolidacao tipoConsolidacao, BigDecimal somaDeducaoPorCodigoDesifCnpjReg0430, BigDecimal deducaoReceitaDeclaradaCnso,
			final TipoArredondamentoValores tipoArredondamentoValores) {
		// As in EM008, nulls become zero before the comparison, so a missing side is compared as
		// 0. Unlike EM008, this rule has no MotivoNaoExigibilidade condition.
		if (somaDeducaoPorCodigoDesifCnpjReg0430 == null) {
			somaDeducaoPorCodigoDesifCnpjReg0430 = BigDecimal.ZERO;
		}
		
		if (deducaoReceitaDeclaradaCnso == null) {
			deducaoReceitaDeclaradaCnso = BigDecimal.ZERO;
		}

		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao
				&& !Util.isValoresIguais(somaDeducaoPorCodigoDesifCnpjReg0430, deducaoReceitaDeclaradaCnso, tipoArredondamentoValores)) {
			return CodigoMensagem.EM025;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * EM026 and EM027 reject negative credit and debit totals of the subtitle; null passes.
	 */
	public static CodigoMensagem EM026(BigDecimal valorTotalCreditoSubtitulo) {
		if (valorTotalCreditoSubtitulo != null && valorTotalCreditoSubtitulo.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM026;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM027(BigDecimal valorTotalDebitoSubtitulo) {
		if (valorTotalDebitoSubtitulo != null && valorTotalDebitoSubtitulo.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM027;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Deductions above the declared revenue are flagged: 300.00 against 250.00 yields EM028, while
	 * equal values pass. A null deduction passes.
	 */
	public static CodigoMensagem EM028(BigDecimal deducoesReceitaDeclarada, BigDecimal receitaDeclarada) {
		if (deducoesReceitaDeclarada != null && deducoesReceitaDeclarada.compareTo(receitaDeclarada) > 0) {
			return CodigoMensagem.EM028;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Paired with EM072: this rule flags a positive deduction with an empty discrimination, and
	 * EM072 flags a zero deduction with a non-empty one. A deduction that isValid rejects is
	 * flagged by both.
	 */
	public static CodigoMensagem EM029(BigDecimal deducoesReceitaDeclarada, String discriminacoesDeducoes) {
		if (!isValid(deducoesReceitaDeclarada)) {
			return CodigoMensagem.EM029;
		}

		if (deducoesReceitaDeclarada.compareTo(BigDecimal.ZERO) > 0 && discriminacoesDeducoes.isEmpty()) {
			return CodigoMensagem.EM029;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Null passes; a negative calculation base is flagged, as in EM070.
	 */
	public static CodigoMensagem EM032(BigDecimal baseCalculo) {
		if (baseCalculo != null && baseCalculo.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM032;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Revenue net of deductions must equal the calculation base under the rounding type. EM053
	 * applies the same comparison to the CNSO values.
	 */
	public static CodigoMensagem EM033(BigDecimal receitaDeclaradaSemDeducoes, BigDecimal baseCalculo, TipoArredondamentoValores tipoArredondamento) {
		if (!Util.isValoresIguais(receitaDeclaradaSemDeducoes, baseCalculo, tipoArredondamento)) {
			return CodigoMensagem.EM033;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * An incentive larger than the calculation base is flagged; an equal or null incentive passes.
	 */
	public static CodigoMensagem EM034(BigDecimal valorIncentivoFiscal, BigDecimal baseCalculo) {
		if (valorIncentivoFiscal != null && valorIncentivoFiscal.compareTo(baseCalculo) > 0) {
			return CodigoMensagem.EM034;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM035(BigDecimal valorIncentivoFiscal, String discriminacaoIncentivoFiscal) {
		if (!isValid(valorIncentivoFiscal)) {
			return CodigoMensagem.EM035;
		}

		// Enforces both directions: a positive incentive needs a discrimination, and a zero
		// incentive must have none. A negative incentive passes this rule; EM076 is the rule that
		// flags it.
		if (valorIncentivoFiscal.compareTo(BigDecimal.ZERO) > 0 && discriminacaoIncentivoFiscal.isEmpty()
				|| valorIncentivoFiscal.compareTo(BigDecimal.ZERO) == 0 && !discriminacaoIncentivoFiscal.isEmpty()) {
			return CodigoMensagem.EM035;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Sums the BigDecimal half of each pair that Util.converterMultivalorado produces from the
	 * multi-valued field. It then hands the sum and the converted credit to the BigDecimal
	 * overload. With entries of 30.00 and 70.00 and a credit of "100.00", the two sides match.
	 */
	public static CodigoMensagem EM036(final String valorCredito, final String campoMultivalorado, final TipoArredondamentoValores tipoArredondamento) {
		BigDecimal valorEsperado = Convert.toBigDecimal(valorCredito);
		BigDecimal soma = BigDecimal.ZERO;

		for (Pair<String, BigDecimal> item : Util.converterMultivalorado(campoMultivalorado)) {
			soma = soma.add(item.getLast());
		}

		return EM036(soma, valorEsperado, tipoArredondamento);
	}

	/**
	 * Nulls default to zero, so an absent credit and an absent sum are compared as 0 against 0. A
	 * rounding type that isValid rejects yields EM036 before any comparison.
	 */
	public static CodigoMensagem EM036(BigDecimal valorCredito, BigDecimal somaValorCompensar, TipoArredondamentoValores tipoArredondamento) {
		if (valorCredito == null) {
			valorCredito = BigDecimal.ZERO;
		}

		if (somaValorCompensar == null) {
			somaValorCompensar = BigDecimal.ZERO;
		}

		if (!isValid(valorCredito, somaValorCompensar, tipoArredondamento)) {
			return CodigoMensagem.EM036;
		}

		if (!Util.isValoresIguais(valorCredito, somaValorCompensar, tipoArredondamento)) {
			return CodigoMensagem.EM036;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * The search for a Reg0400 with this CNPJ happens in the caller; this method only maps the
	 * result to a code. EM046 and EM059 do the same for their flags.
	 */
	public static CodigoMensagem EM037(final boolean existeReg0400ParaEsteCnpj) {
		if (!existeReg0400ParaEsteCnpj) {
			return CodigoMensagem.EM037;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM040(final MotivoNaoExigibilidade motivoNaoExigibilidade, BigDecimal issqnRecolhido, BigDecimal valorIssqnDevidoSemIncentivo,
			final TipoArredondamentoValores tipoArredondamentoValores) {
		// Nulls are replaced by zero so that both comparisons below can run on any input.
		if(issqnRecolhido == null){
			issqnRecolhido = BigDecimal.ZERO;
		}
		
		if(valorIssqnDevidoSemIncentivo == null) {
			valorIssqnDevidoSemIncentivo = BigDecimal.ZERO;
		}
		
		// Flagged in two cases. The first is a non-exigibility motive together with a non-zero
		// collected ISSQN. The second is a collected ISSQN that differs from the ISSQN due before
		// incentive. With motive NENHUM, 100.00 due and 90.00 collected, the second case applies;
		// with both values null, both become 0 and the rule passes.
		if ((MotivoNaoExigibilidade.NENHUM != motivoNaoExigibilidade && issqnRecolhido.compareTo(BigDecimal.ZERO) != 0)
				|| !Util.isValoresIguais(valorIssqnDevidoSemIncentivo, issqnRecolhido, tipoArredondamentoValores)) {
			return CodigoMensagem.EM040;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * A discrimination that isValid accepts demands a positive incentive. With text present, an
	 * incentive that is null, 0.00 or negative yields EM042. EM057 checks the opposite direction.
	 */
	public static CodigoMensagem EM042(BigDecimal valorIncentivoFiscalIssqnDesif, String discriminacaoIncentivoFiscal) {
		if (isValid(discriminacaoIncentivoFiscal)
				&& (valorIncentivoFiscalIssqnDesif == null || valorIncentivoFiscalIssqnDesif.compareTo(BigDecimal.ZERO) <= 0)) {
			return CodigoMensagem.EM042;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Same as the first clause of EM040 on its own: any motive other than NENHUM requires the
	 * collected ISSQN to be zero. issqnRecolhido is not defaulted here, so a null value throws
	 * NullPointerException when a motive is set.
	 */
	public static CodigoMensagem EM043(final MotivoNaoExigibilidade motivoNaoExigibilidade, final BigDecimal issqnRecolhido) {
		if (MotivoNaoExigibilidade.NENHUM != motivoNaoExigibilidade && issqnRecolhido.compareTo(BigDecimal.ZERO) != 0) {
			return CodigoMensagem.EM043;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Passes only when invalido is false and one of two pairings holds: motive NENHUM with a
	 * suspension process given, or a motive other than NENHUM with no process. The two remaining
	 * combinations, NENHUM without a process and a motive with a process, are flagged.
	 */
	public static CodigoMensagem EM044(final MotivoNaoExigibilidade motivoNaoExigibilidade, final String processoSuspensaoExigibilidade, boolean invalido) {
		if (!invalido && (MotivoNaoExigibilidade.NENHUM == motivoNaoExigibilidade || processoSuspensaoExigibilidade == null)
				&& (MotivoNaoExigibilidade.NENHUM != motivoNaoExigibilidade || processoSuspensaoExigibilidade != null)) {
			return CodigoMensagem.NENHUM;
		}

		return CodigoMensagem.EM044;
	}
	
	/**
	 * Delegates with invalido set to false, so only the pairing of motive and process decides.
	 */
	public static CodigoMensagem EM044(MotivoNaoExigibilidade motivoNaoExigibilidade, String processoSuspensaoExigibilidade) {
		return EM044(motivoNaoExigibilidade, processoSuspensaoExigibilidade, false);
	}

	public static CodigoMensagem EM045(String competenciaCredito) {
		if (convertCompetencia(competenciaCredito) == null) {
			return CodigoMensagem.EM045;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM046(boolean aliquotaDivergente) {
		if (aliquotaDivergente) {
			return CodigoMensagem.EM046;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * EM047 to EM050 apply the same one-type-per-method comparison to revenue: the Reg0430 revenue
	 * sum must equal the CNSO declared revenue. The type is INSTITUICAO_ALIQUOTA here, the
	 * institution DESIF-code variant in EM048, DEPENDENCIA_ALIQUOTA in EM049 and the dependency
	 * DESIF-code variant in EM050.
	 */
	public static CodigoMensagem EM047(TipoConsolidacao tipoConsolidacao, BigDecimal SomaReceitaReg0430, BigDecimal ReceitaDeclaradaCnso,
			TipoArredondamentoValores tipoArredondamentoValores) {
		
		if (TipoConsolidacao.INSTITUICAO_ALIQUOTA == tipoConsolidacao
				&& !Util.isValoresIguais(SomaReceitaReg0430, ReceitaDeclaradaCnso, tipoArredondamentoValores)) {
			return CodigoMensagem.EM047;
		}

		return CodigoMensagem.NENHUM;
		
	}

	public static CodigoMensagem EM048(TipoConsolidacao tipoConsolidacao, BigDecimal SomaReceitaPorCodigoDesifReg0430, BigDecimal ReceitaDeclaradaCnso,
			TipoArredondamentoValores tipoArredondamentoValores) {
		
		if (TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao
				&& !Util.isValoresIguais(SomaReceitaPorCodigoDesifReg0430, ReceitaDeclaradaCnso, tipoArredondamentoValores)) {
			return CodigoMensagem.EM048;
		}

		return CodigoMensagem.NENHUM;
		
	}

	public static CodigoMensagem EM049(TipoConsolidacao tipoConsolidacao, BigDecimal SomaReceitaPorCnpjReg0430, BigDecimal receitaDeclaradaCnso, TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA == tipoConsolidacao
				&& !Util.isValoresIguais(SomaReceitaPorCnpjReg0430, receitaDeclaradaCnso, tipoArredondamentoValores)) {
			return CodigoMensagem.EM049;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM050(TipoConsolidacao tipoConsolidacao, BigDecimal somaReceitaPorCodigoDesifCnpjReg0430, final BigDecimal receitaDeclaradaCnso, final TipoArredondamentoValores tipoArredondamentoValores) {
		if (TipoConsolidacao.DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao
				&& !Util.isValoresIguais(somaReceitaPorCodigoDesifCnpjReg0430, receitaDeclaradaCnso, tipoArredondamentoValores)) {
			return CodigoMensagem.EM050;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * The deduction may not exceed the difference the caller supplies. With a difference of 80.00,
	 * a deduction of 80.00 passes and 80.01 is flagged.
	 */
	public static CodigoMensagem EM051(BigDecimal deducaoReceitaDeclaradaCnso, BigDecimal diferenca) {
		if (deducaoReceitaDeclaradaCnso != null && deducaoReceitaDeclaradaCnso.compareTo(diferenca) > 0) {
			return CodigoMensagem.EM051;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * CNSO counterpart of EM029, applied only to a non-empty Reg0430 list: a positive deduction
	 * with an empty description is flagged. EM073 flags a zero deduction that has a description.
	 */
	public static CodigoMensagem EM052(String descricaoDeducao, BigDecimal deducaoReceitaDeclaradaCnso, boolean listReg0430Vazia) {
		if (!listReg0430Vazia && isValid(deducaoReceitaDeclaradaCnso) && descricaoDeducao.isEmpty() && deducaoReceitaDeclaradaCnso.compareTo(BigDecimal.ZERO) > 0) {
			return CodigoMensagem.EM052;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM053(final BigDecimal receitaCnsoSemDeducao, final BigDecimal BaseCalculo, final TipoArredondamentoValores tipoArredondamentoValores) {
		if (!Util.isValoresIguais(receitaCnsoSemDeducao, BaseCalculo, tipoArredondamentoValores)) {
			return CodigoMensagem.EM053;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * valorCalculado comes from the caller; this method only checks it against the declared ISSQN
	 * due under the rounding type.
	 */
	public static CodigoMensagem EM054(final BigDecimal valorCalculado, final BigDecimal valorIssqnDevido, final TipoArredondamentoValores tipoArredondamentoValores) {
		if (!Util.isValoresIguais(valorCalculado, valorIssqnDevido, tipoArredondamentoValores)) {
			return CodigoMensagem.EM054;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Withheld ISSQN above the ISSQN due before incentive is flagged. EM056 applies the same upper
	 * bound to the DESIF incentive.
	 */
	public static CodigoMensagem EM055(final BigDecimal ValorIssqnRetido, final BigDecimal valorIssqnDevidoSemIncentivo) {
		if (ValorIssqnRetido != null && ValorIssqnRetido.compareTo(valorIssqnDevidoSemIncentivo) > 0) {
			return CodigoMensagem.EM055;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM056(final BigDecimal valorIncentivoFiscalIssqnDesif, final BigDecimal issqnDevidoSemIncentivofiscal) {
		if (valorIncentivoFiscalIssqnDesif != null && valorIncentivoFiscalIssqnDesif.compareTo(issqnDevidoSemIncentivofiscal) > 0) {
			return CodigoMensagem.EM056;
		}
		return CodigoMensagem.NENHUM;
	}
	
	/**
	 * A positive incentive with an empty discrimination is flagged; a null or non-positive
	 * incentive passes without the text being read.
	 */
	public static CodigoMensagem EM057(final BigDecimal valorIncentivoFiscalIssqnDesif, final String discriminacaoIncentivoFiscal) {
		if (valorIncentivoFiscalIssqnDesif != null && valorIncentivoFiscalIssqnDesif.compareTo(BigDecimal.ZERO) > 0 && discriminacaoIncentivoFiscal.isEmpty()) {
			return CodigoMensagem.EM057;
		}
		
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Null passes; a negative credit to deduct is flagged, as are negative deductions in EM064.
	 */
	public static CodigoMensagem EM058(final BigDecimal valorCreditoAbater) {
		if (valorCreditoAbater != null && valorCreditoAbater.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM058;
		}
		return CodigoMensagem.NENHUM;
	}
	
	public static CodigoMensagem EM059(final boolean registroDuplicadoPorDependencia) {
		if(registroDuplicadoPorDependencia) {
			return CodigoMensagem.EM059;
		}
		return CodigoMensagem.NENHUM;
	}
	

	public static CodigoMensagem EM064(BigDecimal deducoesReceitaDeclarada) {
		if (deducoesReceitaDeclarada != null && deducoesReceitaDeclarada.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM064;
		}
		return CodigoMensagem.NENHUM;
	}
	
	/**
	 * Unlike EM009, zero is also rejected here. A non-numeric string or any value up to 0, such as
	 * "0" or "-3", yields EM065, while "10.5" passes.
	 */
	public static CodigoMensagem EM065(String valorCredito) {
		if(Validator.isNumber(valorCredito)) {
			if(Convert.toDouble(valorCredito) <= 0) {
				return CodigoMensagem.EM065;
			}
			return CodigoMensagem.NENHUM;
		}
		return CodigoMensagem.EM065;
	}

	public static CodigoMensagem EM070(BigDecimal BaseCalculo) {
		if ( BaseCalculo != null &&  BaseCalculo.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM070;
		}
		return CodigoMensagem.NENHUM;
	}
	
	/**
	 * Only null is flagged; an empty subtitle code passes.
	 */
	public static CodigoMensagem EM071(String codigoSubtitulo) {
		if (codigoSubtitulo == null) {
			return CodigoMensagem.EM071;
		}
		return CodigoMensagem.NENHUM;
	} 

	public static CodigoMensagem EM072(BigDecimal deducoesReceitaDeclarada, String discriminacoesDeducoes) {
		if (!isValid(deducoesReceitaDeclarada)) {
			return CodigoMensagem.EM072;
		}

		if (deducoesReceitaDeclarada.compareTo(BigDecimal.ZERO) == 0 && !discriminacoesDeducoes.isEmpty()) {
			return CodigoMensagem.EM072;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM073(BigDecimal deducaoReceitaDeclaradaCnso, String descricaoDeducao, boolean listReg0430Vazia) {
		if (!listReg0430Vazia && isValid(deducaoReceitaDeclaradaCnso) && deducaoReceitaDeclaradaCnso.compareTo(BigDecimal.ZERO) == 0 && !descricaoDeducao.isEmpty()) {
			return CodigoMensagem.EM073;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * EM074 to EM077 are plain sign checks on rate and incentive values: null passes and anything
	 * below zero is flagged.
	 */
	public static CodigoMensagem EM074(final BigDecimal aliquotaIssqn) {
		if (aliquotaIssqn != null && aliquotaIssqn.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM074;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM075(final BigDecimal AliquotaIssqn) {
		if (AliquotaIssqn != null && AliquotaIssqn.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM075;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem EM076(final BigDecimal valorIncentivoFiscal) {
		if (valorIncentivoFiscal != null && valorIncentivoFiscal.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM076;
		}
		return CodigoMensagem.NENHUM;
	}
	
	public static CodigoMensagem EM077(BigDecimal valorIncentivoFiscalIssqnDesif) {
		if ( valorIncentivoFiscalIssqnDesif != null && valorIncentivoFiscalIssqnDesif.compareTo(BigDecimal.ZERO) < 0) {
			return CodigoMensagem.EM077;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * Both checks are skipped for an empty Reg0430 list. Otherwise a type that isValid rejects is
	 * flagged. For the two CODIGO_TRIBUTACAO_DESIF types, codigoDesif must also pass isValid,
	 * which is the reverse of EM020.
	 */
	public static CodigoMensagem  EM078(final String codigoDesif, final TipoConsolidacao tipoConsolidacao, final boolean listReg0430Vazia) {
		
		if (!isValid(tipoConsolidacao) && !listReg0430Vazia) {
			return CodigoMensagem.EM078;
		}

		if ((TipoConsolidacao.DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao
				|| TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF == tipoConsolidacao)
				&& !isValid(codigoDesif) && !listReg0430Vazia) {
				return CodigoMensagem.EM078;
			}

		return CodigoMensagem.NENHUM;
	}
	

	/**
	 * The deprecated rules EM080 to EM092 mostly depend on an empty Reg0430 list, where the given
	 * value must be absent or zero depending on the rule. Here a positive CNSO revenue is flagged.
	 */
	@Deprecated
	public static CodigoMensagem EM080(boolean listReg0430Vazia, BigDecimal receitaDeclaradaCnso) {

		if (listReg0430Vazia && receitaDeclaradaCnso != null && receitaDeclaradaCnso.compareTo(BigDecimal.ZERO) > 0) {
			return CodigoMensagem.EM080;
		}
		
		return CodigoMensagem.NENHUM;
	}


	/**
	 * With an empty Reg0430 list the rate must be zero, and EM093 requires a non-zero rate when
	 * the list is not empty. Together they tie an empty list to a zero rate, and since compareTo
	 * ignores scale, 0.00 counts as zero.
	 */
	public static CodigoMensagem EM081(final boolean listReg0430Vazia, final BigDecimal AliquotaIssqn) {

		if (listReg0430Vazia && AliquotaIssqn.compareTo(BigDecimal.ZERO) != 0) {
			return CodigoMensagem.EM081;
		}

		return CodigoMensagem.NENHUM;
	}

	/**
	 * Besides the empty-list case, this rule also flags a positive subtitle deduction when the
	 * list is not empty. A non-empty list therefore passes only with a deduction that is null,
	 * zero or negative.
	 */
	@Deprecated
	public static CodigoMensagem EM082(boolean listReg0430Vazia, BigDecimal deducaoReceitaDeclaradaSubtitulo) {

		if (listReg0430Vazia && isValid(deducaoReceitaDeclaradaSubtitulo)) {
			return CodigoMensagem.EM082;
		}

		if(!listReg0430Vazia && deducaoReceitaDeclaradaSubtitulo != null) {
			if(deducaoReceitaDeclaradaSubtitulo.compareTo(BigDecimal.ZERO) > 0) {
				return CodigoMensagem.EM082;
			}
		}
		
		return CodigoMensagem.NENHUM;
	}

	@Deprecated
	public static CodigoMensagem EM083(boolean listReg0430Vazia, BigDecimal deducaoReceitaDeclaradaCnso) {

		if (listReg0430Vazia && deducaoReceitaDeclaradaCnso != null && deducaoReceitaDeclaradaCnso.compareTo(BigDecimal.ZERO) > 0) {
			return CodigoMensagem.EM083;
		}
		
		return CodigoMensagem.NENHUM;
	}


	@Deprecated
	public static CodigoMensagem EM084(boolean listReg0430Vazia, BigDecimal BaseCalculo) {

		if (listReg0430Vazia && BaseCalculo.compareTo(BigDecimal.ZERO) > 0) {
			return CodigoMensagem.EM084;
		}

		return CodigoMensagem.NENHUM;
		
	}


	/**
	 * The isValid check runs before the list test, so a rejected value is flagged whether or not
	 * the Reg0430 list is empty.
	 */
	@Deprecated
	public static CodigoMensagem EM085(boolean listReg0430Vazia, BigDecimal valorIssqnDevido) {
		
		if(!isValid(valorIssqnDevido)) {
			return CodigoMensagem.EM085;
		}
		
		if(listReg0430Vazia && valorIssqnDevido.compareTo(BigDecimal.ZERO) != 0) {
			return CodigoMensagem.EM085;
		}
		
		return CodigoMensagem.NENHUM;
	}

	/**
	 * For an empty list, any non-null value is flagged, including 0.00. EM087 to EM090 and EM092
	 * apply the same presence rule to their own values.
	 */
	@Deprecated
	public static CodigoMensagem EM086(boolean listReg0430Vazia, BigDecimal valorIssqnRetido) {
		
		if(listReg0430Vazia && valorIssqnRetido != null) {
			return CodigoMensagem.EM086;
		}
		
		return CodigoMensagem.NENHUM;
	}

	@Deprecated
	public static CodigoMensagem EM087(boolean listReg0430Vazia, BigDecimal valorIncentivoFiscalSubtitulo) {
		
		if(listReg0430Vazia && valorIncentivoFiscalSubtitulo != null) {
			return CodigoMensagem.EM087;
		}
		
		return CodigoMensagem.NENHUM;
	}

	@Deprecated
	public static CodigoMensagem EM088(boolean listReg0430Vazia, BigDecimal valorIncentivoFiscalIssqnDesif) {
		
		if(listReg0430Vazia && valorIncentivoFiscalIssqnDesif != null) {
			return CodigoMensagem.EM088;
		}
		
		return CodigoMensagem.NENHUM;
	}

	@Deprecated
	public static CodigoMensagem EM089(boolean listReg0430Vazia, BigDecimal valorCreditoAbater) {
		if(listReg0430Vazia && valorCreditoAbater != null) {
			return CodigoMensagem.EM089;
		}
		return CodigoMensagem.NENHUM;
	}

	@Deprecated
	public static CodigoMensagem EM090(boolean listReg0430Vazia, BigDecimal valorImpostoRecolhido) {
		if(listReg0430Vazia && valorImpostoRecolhido != null) {
			return CodigoMensagem.EM090;
		}
		return CodigoMensagem.NENHUM;
	}

	/**
	 * A motive that isValid rejects is flagged before the list test. For an empty list, only
	 * MotivoNaoExigibilidade.NENHUM passes.
	 */
	@Deprecated
	public static CodigoMensagem EM091(boolean listReg0430Vazia, MotivoNaoExigibilidade motivoNaoExigibilidade) {
		
		if(!isValid(motivoNaoExigibilidade)) {
			return CodigoMensagem.EM091;
		}
		
		if(listReg0430Vazia && (motivoNaoExigibilidade != MotivoNaoExigibilidade.NENHUM)) {
			return CodigoMensagem.EM091;
		}
		
		return CodigoMensagem.NENHUM;
	}

	@Deprecated
	public static CodigoMensagem EM092(boolean listReg0430Vazia, BigDecimal issqnRecolhido) {
		
		if(listReg0430Vazia && issqnRecolhido != null) {
			return CodigoMensagem.EM092;
		}
		
		return CodigoMensagem.NENHUM;
	}
	
	public static CodigoMensagem EM093(boolean listReg0430Vazia, BigDecimal AliquotaIssqn) {
		
		if(!listReg0430Vazia && (AliquotaIssqn.compareTo(BigDecimal.ZERO) == 0 )) {
			return CodigoMensagem.EM093;
		}
		
		return CodigoMensagem.NENHUM;
	}
	
	/**
	 * Passes only when the declared revenue lies in the closed range from the credit total without
	 * debits up to the full credit total. With bounds of 300.00 and 500.00, the values 300.00,
	 * 400.00 and 500.00 pass, while 550.00 yields EM096.
	 */
	public static CodigoMensagem EM096(BigDecimal receitaDeclarada, BigDecimal valorTotalCreditoSubtitulo, BigDecimal totalCreditoSubtituloSemDebitoSubtituto)
	{
		if( (receitaDeclarada.compareTo(totalCreditoSubtituloSemDebitoSubtituto) >= 0) && (receitaDeclarada.compareTo(valorTotalCreditoSubtitulo) <= 0) ){
			return CodigoMensagem.NENHUM;
		}
		
		return CodigoMensagem.EM096;
	}
}
