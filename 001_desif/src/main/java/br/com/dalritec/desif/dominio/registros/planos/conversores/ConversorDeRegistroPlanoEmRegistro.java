/*
 * Turns one parsed flat line (a `Plain` subtype) into the matching domain record object, choosing
 * the builder from the line's numeric record code. Each builder follows the same pattern. It
 * creates the record, lets `alimentaCampos` copy the generic data from the plain line, and sets
 * the line number. It then copies each field, turning raw text into numbers, timestamps, code
 * types or entities fetched from repositories that `InjecaoDeDependencia` resolves on every call.
 * The class keeps no state, and a null line or an unlisted code yields null.
 */
package br.com.dalritec.desif.dominio.registros.planos.conversores;

import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoEnum;
import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoValores;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacaoEnum;
import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracao;
import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracaoEnum;
import br.com.dalritec.desif.dominio.declaracoes.TipoPartida;
import br.com.dalritec.desif.dominio.instituicoes.MotivoNaoExigibilidade;
import br.com.dalritec.desif.dominio.instituicoes.TipoDependencia;
import br.com.dalritec.desif.dominio.instituicoes.TipoInscricaoMunicipal;
import br.com.dalritec.desif.dominio.instituicoes.TipoInstituicaoEnum;
import br.com.dalritec.desif.dominio.instituicoes.TipoSegmento;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.Plain0000;
import br.com.dalritec.desif.dominio.registros.planos.Plain0100;
import br.com.dalritec.desif.dominio.registros.planos.Plain0200;
import br.com.dalritec.desif.dominio.registros.planos.Plain0300;
import br.com.dalritec.desif.dominio.registros.planos.Plain0400;
import br.com.dalritec.desif.dominio.registros.planos.Plain0410;
import br.com.dalritec.desif.dominio.registros.planos.Plain0420;
import br.com.dalritec.desif.dominio.registros.planos.Plain0430;
import br.com.dalritec.desif.dominio.registros.planos.Plain0440;
import br.com.dalritec.desif.dominio.registros.planos.Plain1000;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.dominio.registros.registro0400.AbstractReg0400;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0420;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;
import br.com.dalritec.desif.dominio.tributos.CosifRepositorio;
import br.com.dalritec.desif.dominio.tributos.EventoContabil;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavelRepositorio;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

/**
 * Holds no fields and only static methods, so each conversion depends only on the plain line
 * passed in and the repositories resolved during that call.
 */
public class ConversorDeRegistroPlanoEmRegistro {
	/**
	 * The result type `T` is inferred from the caller's target, and the `(T)` casts are unchecked
	 * because of erasure. A caller that assigns the result to the wrong record type therefore gets
	 * a `ClassCastException` at its own assignment, not inside this method. For example, a line
	 * whose code converts to 430 is built by `getReg0430` and must be received as a `Reg0430`.
	 */
	public static <T> T execute(final Plain plain) {
		if (plain != null) {
			// o codigo do registro define o tipo concreto da linha plana
			switch (Convert.toShort(plain.getRegistro().getValor())) {
				// Each cast to a specific `Plain` subtype requires the line's runtime class to
				// agree with its code. A code of 0 on an object that is not a `Plain0000` throws
				// `ClassCastException` here.
				case 0:
					return (T) getReg0000((Plain0000) plain);

				case 100:
					return (T) getReg0100((Plain0100) plain);

				case 200:
					return (T) getReg0200((Plain0200) plain);

				case 300:
					return (T) getReg0300((Plain0300) plain);

				case 400:
					return (T) getReg0400((Plain0400) plain);

				case 410:
					return (T) getReg0410((Plain0410) plain);

				case 420:
					return (T) getReg0420((Plain0420) plain);

				case 430:
					return (T) getReg0430((Plain0430) plain);

				case 440:
					return (T) getReg0440((Plain0440) plain);

				case 1000:
					return (T) getReg1000((Plain1000) plain);
			}
		}
		// Reached both for a null input and for a code outside the ten cases above, so callers
		// cannot tell these two situations apart from the result.
		return null;
	}

	/**
	 * Builds the declaration header record and resolves the municipality repository to turn the
	 * municipality code into an entity.
	 */
	private static Reg0000 getReg0000(final Plain0000 plain) {
		final MunicipioRepositorio municipioRepositorio = InjecaoDeDependencia.resolver(MunicipioRepositorio.class);
		final Reg0000 registro = new Reg0000();

		// Runs before the explicit setters below, so if `alimentaCampos` fills any of the same
		// fields, the values set afterwards are the ones that remain.
		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setAnoMesFimCompetencia(plain.getAnoMesFimCompetencia().getValor());
		registro.setAnoMesInicioCompetencia(plain.getAnoMesInicioCompetencia().getValor());
		registro.setCnpj(plain.getCnpj().getValor());
		registro.setNome(plain.getNome().getValor());
		// Only the first character of the institution type feeds `TipoSegmento`, while the whole
		// string of the same raw field feeds `TipoInstituicaoEnum` further down; both results are
		// stored.
		registro.setTipoInstituicao(TipoSegmento.convert(plain.getTipoInstituicao().getValor().charAt(0)));
		registro.setMunicipio(municipioRepositorio.obterPorCodigo(plain.getMunicipio().getValor()));
		// Declaration type, consolidation type and rounding type are each converted twice from the
		// same raw value, once to a class type here and once to an enum below, and the record
		// keeps both forms.
		registro.setTipoDeclaracao(TipoDeclaracao.convert(plain.getTipoDeclaracao().getValor()));
		// The record's protocol is taken from the plain line's previous-declaration protocol
		// field.
		registro.setProtocoloDeclaracao(plain.getProtocoloDeclaracaoAnterior().getValor());
		registro.setTipoConsolidacao(TipoConsolidacao.convert(plain.getTipoConsolidacao().getValor()));
		registro.setCnpjResponsavelRecolhimento(plain.getCnpjResponsavelRecolhimento().getValor());
		registro.setVersaoDesif(plain.getVersaoDesif().getValor());
		registro.setTipoArredondamentoValores(TipoArredondamentoValores.convert(plain.getTipoArredondamentoValores().getValor()));
		registro.setTipoInstituicaoEnum(TipoInstituicaoEnum.convert(plain.getTipoInstituicao().getValor()));
		registro.setTipoModuloEnum(TipoModuloEnum.convert(plain.getModuloDeclaracao().getValor()));
		registro.setTipoDeclaracaoEnum(TipoDeclaracaoEnum.convert(plain.getTipoDeclaracao().getValor()));
		registro.setTipoConsolidacaoEnum(TipoConsolidacaoEnum.convert(plain.getTipoConsolidacao().getValor()));
		registro.setTipoArredondamentoEnum(TipoArredondamentoEnum.convert(plain.getTipoArredondamentoValores().getValor()));
		// competencias vem como ano/mes; o dia 01 completa a data
		registro.setCompetenciaInicial(Convert.toTimestamp("yyyyMMdd", plain.getAnoMesInicioCompetencia().getValor() + "01"));
		// The final competence also gets day 01, so it points to the start of the last month
		// rather than its end.
		registro.setCompetenciaFinal(Convert.toTimestamp("yyyyMMdd", plain.getAnoMesFimCompetencia().getValor() + "01"));

		return registro;
	}

	/**
	 * Builds a chart-of-accounts record and resolves both repositories up front, even when the
	 * taxation lookup below is skipped.
	 */
	private static Reg0100 getReg0100(final Plain0100 plain) {
		final CosifRepositorio cosifRepositorio = InjecaoDeDependencia.resolver(CosifRepositorio.class);
		final TributacaoRepositorio tributacaoRepositorio = InjecaoDeDependencia.resolver(TributacaoRepositorio.class);
		final Reg0100 registro = new Reg0100();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setConta(plain.getConta().getValor());
		// The COSIF account code is replaced by the entity that `CosifRepositorio` returns for it.
		registro.setContaCosif(cosifRepositorio.obterPorConta(plain.getContaCosif().getValor()));
		registro.setContaSuperior(plain.getContaSuperior().getValor());
		registro.setDescricaoConta(plain.getDescricaoConta().getValor());
		registro.setNome(plain.getNome().getValor());

		// Taxation is optional here. The lookup runs only when `Validator.isValid` accepts the raw
		// code; otherwise the record keeps whatever taxation it already had after
		// `alimentaCampos`.
		if (Validator.isValid(plain.getTributacao().getValor())) {
			registro.setTributacao(tributacaoRepositorio.obterPorCodigoDesif(plain.getTributacao().getValor()));
		}

		return registro;
	}

	/**
	 * Builds the tariff record by copying three text fields, with no repository or type
	 * conversion.
	 */
	private static Reg0200 getReg0200(final Plain0200 plain) {
		final Reg0200 registro = new Reg0200();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setCodigoSubtitulo(plain.getCodigoSubtitulo().getValor());
		registro.setCodigoTarifaInstituicao(plain.getCodigoTarifaInstituicao().getValor());
		registro.setDescricaoTarifa(plain.getDescricaoTarifa().getValor());

		return registro;
	}

	/**
	 * Builds the variable-remuneration service record, in which the service code is turned into an
	 * entity by its repository.
	 */
	private static Reg0300 getReg0300(final Plain0300 plain) {
		final ServicoRemuneravelVariavelRepositorio servicoRVRepositorio = InjecaoDeDependencia.resolver(ServicoRemuneravelVariavelRepositorio.class);
		final Reg0300 registro = new Reg0300();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setDescricaoComplementarServico(plain.getDescricaoComplementarServico().getValor());
		registro.setCodigoSubtitulo(plain.getCodigoSubtitulo().getValor());
		registro.setServicoRemuneravelVariavel(servicoRVRepositorio.obterPorCodigo(plain.getServicoRemuneravelVariavel().getValor()));

		return registro;
	}

	/**
	 * The concrete record class depends on the module the plain line belongs to: AM gives
	 * `Reg0400ApuracaoIssqn` and DC gives `Reg0400DemonstrativoContabil`. All fields after that
	 * are filled through the shared `AbstractReg0400` setters.
	 */
	private static AbstractReg0400 getReg0400(final Plain0400 plain) {
		final MunicipioRepositorio municipioRepositorio = InjecaoDeDependencia.resolver(MunicipioRepositorio.class);
		AbstractReg0400 registro = null;

		if (plain.getModuloPertencente() == TipoModuloEnum.AM) {
			registro = new Reg0400ApuracaoIssqn();
		}
		if (plain.getModuloPertencente() == TipoModuloEnum.DC) {
			registro = new Reg0400DemonstrativoContabil();
		}

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setCnpjProprio(plain.getCnpjProprio().getValor());
		registro.setCnpjUnif(plain.getCnpjUnif().getValor());
		registro.setCodigoDependencia(plain.getCodigoDependencia().getValor());
		// Own accounting is true only when the raw value is exactly "1"; "0" or any other text
		// gives false.
		registro.setContabilidadePropria(plain.getContabilidadePropria().getValor().equals("1"));
		// Stoppage dates are full eight-digit `yyyyMMdd` values, so, unlike the header
		// competences, nothing is appended before parsing.
		registro.setDataFinalParalizacao(Convert.toTimestamp("yyyyMMdd", plain.getDataFinalParalizacao().getValor()));
		registro.setDataInicialParalizacao(Convert.toTimestamp("yyyyMMdd", plain.getDataInicialParalizacao().getValor()));
		registro.setEnderecoDependencia(plain.getEnderecoDependencia().getValor());
		registro.setMunicipio(municipioRepositorio.obterPorCodigo(plain.getMunicipio().getValor()));
		registro.setTipoDependencia(TipoDependencia.convert(plain.getTipoDependencia().getValor()));
		registro.setTipoInscricaoMunicipal(TipoInscricaoMunicipal.convert(plain.getTipoInscricaoMunicipal().getValor()));

		return registro;
	}

	/**
	 * Builds the monthly balance record. The four amounts are parsed with `Convert.toBigDecimal`,
	 * while the competence stays a raw year-month string instead of becoming a timestamp.
	 */
	private static Reg0410 getReg0410(final Plain0410 plain) {
		final Reg0410 registro = new Reg0410();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setAnoMesCompetencia(plain.getAnoMesCompetencia().getValor());
		registro.setCodigoDependencia(plain.getCodigoDependencia().getValor());
		registro.setConta(plain.getConta().getValor());
		registro.setSaldoFinal(Convert.toBigDecimal(plain.getSaldoFinal().getValor()));
		registro.setSaldoInicial(Convert.toBigDecimal(plain.getSaldoInicial().getValor()));
		registro.setValorCredito(Convert.toBigDecimal(plain.getValorCredito().getValor()));
		registro.setValorDebito(Convert.toBigDecimal(plain.getValorDebito().getValor()));

		return registro;
	}

	/**
	 * Builds the apportioned-revenue record, which keeps the competence as raw text and parses
	 * only the apportioned amount as a number.
	 */
	private static Reg0420 getReg0420(final Plain0420 plain) {
		final Reg0420 registro = new Reg0420();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setAnoMesCompetencia(plain.getAnoMesCompetencia().getValor());
		registro.setCodigoDependencia(plain.getCodigoDependencia().getValor());
		registro.setDescricaoReceitaRateada(plain.getDescricaoReceitaRateada().getValor());
		// Accounting event and entry type are converted from their raw codes in the same way as in
		// the record 1000 builder.
		registro.setEventoContabil(EventoContabil.convert(plain.getEventoContabil().getValor()));
		registro.setTipoPartida(TipoPartida.convert(plain.getTipoPartida().getValor()));
		registro.setValorReceitaRateado(Convert.toBigDecimal(plain.getValorReceitaRateado().getValor()));

		return registro;
	}

	/**
	 * Builds the subtitle ISSQN calculation record. Every amount is parsed and the taxation is
	 * looked up without any `Validator.isValid` check, unlike the optional handling in the record
	 * 0100 and 0440 builders.
	 */
	private static Reg0430 getReg0430(final Plain0430 plain) {
		final TributacaoRepositorio tributacaoRepositorio = InjecaoDeDependencia.resolver(TributacaoRepositorio.class);
		final Reg0430 registro = new Reg0430();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setAliquotaIssqn(Convert.toBigDecimal(plain.getAliquotaIssqn().getValor()));
		registro.setBaseCalculo(Convert.toBigDecimal(plain.getBaseCalculo().getValor()));
		registro.setCodigoDependencia(plain.getCodigoDependencia().getValor());
		registro.setCodigoSubtitulo(plain.getCodigoSubtitulo().getValor());
		registro.setDeducoesReceitaDeclarada(Convert.toBigDecimal(plain.getDeducoesReceitaDeclarada().getValor()));
		registro.setDiscriminacaoIncentivoFiscal(plain.getDiscriminacaoIncentivoFiscal().getValor());
		registro.setDiscriminacoesDeducoes(plain.getDiscriminacoesDeducoes().getValor());
		// The reason for non-enforceability goes through `MotivoNaoExigibilidade.convert`, while
		// the suspension process number is kept as raw text.
		registro.setMotivoNaoExigibilidade(MotivoNaoExigibilidade.convert(plain.getMotivoNaoExigibilidade().getValor()));
		registro.setProcessoSuspensaoExigibilidade(plain.getProcessoSuspensaoExigibilidade().getValor());
		registro.setReceitaDeclarada(Convert.toBigDecimal(plain.getReceitaDeclarada().getValor()));
		registro.setTributacao(tributacaoRepositorio.obterPorCodigoDesif(plain.getTributacao().getValor()));
		registro.setValorIncentivoFiscal(Convert.toBigDecimal(plain.getValorIncentivoFiscal().getValor()));
		registro.setValorTotalCreditoSubtitulo(Convert.toBigDecimal(plain.getValorTotalCreditoSubtitulo().getValor()));
		registro.setValorTotalDebitoSubtitulo(Convert.toBigDecimal(plain.getValorTotalDebitoSubtitulo().getValor()));

		return registro;
	}

	/**
	 * Builds the ISSQN payable record. Each numeric field is parsed only when `Validator.isValid`
	 * accepts its raw text, and a skipped field keeps the value the record already had. Text
	 * fields and the taxation lookup are applied unconditionally.
	 */
	private static Reg0440 getReg0440(final Plain0440 plain) {
		final TributacaoRepositorio tributacaoRepositorio = InjecaoDeDependencia.resolver(TributacaoRepositorio.class);
		final Reg0440 registro = new Reg0440();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		if (Validator.isValid(plain.getAliquotaIssqn().getValor())) {
			registro.setAliquotaIssqn(Convert.toBigDecimal(plain.getAliquotaIssqn().getValor()));
		}
		if (Validator.isValid(plain.getBaseCalculo().getValor())) {
			registro.setBaseCalculo(Convert.toBigDecimal(plain.getBaseCalculo().getValor()));
		}
		registro.setCnpj(plain.getCnpj().getValor());
		// The compensated-credit competence is stored as raw text, not parsed into a date.
		registro.setCompetenciaCreditoCompensado(plain.getCompetenciaCreditoCompensado().getValor());
		if (Validator.isValid(plain.getDeducaoReceitaDeclaradaCnso().getValor())) {
			registro.setDeducaoReceitaDeclaradaCnso(Convert.toBigDecimal(plain.getDeducaoReceitaDeclaradaCnso().getValor()));
		}
		if (Validator.isValid(plain.getDeducaoReceitaDeclaradaSubtitulo().getValor())) {
			registro.setDeducaoReceitaDeclaradaSubtitulo(Convert.toBigDecimal(plain.getDeducaoReceitaDeclaradaSubtitulo().getValor()));
		}
		registro.setDescricaoDeducao(plain.getDescricaoDeducao().getValor());
		registro.setDiscriminacaoCreditoCompensado(plain.getDiscriminacaoCreditoCompensado().getValor());
		registro.setDiscriminacaoIncentivoFiscal(plain.getDiscriminacaoIncentivoFiscal().getValor());
		if (Validator.isValid(plain.getIssqnRecolhido().getValor())) {
			registro.setIssqnRecolhido(Convert.toBigDecimal(plain.getIssqnRecolhido().getValor()));
		}
		// Non-enforceability reason and suspension process are handled as in the record 0430
		// builder: one is converted through its type and the other is copied as text.
		registro.setMotivoNaoExigibilidade(MotivoNaoExigibilidade.convert(plain.getMotivoNaoExigibilidade().getValor()));
		registro.setProcessoSuspensaoExigibilidade(plain.getProcessoSuspensaoExigibilidade().getValor());
		if (Validator.isValid(plain.getReceitaDeclaradaCnso().getValor())) {
			registro.setReceitaDeclaradaCnso(Convert.toBigDecimal(plain.getReceitaDeclaradaCnso().getValor()));
		}
		// Unlike the amounts around it, the taxation lookup has no validity guard, so the
		// repository is always asked for the raw code.
		registro.setTributacao(tributacaoRepositorio.obterPorCodigoDesif(plain.getTributacao().getValor()));
		if (Validator.isValid(plain.getValorCreditoAbater().getValor())) {
			registro.setValorCreditoAbater(Convert.toBigDecimal(plain.getValorCreditoAbater().getValor()));
		}
		if (Validator.isValid(plain.getValorCreditoCompensado().getValor())) {
			registro.setValorCreditoCompensado(Convert.toBigDecimal(plain.getValorCreditoCompensado().getValor()));
		}
		if (Validator.isValid(plain.getValorImpostoRecolhido().getValor())) {
			registro.setValorImpostoRecolhido(Convert.toBigDecimal(plain.getValorImpostoRecolhido().getValor()));
		}
		if (Validator.isValid(plain.getValorIncentivoFiscalIssqnDesif().getValor())) {
			registro.setValorIncentivoFiscalIssqnDesif(Convert.toBigDecimal(plain.getValorIncentivoFiscalIssqnDesif().getValor()));
		}
		if (Validator.isValid(plain.getValorIncentivoFiscalSubtitulo().getValor())) {
			registro.setValorIncentivoFiscalSubtitulo(Convert.toBigDecimal(plain.getValorIncentivoFiscalSubtitulo().getValor()));
		}
		if (Validator.isValid(plain.getValorIssqnDevido().getValor())) {
			registro.setValorIssqnDevido(Convert.toBigDecimal(plain.getValorIssqnDevido().getValor()));
		}
		if (Validator.isValid(plain.getValorIssqnRetido().getValor())) {
			registro.setValorIssqnRetido(Convert.toBigDecimal(plain.getValorIssqnRetido().getValor()));
		}

		return registro;
	}

	/**
	 * Builds an accounting entry record and uses one municipality repository for two separate
	 * lookups: the linked municipality and the municipality of the entry.
	 */
	private static Reg1000 getReg1000(final Plain1000 plain) {
		final MunicipioRepositorio municipioRepositorio = InjecaoDeDependencia.resolver(MunicipioRepositorio.class);
		final Reg1000 registro = new Reg1000();

		registro.alimentaCampos(plain);
		registro.setNumeroLinha(Convert.toInteger(plain.getNumLinha().getValor()));
		registro.setCnpjPartidaLancamento(plain.getCnpjPartidaLancamento().getValor());
		registro.setCodigoSubtitulo(plain.getCodigoSubtitulo().getValor());
		// The entry date is a full eight-digit `yyyyMMdd` value, parsed with no suffix added.
		registro.setDataLancamento(Convert.toTimestamp("yyyyMMdd", plain.getDataLancamento().getValor()));
		registro.setDescricaoOperacao(plain.getDescricaoOperacao().getValor());
		registro.setEventoContabil(EventoContabil.convert(plain.getEventoContabil().getValor()));
		registro.setMunicipioVinculo(municipioRepositorio.obterPorCodigo(plain.getMunicipioVinculo().getValor()));
		registro.setMunicipioPartidaLancamento(municipioRepositorio.obterPorCodigo(plain.getMunicipioPartidaLancamento().getValor()));
		// The entry number stays a string, so leading zeros or non-digit characters in it are kept
		// as they came.
		registro.setNumeroLancamento(plain.getNumeroLancamento().getValor());
		registro.setTipoPartida(TipoPartida.convert(plain.getTipoPartida().getValor()));
		// The entry amount is the only numeric field in this record and is parsed unconditionally,
		// with no validity check.
		registro.setValorPartidaLancamento(Convert.toBigDecimal(plain.getValorPartidaLancamento().getValor()));

		return registro;
	}
}
