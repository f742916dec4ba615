/*
 * Turns one pipe-delimited text line, or its already split fields, into a typed record object
 * chosen by the record code in the second field. execute(String) splits the line and passes the
 * array to execute(String[]), which converts campos[1] through TipoRegistro.convert and dispatches
 * to one private builder per record type. Each builder creates a new record, copies each field it
 * knows from the array slot given by that field's 1-based position, and for seven of the ten types
 * tags the record with a TipoModuloEnum value. Arrays with at most one element and unmatched types
 * yield null; arrays too short for a builder's positions raise ArrayIndexOutOfBoundsException out
 * of execute.
 */
package br.com.dalritec.desif.dominio.registros.planos.conversores;

import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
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

/**
 * Holds no state: every method is static and each call builds a new record from its own argument
 * only, so calls do not depend on one another or on their order.
 */
public class ConversorDeLinhaEmRegistroPlano {
	/**
	 * T is inferred from the caller's target type and every return goes through an unchecked cast,
	 * so asking for the wrong record class compiles but fails with ClassCastException only where
	 * the caller uses the result. Exceptions from the builders or from setValor propagate
	 * unchanged.
	 */
	public static <T> T execute(String[] campos) throws Exception {
		// o tipo do registro vem no segundo campo da linha
		if (campos.length > 1) {
			String nomeRegistro = campos[1];
			// Only the ten constants handled below produce a record; the record name is passed to
			// convert exactly as it appears in the line.
			TipoRegistro tipoRegistro = TipoRegistro.convert(nomeRegistro);
			
			switch (tipoRegistro) {
			case REG_0000:
				Plain0000 p0000 = getPlain0000(campos);
				// Each builder returns the object it has just created, so the result here is the
				// new record, cast to the caller's T.
				return p0000 != null ? (T) p0000 : null;
			case REG_0100:
				Plain0100 p0100 = getPlain0100(campos);
				return p0100 != null ? (T) p0100 : null;
			case REG_0200:
				Plain0200 p0200 = getPlain0200(campos);
				return p0200 != null ? (T) p0200 : null;
			case REG_0300:
				Plain0300 p0300 = getPlain0300(campos);
				return p0300 != null ? (T) p0300 : null;
			case REG_0400:
				// Declared with the base type Plain, but the object is still the Plain0400 made by
				// the builder, so the caller receives the same runtime class as with a specific
				// declaration; the same holds for p0410 below.
				Plain p0400 = getPlain0400(campos);
				return p0400 != null ? (T) p0400 : null;
			case REG_0410:
				Plain p0410 = getPlain0410(campos);
				return p0410 != null ? (T) p0410 : null;
			case REG_0420:
				Plain0420 p0420 = getPlain0420(campos);
				return p0420 != null ? (T) p0420 : null;
			case REG_0430:
				Plain0430 p0430 = getPlain0430(campos);
				return p0430 != null ? (T) p0430 : null;
			case REG_0440:
				Plain0440 p0440 = getPlain0440(campos);
				return p0440 != null ? (T) p0440 : null;
			case REG_1000:
				Plain1000 p1000 = getPlain1000(campos);
				return p1000 != null ? (T) p1000 : null;

			// Any other TipoRegistro constant leaves the switch and ends in the same null return
			// as too-short input, so callers cannot tell the two cases apart from the result.
			default:
				break;
			}
		}
		return null;
	}

	/**
	 * The regex escapes the pipe, since a bare "|" as a regex would split between every character.
	 * The -1 limit keeps trailing empty fields: "7|0200|A|B|" gives five elements ending in "",
	 * while a plain split would give four and a builder reading the fifth slot would throw
	 * ArrayIndexOutOfBoundsException. A null line throws NullPointerException from split.
	 */
	public static <T> T execute(String linha) throws Exception {
		return execute(linha.split("\\|", -1));
	}

	/**
	 * Every field object carries its own 1-based position, so a field at position 5 reads
	 * campos[4]; the highest position among the fields sets the minimum array length. This record
	 * type gets no module tag.
	 */
	private static Plain0000 getPlain0000(String[] campos) throws Exception {
		Plain0000 plain = new Plain0000();

		// The -1 converts the 1-based position to a 0-based array index; without it each value
		// would shift one column right and the last field would read past the end of the array.
		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCnpj().setValor(campos[plain.getCnpj().getPosicao() - 1]);
		plain.getNome().setValor(campos[plain.getNome().getPosicao() - 1]);
		plain.getTipoInstituicao().setValor(campos[plain.getTipoInstituicao().getPosicao() - 1]);
		plain.getMunicipio().setValor(campos[plain.getMunicipio().getPosicao() - 1]);
		plain.getAnoMesInicioCompetencia().setValor(campos[plain.getAnoMesInicioCompetencia().getPosicao() - 1]);
		plain.getAnoMesFimCompetencia().setValor(campos[plain.getAnoMesFimCompetencia().getPosicao() - 1]);
		plain.getModuloDeclaracao().setValor(campos[plain.getModuloDeclaracao().getPosicao() - 1]);
		plain.getTipoDeclaracao().setValor(campos[plain.getTipoDeclaracao().getPosicao() - 1]);
		plain.getProtocoloDeclaracaoAnterior()
				.setValor(campos[plain.getProtocoloDeclaracaoAnterior().getPosicao() - 1]);
		plain.getTipoConsolidacao().setValor(campos[plain.getTipoConsolidacao().getPosicao() - 1]);
		plain.getCnpjResponsavelRecolhimento()
				.setValor(campos[plain.getCnpjResponsavelRecolhimento().getPosicao() - 1]);
		plain.getVersaoDesif().setValor(campos[plain.getVersaoDesif().getPosicao() - 1]);
		plain.getTipoArredondamentoValores()
				.setValor(campos[plain.getTipoArredondamentoValores().getPosicao() - 1]);

		return plain;
	}

	/**
	 * Copies the eight 0100 fields, then tags the record with IC.
	 */
	private static Plain0100 getPlain0100(String[] campos) throws Exception {
		Plain0100 plain = new Plain0100();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getConta().setValor(campos[plain.getConta().getPosicao() - 1]);
		plain.getNome().setValor(campos[plain.getNome().getPosicao() - 1]);
		plain.getDescricaoConta().setValor(campos[plain.getDescricaoConta().getPosicao() - 1]);
		plain.getContaSuperior().setValor(campos[plain.getContaSuperior().getPosicao() - 1]);
		plain.getContaCosif().setValor(campos[plain.getContaCosif().getPosicao() - 1]);
		plain.getTributacao().setValor(campos[plain.getTributacao().getPosicao() - 1]);

		// The module tag is fixed by the record type and is not read from the line; it is set
		// after all fields have been copied.
		plain.setModuloPertencente(TipoModuloEnum.IC);

		return plain;
	}

	/**
	 * Reads five fields, then tags the record with IC, like 0100 and 0300.
	 */
	private static Plain0200 getPlain0200(String[] campos) throws Exception {
		Plain0200 plain = new Plain0200();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCodigoTarifaInstituicao().setValor(campos[plain.getCodigoTarifaInstituicao().getPosicao() - 1]);
		plain.getDescricaoTarifa().setValor(campos[plain.getDescricaoTarifa().getPosicao() - 1]);
		plain.getCodigoSubtitulo().setValor(campos[plain.getCodigoSubtitulo().getPosicao() - 1]);

		plain.setModuloPertencente(TipoModuloEnum.IC);

		return plain;
	}

	/**
	 * Reads five fields, then tags the record with IC, matching 0100 and 0200.
	 */
	private static Plain0300 getPlain0300(String[] campos) throws Exception {
		Plain0300 plain = new Plain0300();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getServicoRemuneravelVariavel()
				.setValor(campos[plain.getServicoRemuneravelVariavel().getPosicao() - 1]);
		plain.getDescricaoComplementarServico()
				.setValor(campos[plain.getDescricaoComplementarServico().getPosicao() - 1]);
		plain.getCodigoSubtitulo().setValor(campos[plain.getCodigoSubtitulo().getPosicao() - 1]);

		plain.setModuloPertencente(TipoModuloEnum.IC);

		return plain;
	}

	/**
	 * Reads twelve fields and, like 0000 and 1000, sets no module tag, so whatever
	 * moduloPertencente the new Plain0400 starts with is left as is.
	 */
	private static Plain0400 getPlain0400(String[] campos) throws Exception {
		Plain0400 plain = new Plain0400();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCodigoDependencia().setValor(campos[plain.getCodigoDependencia().getPosicao() - 1]);
		plain.getTipoInscricaoMunicipal().setValor(campos[plain.getTipoInscricaoMunicipal().getPosicao() - 1]);
		plain.getCnpjProprio().setValor(campos[plain.getCnpjProprio().getPosicao() - 1]);
		plain.getTipoDependencia().setValor(campos[plain.getTipoDependencia().getPosicao() - 1]);
		plain.getEnderecoDependencia().setValor(campos[plain.getEnderecoDependencia().getPosicao() - 1]);
		plain.getCnpjUnif().setValor(campos[plain.getCnpjUnif().getPosicao() - 1]);
		plain.getMunicipio().setValor(campos[plain.getMunicipio().getPosicao() - 1]);
		plain.getContabilidadePropria().setValor(campos[plain.getContabilidadePropria().getPosicao() - 1]);
		// The start and end dates are copied as raw strings; nothing here checks their format or
		// that the start comes before the end.
		plain.getDataInicialParalizacao().setValor(campos[plain.getDataInicialParalizacao().getPosicao() - 1]);
		plain.getDataFinalParalizacao().setValor(campos[plain.getDataFinalParalizacao().getPosicao() - 1]);

		return plain;
	}

	/**
	 * Reads nine fields, including opening balance, debits, credits and closing balance, and tags
	 * the record with DC. The balances are not checked against one another here.
	 */
	private static Plain0410 getPlain0410(String[] campos) throws Exception {
		Plain0410 plain = new Plain0410();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCodigoDependencia().setValor(campos[plain.getCodigoDependencia().getPosicao() - 1]);
		plain.getAnoMesCompetencia().setValor(campos[plain.getAnoMesCompetencia().getPosicao() - 1]);
		plain.getConta().setValor(campos[plain.getConta().getPosicao() - 1]);
		plain.getSaldoInicial().setValor(campos[plain.getSaldoInicial().getPosicao() - 1]);
		plain.getValorDebito().setValor(campos[plain.getValorDebito().getPosicao() - 1]);
		plain.getValorCredito().setValor(campos[plain.getValorCredito().getPosicao() - 1]);
		plain.getSaldoFinal().setValor(campos[plain.getSaldoFinal().getPosicao() - 1]);

		plain.setModuloPertencente(TipoModuloEnum.DC);

		return plain;
	}

	/**
	 * Reads eight fields and tags the record with DC, the same tag as 0410.
	 */
	private static Plain0420 getPlain0420(String[] campos) throws Exception {
		Plain0420 plain = new Plain0420();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCodigoDependencia().setValor(campos[plain.getCodigoDependencia().getPosicao() - 1]);
		plain.getAnoMesCompetencia().setValor(campos[plain.getAnoMesCompetencia().getPosicao() - 1]);
		plain.getDescricaoReceitaRateada().setValor(campos[plain.getDescricaoReceitaRateada().getPosicao() - 1]);
		plain.getValorReceitaRateado().setValor(campos[plain.getValorReceitaRateado().getPosicao() - 1]);
		plain.getTipoPartida().setValor(campos[plain.getTipoPartida().getPosicao() - 1]);
		plain.getEventoContabil().setValor(campos[plain.getEventoContabil().getPosicao() - 1]);

		plain.setModuloPertencente(TipoModuloEnum.DC);

		return plain;
	}

	/**
	 * Reads sixteen fields and tags the record with AM. The amount and rate columns are handed to
	 * setValor as the text found in the line, with no arithmetic between them here.
	 */
	private static Plain0430 getPlain0430(String[] campos) throws Exception {
		Plain0430 plain = new Plain0430();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCodigoDependencia().setValor(campos[plain.getCodigoDependencia().getPosicao() - 1]);
		plain.getCodigoSubtitulo().setValor(campos[plain.getCodigoSubtitulo().getPosicao() - 1]);
		plain.getTributacao().setValor(campos[plain.getTributacao().getPosicao() - 1]);
		plain.getValorTotalCreditoSubtitulo()
				.setValor(campos[plain.getValorTotalCreditoSubtitulo().getPosicao() - 1]);
		plain.getValorTotalDebitoSubtitulo().setValor(campos[plain.getValorTotalDebitoSubtitulo().getPosicao() - 1]);
		plain.getReceitaDeclarada().setValor(campos[plain.getReceitaDeclarada().getPosicao() - 1]);
		plain.getDeducoesReceitaDeclarada().setValor(campos[plain.getDeducoesReceitaDeclarada().getPosicao() - 1]);
		plain.getDiscriminacoesDeducoes().setValor(campos[plain.getDiscriminacoesDeducoes().getPosicao() - 1]);
		plain.getBaseCalculo().setValor(campos[plain.getBaseCalculo().getPosicao() - 1]);
		plain.getAliquotaIssqn().setValor(campos[plain.getAliquotaIssqn().getPosicao() - 1]);
		plain.getValorIncentivoFiscal().setValor(campos[plain.getValorIncentivoFiscal().getPosicao() - 1]);
		plain.getDiscriminacaoIncentivoFiscal()
				.setValor(campos[plain.getDiscriminacaoIncentivoFiscal().getPosicao() - 1]);
		plain.getMotivoNaoExigibilidade().setValor(campos[plain.getMotivoNaoExigibilidade().getPosicao() - 1]);
		plain.getProcessoSuspensaoExigibilidade()
				.setValor(campos[plain.getProcessoSuspensaoExigibilidade().getPosicao() - 1]);

		plain.setModuloPertencente(TipoModuloEnum.AM);

		return plain;
	}

	/**
	 * The largest builder, reading 23 fields, so a 0440 line needs at least as many slots as the
	 * highest of their positions. It tags the record with AM, the same tag as 0430.
	 */
	private static Plain0440 getPlain0440(String[] campos) throws Exception {
		Plain0440 plain = new Plain0440();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCnpj().setValor(campos[plain.getCnpj().getPosicao() - 1]);
		plain.getTributacao().setValor(campos[plain.getTributacao().getPosicao() - 1]);
		plain.getReceitaDeclaradaCnso().setValor(campos[plain.getReceitaDeclaradaCnso().getPosicao() - 1]);
		plain.getDeducaoReceitaDeclaradaSubtitulo()
				.setValor(campos[plain.getDeducaoReceitaDeclaradaSubtitulo().getPosicao() - 1]);
		plain.getDeducaoReceitaDeclaradaCnso()
				.setValor(campos[plain.getDeducaoReceitaDeclaradaCnso().getPosicao() - 1]);
		plain.getDescricaoDeducao().setValor(campos[plain.getDescricaoDeducao().getPosicao() - 1]);
		plain.getBaseCalculo().setValor(campos[plain.getBaseCalculo().getPosicao() - 1]);
		plain.getAliquotaIssqn().setValor(campos[plain.getAliquotaIssqn().getPosicao() - 1]);
		plain.getValorIssqnDevido().setValor(campos[plain.getValorIssqnDevido().getPosicao() - 1]);
		plain.getValorIssqnRetido().setValor(campos[plain.getValorIssqnRetido().getPosicao() - 1]);
		plain.getValorIncentivoFiscalSubtitulo()
				.setValor(campos[plain.getValorIncentivoFiscalSubtitulo().getPosicao() - 1]);
		plain.getValorIncentivoFiscalIssqnDesif()
				.setValor(campos[plain.getValorIncentivoFiscalIssqnDesif().getPosicao() - 1]);
		plain.getDiscriminacaoIncentivoFiscal()
				.setValor(campos[plain.getDiscriminacaoIncentivoFiscal().getPosicao() - 1]);
		plain.getValorCreditoAbater().setValor(campos[plain.getValorCreditoAbater().getPosicao() - 1]);
		plain.getDiscriminacaoCreditoCompensado()
				.setValor(campos[plain.getDiscriminacaoCreditoCompensado().getPosicao() - 1]);
		plain.getCompetenciaCreditoCompensado()
				.setValor(campos[plain.getCompetenciaCreditoCompensado().getPosicao() - 1]);
		plain.getValorCreditoCompensado().setValor(campos[plain.getValorCreditoCompensado().getPosicao() - 1]);
		plain.getValorImpostoRecolhido().setValor(campos[plain.getValorImpostoRecolhido().getPosicao() - 1]);
		plain.getMotivoNaoExigibilidade().setValor(campos[plain.getMotivoNaoExigibilidade().getPosicao() - 1]);
		plain.getProcessoSuspensaoExigibilidade()
				.setValor(campos[plain.getProcessoSuspensaoExigibilidade().getPosicao() - 1]);
		plain.getIssqnRecolhido().setValor(campos[plain.getIssqnRecolhido().getPosicao() - 1]);

		plain.setModuloPertencente(TipoModuloEnum.AM);

		return plain;
	}

	/**
	 * Reads twelve fields and sets no module tag, like 0000 and 0400.
	 */
	private static Plain1000 getPlain1000(String[] campos) throws Exception {
		Plain1000 plain = new Plain1000();

		plain.getNumLinha().setValor(campos[plain.getNumLinha().getPosicao() - 1]);
		plain.getRegistro().setValor(campos[plain.getRegistro().getPosicao() - 1]);
		plain.getCnpjPartidaLancamento().setValor(campos[plain.getCnpjPartidaLancamento().getPosicao() - 1]);
		plain.getMunicipioPartidaLancamento()
				.setValor(campos[plain.getMunicipioPartidaLancamento().getPosicao() - 1]);
		plain.getNumeroLancamento().setValor(campos[plain.getNumeroLancamento().getPosicao() - 1]);
		plain.getDataLancamento().setValor(campos[plain.getDataLancamento().getPosicao() - 1]);
		plain.getValorPartidaLancamento().setValor(campos[plain.getValorPartidaLancamento().getPosicao() - 1]);
		plain.getCodigoSubtitulo().setValor(campos[plain.getCodigoSubtitulo().getPosicao() - 1]);
		plain.getTipoPartida().setValor(campos[plain.getTipoPartida().getPosicao() - 1]);
		plain.getEventoContabil().setValor(campos[plain.getEventoContabil().getPosicao() - 1]);
		plain.getMunicipioVinculo().setValor(campos[plain.getMunicipioVinculo().getPosicao() - 1]);
		plain.getDescricaoOperacao().setValor(campos[plain.getDescricaoOperacao().getPosicao() - 1]);

		// Fields are filled in the order listed, but each one reads only its own slot, so the
		// order of these calls does not change which column a field gets.
		return plain;
	}
}
