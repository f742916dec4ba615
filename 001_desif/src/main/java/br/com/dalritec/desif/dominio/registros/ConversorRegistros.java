/*
 * Turns pipe-delimited declaration lines into Registro entities. paraRegistro splits a line only
 * to read the record code in position 2, then passes the original line to the matching paraReg
 * method, which splits it again and copies positions into setters. Those methods convert numbers
 * and dates with Convert and resolve codes through the four injected repositories. Positions are
 * 1-based and always read through dado, so a missing position surfaces as an
 * IllegalArgumentException naming it. The versao31 flag is instance state: once setVersao31 is
 * called, every later 0100 conversion by this instance uses the version-3 tributacao lookup.
 */
package br.com.dalritec.desif.dominio.registros;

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
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.dominio.registros.registro0400.AbstractReg0400;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;
import br.com.dalritec.desif.dominio.tributos.CosifRepositorio;
import br.com.dalritec.desif.dominio.tributos.EventoContabil;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavelRepositorio;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;

import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.util.Arrays;

import javax.inject.Inject;

public class ConversorRegistros {

	private MunicipioRepositorio municipioRepositorio;
	private CosifRepositorio cosifRepositorio;
	private TributacaoRepositorio tributacaoRepositorio;
	private ServicoRemuneravelVariavelRepositorio servicoRVRepositorio;
	/**
	 * Starts false and can only be switched on. Only paraReg0100 reads it, since 0430 and 0440
	 * always use obterPorCodigoDesif3.
	 */
	private boolean versao31 = false;
	
	public void setVersao31() {
		this.versao31 = true;
	}

	@Inject
	public ConversorRegistros(MunicipioRepositorio municipioRepositorio, CosifRepositorio cosifRepositorio,
		TributacaoRepositorio tributacaoRepositorio, ServicoRemuneravelVariavelRepositorio servicoRVRepositorio) {

		// The repositories are only stored here and are first used inside the conversion methods.
		this.municipioRepositorio = municipioRepositorio;
		this.cosifRepositorio = cosifRepositorio;
		this.tributacaoRepositorio = tributacaoRepositorio;
		this.servicoRVRepositorio = servicoRVRepositorio;
	}

	/**
	 * Rejects a line that Validator does not accept or that has no pipe. The -1 limit keeps
	 * trailing empty fields: "1|0000|" splits into ["1","0000",""], so position 3 reads as ""
	 * instead of failing, whereas the default limit would drop it.
	 */
	private String[] dividir(String linha) {
		if (!Validator.isValid(linha) || !linha.contains("|"))
			throw new IllegalArgumentException("Linha invalida: " + linha); 

		return linha.split("\\|", -1);
	}

	/**
	 * Position 1 maps to campos[0]. Position 0, or any position past the last field, makes the
	 * array access throw; that is rethrown as IllegalArgumentException listing the position and
	 * all fields.
	 */
	private String dado(String[] campos, int numeroLinha) {
		try {
			return campos[numeroLinha - 1];
		} catch (Exception e) {
			throw new IllegalArgumentException(Convert.toString("Linha invalida na posicao (", numeroLinha ,") para os campos: ", Arrays.toString(campos)), e);
		}
	}

	/**
	 * Example: "7|0410|..." gives position 2 "0410", then REG_0410, then paraReg0410. REG_0420,
	 * and NENHUM for an unknown code, have no case and return null, so callers must handle a null
	 * result.
	 */
	public Registro paraRegistro(TipoModuloEnum modulo, String linha) {
		String[] campos = dividir(linha);
		TipoRegistro tipo = TipoRegistro.convert(dado(campos, 2));

		switch (tipo) {
			case REG_0000: return paraReg0000(linha);
			case REG_0100: return paraReg0100(linha);
			case REG_0200: return paraReg0200(linha);
			case REG_0300: return paraReg0300(linha);
			case REG_0410: return paraReg0410(linha);
			case REG_0430: return paraReg0430(linha);
			case REG_0440: return paraReg0440(linha);
			case REG_1000: return paraReg1000(linha);

			// A 0400 line needs the module: AM gives the ISSQN variant and DC the accounting one.
			// For any other module, or null, control falls through to default and returns null.
			case REG_0400: {
				if (modulo == TipoModuloEnum.AM)
					return paraReg0400ApuracaoIssqn(linha);
				if (modulo == TipoModuloEnum.DC)
					return paraReg0400DemonstrativoContabil(linha);
			}
			
			default: return null;
		}
	}

	/**
	 * Position 5 is read twice, its first character for TipoSegmento and the whole string for
	 * TipoInstituicaoEnum. An empty position 5 makes charAt throw StringIndexOutOfBoundsException,
	 * which dado does not wrap. Positions 10, 12 and 15 also each feed two converters.
	 */
	public Reg0000 paraReg0000(String linha) {
		String[] campos = dividir(linha);

		Reg0000 registro = new Reg0000();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setAnoMesFimCompetencia(dado(campos, 8));
		registro.setAnoMesInicioCompetencia(dado(campos, 7));
		registro.setCnpj(dado(campos, 3));
		registro.setNome(dado(campos, 4));
		registro.setTipoInstituicao(TipoSegmento.convert(dado(campos, 5).charAt(0)));
		registro.setMunicipio(municipioRepositorio.obterPorCodigo(dado(campos, 6)));
		registro.setTipoDeclaracao(TipoDeclaracao.convert(dado(campos, 10)));
		registro.setProtocoloDeclaracao(dado(campos, 11));
		registro.setTipoConsolidacao(TipoConsolidacao.convert(dado(campos, 12)));
		registro.setCnpjResponsavelRecolhimento(dado(campos, 13));
		registro.setVersaoDesif(dado(campos, 14));
		registro.setTipoArredondamentoValores(TipoArredondamentoValores.convert(dado(campos, 15)));
		registro.setTipoInstituicaoEnum(TipoInstituicaoEnum.convert(dado(campos, 5)));
		registro.setTipoModuloEnum(TipoModuloEnum.convert(dado(campos, 9)));
		registro.setTipoDeclaracaoEnum(TipoDeclaracaoEnum.convert(dado(campos, 10)));
		registro.setTipoConsolidacaoEnum(TipoConsolidacaoEnum.convert(dado(campos, 12)));
		registro.setTipoArredondamentoEnum(TipoArredondamentoEnum.convert(dado(campos, 15)));
		// Positions 7 and 8 hold only year and month (yyyyMM). Appending "01" lets them parse as
		// yyyyMMdd, giving the first day of that month, while the raw strings are kept through the
		// AnoMes setters.
		registro.setCompetenciaInicial(Convert.toTimestamp("yyyyMMdd", dado(campos, 7) + "01"));
		registro.setCompetenciaFinal(Convert.toTimestamp("yyyyMMdd", dado(campos, 8) + "01"));

		return registro;
	}

	public Reg0100 paraReg0100(String linha) {
		String[] campos = dividir(linha);
		
		Reg0100 registro = new Reg0100();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setConta(dado(campos, 3));
		registro.setDesdobramentoContaMista(Convert.toInteger(dado(campos, 4)));
		registro.setContaCosif(cosifRepositorio.obterPorConta(dado(campos, 8)));
		registro.setContaSuperior(dado(campos, 7));
		registro.setDescricaoConta(dado(campos, 6));
		registro.setNome(dado(campos, 5));
		
		// Tributacao is looked up only when position 9 passes Validator; otherwise it stays unset.
		// versao31 chooses between the version-3 and the older repository lookup.
		if (Validator.isValid(dado(campos, 9)))
			if (versao31)
				registro.setTributacao(tributacaoRepositorio.obterPorCodigoDesif3(dado(campos, 9)));
			else
				registro.setTributacao(tributacaoRepositorio.obterPorCodigoDesif(dado(campos, 9)));

		return registro;
	}

	public Reg0200 paraReg0200(String linha) {
		String[] campos = dividir(linha);

		Reg0200 registro = new Reg0200();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		// Positions 2 and 4 are not read; position 2 is the record code.
		registro.setCodigoSubtitulo(dado(campos, 7));
		registro.setCodigoTarifaInstituicao(dado(campos, 3));
		registro.setValorUnitario(Convert.toBigDecimal(dado(campos, 5)));
		registro.setValorPercentual(Convert.toBigDecimal(dado(campos, 6)));
		registro.setDeclaracaoContaMista(Convert.toInteger(dado(campos, 8)));

		return registro;
	}

	public Reg0300 paraReg0300(String linha) {
		String[] campos = dividir(linha);

		Reg0300 registro = new Reg0300();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setDescricaoComplementarServico(dado(campos, 4));
		registro.setCodigoSubtitulo(dado(campos, 5));
		// servicoRemuneravelVariavel is resolved from position 3 through servicoRVRepositorio; the
		// other positions are copied or converted directly.
		registro.setServicoRemuneravelVariavel(servicoRVRepositorio.obterPorCodigo(dado(campos, 3)));
		registro.setDeclaracaoContaMista(Convert.toInteger(dado(campos, 6)));

		return registro;
	}

	/**
	 * Shared by both 0400 variants, which differ only in the concrete class created. campos must
	 * already have been split by dividir.
	 */
	private void preencherRegistro0400(AbstractReg0400 registro, String[] campos) {
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setCnpjProprio(dado(campos, 5));
		registro.setCnpjUnif(dado(campos, 8));
		registro.setCodigoDependencia(dado(campos, 3));
		// True only when position 10 is exactly "1"; "0", "" and every other value give false.
		registro.setContabilidadePropria("1".equals(dado(campos, 10)) ? true : false);
		// The paralizacao dates must be full yyyyMMdd strings, unlike the 0000 competence fields,
		// which need a day appended.
		registro.setDataFinalParalizacao(Convert.toTimestamp("yyyyMMdd", dado(campos, 12)));
		registro.setDataInicialParalizacao(Convert.toTimestamp("yyyyMMdd", dado(campos, 11)));
		registro.setEnderecoDependencia(dado(campos, 7));
		registro.setMunicipio(municipioRepositorio.obterPorCodigo(dado(campos, 9)));
		registro.setTipoDependencia(TipoDependencia.convert(dado(campos, 6)));
		registro.setTipoInscricaoMunicipal(TipoInscricaoMunicipal.convert(dado(campos, 4)));
	}

	public Reg0400ApuracaoIssqn paraReg0400ApuracaoIssqn(String linha) {
		String[] campos = dividir(linha);

		Reg0400ApuracaoIssqn registro = new Reg0400ApuracaoIssqn();
		preencherRegistro0400(registro, campos);

		return registro;
	}

	public Reg0400DemonstrativoContabil paraReg0400DemonstrativoContabil(String linha) {
		String[] campos = dividir(linha);

		Reg0400DemonstrativoContabil registro = new Reg0400DemonstrativoContabil();
		preencherRegistro0400(registro, campos);

		return registro;
	}

	public Reg0410 paraReg0410(String linha) {
		String[] campos = dividir(linha);

		Reg0410 registro = new Reg0410();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setAnoMesCompetencia(dado(campos, 4));
		registro.setCodigoDependencia(dado(campos, 3));
		registro.setConta(dado(campos, 5));
		registro.setContaSuperior(dado(campos, 11));
		// contaCosif is kept as the raw string from position 12, whereas paraReg0100 resolves its
		// contaCosif through cosifRepositorio.
		registro.setContaCosif(dado(campos, 12));
		registro.setSaldoFinal(Convert.toBigDecimal(dado(campos, 10)));
		registro.setSaldoInicial(Convert.toBigDecimal(dado(campos, 7)));
		registro.setValorCredito(Convert.toBigDecimal(dado(campos, 9)));
		registro.setValorDebito(Convert.toBigDecimal(dado(campos, 8)));
		registro.setDeclaracaoContaMista(Convert.toInteger(dado(campos, 6)));

		return registro;
	}

	public Reg0430 paraReg0430(String linha) {
		String[] campos = dividir(linha);

		Reg0430 registro = new Reg0430();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setAliquotaIssqn(Convert.toBigDecimal(dado(campos, 13)));
		registro.setBaseCalculo(Convert.toBigDecimal(dado(campos, 12)));
		registro.setCodigoDependencia(dado(campos, 3));
		registro.setCodigoSubtitulo(dado(campos, 4));
		registro.setDeclaracaoContaMista(Convert.toInteger(dado(campos, 5)));
		registro.setDeducoesReceitaDeclarada(Convert.toBigDecimal(dado(campos, 10)));
		registro.setDiscriminacaoIncentivoFiscal(dado(campos, 15));
		registro.setDiscriminacoesDeducoes(dado(campos, 11));
		registro.setMotivoNaoExigibilidade(MotivoNaoExigibilidade.convert(dado(campos, 17)));
		registro.setProcessoSuspensaoExigibilidade(dado(campos, 18));
		registro.setReceitaDeclarada(Convert.toBigDecimal(dado(campos, 9)));
		// Always uses the version-3 lookup whatever versao31 holds, and every numeric position
		// here is converted without a validity check.
		registro.setTributacao(tributacaoRepositorio.obterPorCodigoDesif3(dado(campos, 6)));
		registro.setValorIncentivoFiscal(Convert.toBigDecimal(dado(campos, 14)));
		registro.setValorTotalCreditoSubtitulo(Convert.toBigDecimal(dado(campos, 7)));
		registro.setValorTotalDebitoSubtitulo(Convert.toBigDecimal(dado(campos, 8)));
		registro.setValorIssqnRetido(Convert.toBigDecimal(dado(campos, 16)));

		return registro;
	}

	/**
	 * Text and lookup positions are copied unconditionally. Each numeric position below is passed
	 * to Convert only if Validator accepts it, so an empty or invalid value leaves that property
	 * as the new Reg0440 holds it.
	 */
	public Reg0440 paraReg0440(String linha) {
		String[] campos = dividir(linha);

		Reg0440 registro = new Reg0440();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setCnpj(dado(campos, 3));
		registro.setDescricaoDeducao(dado(campos, 8));
		registro.setDiscriminacaoCreditoCompensado(dado(campos, 17));
		registro.setDiscriminacaoIncentivoFiscal(dado(campos, 15));
		registro.setMotivoNaoExigibilidade(MotivoNaoExigibilidade.convert(dado(campos, 19)));
		registro.setProcessoSuspensaoExigibilidade(dado(campos, 20));
		registro.setTributacao(tributacaoRepositorio.obterPorCodigoDesif3(dado(campos, 4)));

		if (Validator.isValid(dado(campos, 10)))
			registro.setAliquotaIssqn(Convert.toBigDecimal(dado(campos, 10)));

		if (Validator.isValid(dado(campos, 9)))
			registro.setBaseCalculo(Convert.toBigDecimal(dado(campos, 9)));

		if (Validator.isValid(dado(campos, 7)))
			registro.setDeducaoReceitaDeclaradaCnso(Convert.toBigDecimal(dado(campos, 7)));

		if (Validator.isValid(dado(campos, 6)))
			registro.setDeducaoReceitaDeclaradaSubtitulo(Convert.toBigDecimal(dado(campos, 6)));

		if (Validator.isValid(dado(campos, 18)))
			registro.setIssqnRecolhido(Convert.toBigDecimal(dado(campos, 18)));

		if (Validator.isValid(dado(campos, 5)))
			registro.setReceitaDeclaradaCnso(Convert.toBigDecimal(dado(campos, 5)));

		if (Validator.isValid(dado(campos, 16)))
			registro.setValorCreditoAbater(Convert.toBigDecimal(dado(campos, 16)));

		if (Validator.isValid(dado(campos, 21)))
			registro.setValorImpostoRecolhido(Convert.toBigDecimal(dado(campos, 21)));

		if (Validator.isValid(dado(campos, 14)))
			registro.setValorIncentivoFiscalIssqnDesif(Convert.toBigDecimal(dado(campos, 14)));

		if (Validator.isValid(dado(campos, 13)))
			registro.setValorIncentivoFiscalSubtitulo(Convert.toBigDecimal(dado(campos, 13)));

		if (Validator.isValid(dado(campos, 11)))
			registro.setValorIssqnDevido(Convert.toBigDecimal(dado(campos, 11)));

		if (Validator.isValid(dado(campos, 12)))
			registro.setValorIssqnRetido(Convert.toBigDecimal(dado(campos, 12)));

		return registro;
	}

	/**
	 * Two municipalities come from different positions: municipioVinculo from 11 and
	 * municipioPartidaLancamento from 4. Position 6 must be a full yyyyMMdd date.
	 */
	public Reg1000 paraReg1000(String linha) {
		String[] campos = dividir(linha);

		Reg1000 registro = new Reg1000();
		registro.setNumeroLinha(Convert.toInteger(dado(campos, 1)));
		registro.setCnpjPartidaLancamento(dado(campos, 3));
		registro.setCodigoSubtitulo(dado(campos, 8));
		registro.setDataLancamento(Convert.toTimestamp("yyyyMMdd", dado(campos, 6)));
		registro.setDescricaoOperacao(dado(campos, 12));
		registro.setEventoContabil(EventoContabil.convert(dado(campos, 10)));
		registro.setMunicipioVinculo(municipioRepositorio.obterPorCodigo(dado(campos, 11)));
		registro.setMunicipioPartidaLancamento(municipioRepositorio.obterPorCodigo(dado(campos, 4)));
		registro.setNumeroLancamento(dado(campos, 5));
		registro.setTipoPartida(TipoPartida.convert(dado(campos, 9)));
		registro.setValorPartidaLancamento(Convert.toBigDecimal(dado(campos, 7)));

		return registro;
	}
}
