/*
 * Validates one Reg0440 record field by field and wraps any findings in a RegistroPlano. call runs
 * nineteen checks, then hands their results to CriticizeUtil.executeCriticize. Each check builds a
 * MensagemPlano for one field from four sources: the record's own values, sums and existence tests
 * from the Reg0400 repository, the municipality's rounding mode, and the parent Reg0400's list of
 * Reg0430 records. Most checks work out an expected amount by subtracting the optional (nullable)
 * deductions, incentives, credits or payments from a base value, then pass it to an EM rule
 * together with the declared amount. Each instance holds a single record and is run through
 * Callable.call.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.dominio.validacoes.alertas.Alerta;
import br.com.dalritec.desif.dominio.validacoes.erros.EM;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.util.Pair;
import com.im.imjutil.validation.Convert;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every input is set once by the constructor; the only field that changes afterwards is
 * resultCriticize, written by call.
 */
public class CriticaRegistro0440 implements Callable<RegistroPlano> {

	/**
	 * The record under validation; every check reads it and its parent Reg0400, whose Reg0430 list
	 * feeds the cross-record rules.
	 */
	private Reg0440 reg0440;
	/**
	 * Assigned only by call, and only when at least one message was produced; otherwise it keeps
	 * its prior value, which is null on a fresh instance.
	 */
	private RegistroPlano resultCriticize;
	/**
	 * Supplies the rounding mode that amount-comparison rules such as EM047, EM022 and EM054
	 * receive; EM051, EM055 and EM056 get none.
	 */
	private ConfiguracaoMunicipio municipio;
	/**
	 * Supplies the Reg0430 sums and the existence tests that the cross-record rules receive
	 * alongside the declared values.
	 */
	private Reg0400ApuracaoIssqnRepositorio reg0400Repositorio;
	/**
	 * Used only for the competence start month passed to EM046; the other checks reach a Reg0000
	 * through reg0440's parent Reg0400 instead.
	 */
	private Reg0000 reg0000;
	
	/**
	 * Stores references only; nothing is read or validated until call runs.
	 */
	public CriticaRegistro0440(Reg0440 reg0440, ConfiguracaoMunicipio municipio,
			Reg0400ApuracaoIssqnRepositorio reg0400Repositorio, Reg0000 reg0000) {
		this.reg0440 = reg0440;
		this.municipio = municipio;
		this.reg0400Repositorio = reg0400Repositorio;
		this.reg0000 = reg0000;
	}

	/**
	 * Java evaluates all nineteen check calls left to right as arguments before executeCriticize
	 * runs. An exception in any one of them, such as a NullPointerException from subtract on a
	 * null amount, therefore discards every message produced so far.
	 */
	@Override
	public RegistroPlano call(){
		List<MensagemPlano> resultado = new ArrayList<>();
		try {

			resultado = new ArrayList<>();
			
			resultado = CriticizeUtil.executeCriticize(
					this.criticizeCnpj(), this.criticizeTributacao(), this.criticizeReceitaDeclaradaCnso(), 
					this.criticizeDeducaoReceitaDeclaradaSubtitulo(), this.criticizeDeducaoDeducaoReceitaDeclaradaCnso(), 
					this.criticizeDescricaoDeducao(), this.criticizeBaseCalculo(), this.criticizeAliquotaIssqn(),
					this.criticizeValorIssqnDevido(), this.criticizeValorIssqnRetido(), this.criticizeValorIncentivoFiscalSubtitulo(), 
					this.criticizeValorIncentivoFiscalIssqnDesif(), this.criticizeDiscriminacaoIncentivoFiscal(), this.criticizeValorCreditoAbater(), 
					this.criticizeDiscriminacaoCreditoCompensado(), this.criticizeMotivoNaoExigibilidade(), this.criticizeValorImpostoRecolhido(), 
					this.criticizeProcessoSuspensaoExigibilidade(), this.criticizeIssqnRecolhido());

		} catch (Exception e) {
			// The assignment above never completed, so resultado is still the empty list created
			// just before the try, and MW000 becomes its only entry.
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		} 

		// With no messages nothing is wrapped, and a fresh instance returns null.
		if(!resultado.isEmpty()){
			resultCriticize = new RegistroPlano(reg0440);
			resultCriticize.addAllMensagem(resultado);
		}
		
		return this.resultCriticize;
	}

	/**
	 * @return Critica de campo #cnpj
	 */
	private MensagemPlano criticizeCnpj(){
		MensagemPlano mensagem = new MensagemPlano(new Campo("cnpj", reg0440.getCnpj()));
		
		// EM013 receives the consolidation type, the record's CNPJ and the responsible-for-payment
		// CNPJ. That CNPJ is reached through the parent Reg0400's Reg0000, its module and the
		// module's Reg0000, so a null link anywhere in the chain throws and call reports MW000.
		mensagem.addMensagem((EM.EM013(
				reg0440.getTipoConsolidacao(), reg0440.getCnpj(), reg0440.getReg0400().getReg0000().getModulo().getReg0000().getCnpjResponsavelRecolhimento())));
		mensagem.addMensagem((EM.EM037(reg0400Repositorio.existeReg0400PorCnpj(reg0440))));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #tributacao
	 */
	private MensagemPlano criticizeTributacao(){
		MensagemPlano mensagem = new MensagemPlano(new Campo("tributacao", reg0440.getCodigoDesif()));

		// EM078 also gets whether the parent Reg0400 has no Reg0430 records; the same isEmpty flag
		// is passed to most rules below.
		mensagem.addMensagem((EM.EM078(reg0440.getCodigoDesif(), reg0440.getTipoConsolidacao(), reg0440.getReg0400().getListReg0430().isEmpty())));
		mensagem.addMensagem((EM.EM020(
				reg0440.getCodigoDesif(), reg0440.getTipoConsolidacao())));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #receitaDeclaradaCnso
	 */
	private MensagemPlano criticizeReceitaDeclaradaCnso(){
		// A null amount is shown as an empty string; toPlainString avoids exponent notation, so a
		// value of 1E+3 is shown as 1000.
		String valor = (reg0440.getReceitaDeclaradaCnso() != null) ? reg0440.getReceitaDeclaradaCnso().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("receitaDeclaradaCnso", valor));

		// EM047 to EM050 each take the same declared amount and rounding mode but a different
		// repository sum of Reg0430 revenue, so one inconsistent record can produce several of
		// these messages.
		mensagem.addMensagem((EM.EM047(reg0440.getTipoConsolidacao(),
				reg0400Repositorio.obterSomaReceitaReg0430(reg0440), reg0440.getReceitaDeclaradaCnso(), municipio
						.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM048(
				reg0440.getTipoConsolidacao(), reg0400Repositorio.obterSomaReceitaReg0430PorCodigoDesif(reg0440), reg0440.getReceitaDeclaradaCnso(), municipio
						.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM049(
				reg0440.getTipoConsolidacao(), reg0400Repositorio.obterSomaReceitaReg0430PorCnpj(reg0440), reg0440.getReceitaDeclaradaCnso(), municipio
						.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM050(
				reg0440.getTipoConsolidacao(), reg0400Repositorio
				.obterSomaReceitaReg0430PorCodigoDesifCnpj(reg0440), reg0440.getReceitaDeclaradaCnso(), municipio
						.getTipoArredondamentoValores())));
		// Most fields below have a matching rule in the EM080 to EM093 range, fed the same way
		// with the empty-Reg0430 flag and the field's value.
		mensagem.addMensagem((EM.EM080(reg0440.getReg0400().getListReg0430().isEmpty(), reg0440.getReceitaDeclaradaCnso())));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #deducaoReceitaDeclaradaSubtitulo
	 */
	private MensagemPlano criticizeDeducaoReceitaDeclaradaSubtitulo(){
		String valor = (reg0440.getDeducaoReceitaDeclaradaSubtitulo() != null) ? reg0440.getDeducaoReceitaDeclaradaSubtitulo().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("deducaoReceitaDeclaradaSubtitulo", valor));
		
		// EM022 and EM023 are passed the subtitle deduction, while EM024 and EM025 below are
		// passed the CNSO deduction, each with its own repository sum.
		mensagem.addMensagem((EM.EM022(reg0440.getTipoConsolidacao(),
				reg0400Repositorio.obterSomaDeducaoReg0430(reg0440),
				reg0440.getDeducaoReceitaDeclaradaSubtitulo(),
				municipio.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM023(reg0440.getTipoConsolidacao(),
				reg0400Repositorio.obterSomaDeducaoReg0430PorCodigoDesif(reg0440),
				reg0440.getDeducaoReceitaDeclaradaSubtitulo(),
				municipio.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM024(reg0440.getTipoConsolidacao(),
				reg0400Repositorio.obterSomaDeducaoReg0430PorCnpj(reg0440),
				reg0440.getDeducaoReceitaDeclaradaCnso(),
				municipio.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM025(reg0440.getTipoConsolidacao(),
				reg0400Repositorio.obterSomaDeducaoReg0430PorCodigoDesifCnpj(reg0440),
				reg0440.getDeducaoReceitaDeclaradaCnso(),
				municipio.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM082(
				reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getDeducaoReceitaDeclaradaSubtitulo()) ) );
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #deducaoReceitaDeclaradaCnso
	 */
	private MensagemPlano criticizeDeducaoDeducaoReceitaDeclaradaCnso(){
		String valor = (reg0440.getDeducaoReceitaDeclaradaCnso() != null) ? reg0440.getDeducaoReceitaDeclaradaCnso().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("deducaoReceitaDeclaradaCnso", valor));
		
		// diferenca is the CNSO revenue less the subtitle deduction when one is present, e.g.
		// 1000.00 - 200.00 = 800.00. If the revenue is null and the deduction is not, subtract
		// throws and call reports MW000.
		BigDecimal diferenca = reg0440.getReceitaDeclaradaCnso();
		
		if (reg0440.getDeducaoReceitaDeclaradaSubtitulo() != null) {
			diferenca = diferenca.subtract(reg0440.getDeducaoReceitaDeclaradaSubtitulo());
		}

		mensagem.addMensagem((EM.EM051(
				reg0440.getDeducaoReceitaDeclaradaCnso(),
				diferenca) ));
		mensagem.addMensagem((EM.EM083(
				reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getDeducaoReceitaDeclaradaCnso()) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #descricaoDeducao
	 */
	private MensagemPlano criticizeDescricaoDeducao(){
		MensagemPlano mensagem = new MensagemPlano(new Campo("descricaoDeducao", reg0440.getDescricaoDeducao()));
		
		// EM052 and EM073 take the description and the CNSO deduction in opposite argument order,
		// each followed by the empty-Reg0430 flag.
		mensagem.addMensagem((EM.EM052(
				reg0440.getDescricaoDeducao(),
				reg0440.getDeducaoReceitaDeclaradaCnso(),
				reg0440.getReg0400().getListReg0430().isEmpty()) ));
		mensagem.addMensagem((EM.EM073(
				reg0440.getDeducaoReceitaDeclaradaCnso(),
				reg0440.getDescricaoDeducao(),
				reg0440.getReg0400().getListReg0430().isEmpty()) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #baseCalculo
	 */
	private MensagemPlano criticizeBaseCalculo(){
		String valor = (reg0440.getBaseCalculo() != null) ? reg0440.getBaseCalculo().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("baseCalculo", valor));
		
		// Revenue minus both optional deductions, e.g. 1000.00 - 200.00 - 50.00 = 750.00. EM053
		// receives this with the declared base and the rounding mode.
		BigDecimal receitaCnsoSemDeducao = reg0440.getReceitaDeclaradaCnso();
		
		if (reg0440.getDeducaoReceitaDeclaradaSubtitulo() != null) {
			receitaCnsoSemDeducao = receitaCnsoSemDeducao.subtract(reg0440.getDeducaoReceitaDeclaradaSubtitulo());
		}
		
		if (reg0440.getDeducaoReceitaDeclaradaCnso() != null) {
			receitaCnsoSemDeducao = receitaCnsoSemDeducao.subtract(reg0440.getDeducaoReceitaDeclaradaCnso());
		}

		mensagem.addMensagem((EM.EM053(receitaCnsoSemDeducao,
				reg0440.getBaseCalculo(), municipio
						.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM070(reg0440.getBaseCalculo())));
		mensagem.addMensagem((EM.EM084(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getBaseCalculo())));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #aliquotaIssqn
	 */
	private MensagemPlano criticizeAliquotaIssqn(){
		String valor = (reg0440.getAliquotaIssqn() != null) ? reg0440.getAliquotaIssqn().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("aliquotaIssqn", valor));

		// A004 comes from Alerta rather than EM, so this field's message can carry an alert
		// alongside errors.
		mensagem.addMensagem((Alerta.A004(reg0440.getTipoConsolidacao(), reg0400Repositorio.existeReg0430AliquotaCodigoDesifCnpj(reg0440), reg0440.getReg0400().getListReg0430().isEmpty()) ));
		// EM001 and EM002 receive the results of scanning the parent's Reg0430 list with the two
		// helper methods at the end of the class.
		mensagem.addMensagem((EM.EM001(reg0440.getTipoConsolidacao(), existeConsolidacaoPorAliquota(reg0440)) ));
		mensagem.addMensagem((EM.EM002(reg0440.getTipoConsolidacao(), existeConsolidacaoParaCodigoDesifAliquota(reg0440)) ));

		// Uses compareTo, so a zero of any scale such as 0.00 counts, and the loop stops at the
		// first match. A Reg0430 with a null rate throws here.
		boolean AliquotaIssqnZero = false;
		for (Reg0430 reg0430 : reg0440.getReg0400().getListReg0430()) {
			if (reg0430.getAliquotaIssqn().compareTo(BigDecimal.ZERO) == 0) {
					AliquotaIssqnZero = true;
					break;
			}
		}
		mensagem.addMensagem((EM.EM003(reg0440.getTipoConsolidacao(), AliquotaIssqnZero) ));

		// EM046 gets the outcome of CriticizeUtil.criticizeEM046 for the institution CNPJ and the
		// competence start month of the Reg0000 given to the constructor.
		mensagem.addMensagem((EM.EM046(CriticizeUtil.criticizeEM046(reg0440, reg0440.getCnpjDaInstituicao(), reg0000.getAnoMesInicioCompetencia())) ));
		
		// Amount owed less the optional subtitle incentive, DESIF incentive, credit to offset and
		// tax already paid, e.g. 500.00 - 50.00 - 20.00 - 30.00 - 100.00 = 300.00.
		// criticizeIssqnRecolhido computes the same value and passes it to EM040 with the same
		// arguments.
		BigDecimal valorIssqnDevidoSemIncentivo = reg0440.getValorIssqnDevido();
		
		if (reg0440.getValorIncentivoFiscalSubtitulo() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo.subtract(reg0440.getValorIncentivoFiscalSubtitulo());
		}
		
		if (reg0440.getValorIncentivoFiscalIssqnDesif() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo.subtract(reg0440.getValorIncentivoFiscalIssqnDesif());
		}
		
		if (reg0440.getValorCreditoAbater() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo.subtract(reg0440.getValorCreditoAbater());
		}
		
		if (reg0440.getValorImpostoRecolhido() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo.subtract(reg0440.getValorImpostoRecolhido());
		}
		
		mensagem.addMensagem((EM.EM040(reg0440.getMotivoNaoExigibilidade(),
				reg0440.getIssqnRecolhido(), valorIssqnDevidoSemIncentivo,
				municipio.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM075(reg0440.getAliquotaIssqn()) ));
		mensagem.addMensagem((EM.EM081(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getAliquotaIssqn()) ));
		mensagem.addMensagem((EM.EM093(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getAliquotaIssqn()) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #valorIssqnDevido
	 */
	private MensagemPlano criticizeValorIssqnDevido(){
		String valor = (reg0440.getValorIssqnDevido() != null) ? reg0440.getValorIssqnDevido().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("valorIssqnDevido", valor));
		
		// Expected amount is base times rate over 100, e.g. 750.00 × 5.00 = 3750.0000, then / 100
		// = 37.5000. Division by 100 always terminates, so divide needs no MathContext here. A
		// null base or rate throws and call reports MW000.
		BigDecimal valorCalculado = (reg0440.getBaseCalculo().multiply(reg0440.getAliquotaIssqn())).divide(new BigDecimal(100));
		BigDecimal valorIssqnDevido = reg0440.getValorIssqnDevido();

		mensagem.addMensagem((EM.EM054(valorCalculado, valorIssqnDevido, municipio
						.getTipoArredondamentoValores())));
		mensagem.addMensagem((EM.EM085(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getValorIssqnDevido()) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #valorIssqnRetido
	 */
	private MensagemPlano criticizeValorIssqnRetido(){
		String valor = (reg0440.getValorIssqnRetido() != null) ? reg0440.getValorIssqnRetido().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("valorIssqnRetido", valor));
		
		// Amount owed less the two optional incentives, e.g. 500.00 - 50.00 - 20.00 = 430.00,
		// passed to EM055 with the withheld amount.
		BigDecimal valorIssqnDevidoSemIncentivo = reg0440.getValorIssqnDevido();
		
		if (reg0440.getValorIncentivoFiscalSubtitulo() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo.subtract(reg0440.getValorIncentivoFiscalSubtitulo());
		}
		
		if (reg0440.getValorIncentivoFiscalIssqnDesif() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo.subtract(reg0440.getValorIncentivoFiscalIssqnDesif());
		}

		mensagem.addMensagem((EM.EM055(reg0440.getValorIssqnRetido(),
				valorIssqnDevidoSemIncentivo) ));
		mensagem.addMensagem((EM.EM086(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getValorIssqnRetido()) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #valorIncentivoFiscalSubtitulo
	 */
	private MensagemPlano criticizeValorIncentivoFiscalSubtitulo(){
		String valor = (reg0440.getValorIncentivoFiscalSubtitulo() != null) ? reg0440.getValorIncentivoFiscalSubtitulo().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("valorIncetivoFiscalSubtitulo", valor));
		
		// EM005 to EM007 each get a different repository sum of Reg0430 incentives. EM008 reuses
		// the same sum as EM007 and adds the non-enforceability reason.
		mensagem.addMensagem((EM.EM005(
				reg0440.getTipoConsolidacao(),
				reg0400Repositorio.obterSomaIncentivoFiscalAliquotaReg0430(reg0440),
				reg0440.getValorIncentivoFiscalSubtitulo(),
				municipio.getTipoArredondamentoValores()) ));
		mensagem.addMensagem((EM.EM006(
				reg0440.getTipoConsolidacao(),
				reg0400Repositorio.obterSomaIncentivoFiscalAliquotaReg0430PorCodigoDesif(reg0440),
				reg0440.getValorIncentivoFiscalSubtitulo(),
				municipio.getTipoArredondamentoValores()) ));
		mensagem.addMensagem((EM.EM007(
				reg0440.getTipoConsolidacao(), reg0400Repositorio.obterSomaIncentivoFiscalAliquotaReg0430PorCnpj(reg0440),
				reg0440.getValorIncentivoFiscalSubtitulo(),
				municipio.getTipoArredondamentoValores()) ));
		mensagem.addMensagem((EM.EM008(reg0440.getTipoConsolidacao(),
				reg0440.getMotivoNaoExigibilidade(), 
				reg0400Repositorio.obterSomaIncentivoFiscalAliquotaReg0430PorCnpj(reg0440),
				reg0440.getValorIncentivoFiscalSubtitulo(),
				municipio.getTipoArredondamentoValores()) ));
		mensagem.addMensagem((EM.EM087(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getValorIncentivoFiscalSubtitulo())));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #valorIncentivoFiscalIssqnDesif
	 */
	private MensagemPlano criticizeValorIncentivoFiscalIssqnDesif(){
		String valor = (reg0440.getValorIncentivoFiscalIssqnDesif() != null) ? reg0440.getValorIncentivoFiscalIssqnDesif().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("valorIncentivoFiscalIssqnDesif", valor));
		
		// Only the subtitle incentive is removed here, e.g. 500.00 - 50.00 = 450.00, before EM056
		// receives it with the DESIF incentive.
		BigDecimal issqnDevidoSemIncentivofiscal = reg0440.getValorIssqnDevido();
		
		if (reg0440.getValorIncentivoFiscalSubtitulo() != null) {

			issqnDevidoSemIncentivofiscal = issqnDevidoSemIncentivofiscal.subtract(reg0440.getValorIncentivoFiscalSubtitulo());
		}
		mensagem.addMensagem((EM.EM056(reg0440.getValorIncentivoFiscalIssqnDesif(), issqnDevidoSemIncentivofiscal) ));
		mensagem.addMensagem((EM.EM077(reg0440.getValorIncentivoFiscalIssqnDesif()) ));
		mensagem.addMensagem((EM.EM088(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getValorIncentivoFiscalIssqnDesif()) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #discriminacaoIncentivoFiscal
	 */
	private MensagemPlano criticizeDiscriminacaoIncentivoFiscal(){
		MensagemPlano mensagem = new MensagemPlano(new Campo("discriminacaoIncentivoFiscal", reg0440.getDiscriminacaoIncentivoFiscal()));
		
		// Both rules get only the DESIF incentive amount and its text; no Reg0430 data is
		// involved.
		mensagem.addMensagem((EM.EM042(reg0440.getValorIncentivoFiscalIssqnDesif(),
				reg0440.getDiscriminacaoIncentivoFiscal()) ));
		mensagem.addMensagem((EM.EM057(reg0440.getValorIncentivoFiscalIssqnDesif(),
				reg0440.getDiscriminacaoIncentivoFiscal()) ));
		
		return mensagem;
	}

	
	/**
	 * @return Critica de campo #valorCreditoAbater
	 */
	private MensagemPlano criticizeValorCreditoAbater(){
		String valor = (reg0440.getValorCreditoAbater() != null) ? reg0440.getValorCreditoAbater().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("valorCreditoAbater", valor));
		
		// Amount owed less the optional withheld tax and DESIF incentive, e.g. 500.00 - 40.00 -
		// 20.00 = 440.00. The subtitle incentive is left in here.
		BigDecimal valorIssqnDevidoSemRetidoEIncentivo = reg0440.getValorIssqnDevido();
		
		if (reg0440.getValorIssqnRetido() != null) {
			valorIssqnDevidoSemRetidoEIncentivo = valorIssqnDevidoSemRetidoEIncentivo.subtract(reg0440.getValorIssqnRetido());
		}
		
		if (reg0440.getValorIncentivoFiscalIssqnDesif() != null) {
			valorIssqnDevidoSemRetidoEIncentivo = valorIssqnDevidoSemRetidoEIncentivo.subtract(reg0440.getValorIncentivoFiscalIssqnDesif());
		}

		mensagem.addMensagem((EM.EM015(reg0440.getValorCreditoAbater(),
				valorIssqnDevidoSemRetidoEIncentivo,
				reg0440.getReg0400().getListReg0430().isEmpty()) ));
		mensagem.addMensagem((EM.EM058(reg0440.getValorCreditoAbater())));
		mensagem.addMensagem((EM.EM089(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getValorCreditoAbater())));
		
		return mensagem;
	}

	
	/**
	 * @return Critica de campo #discriminacaoCreditoCompensado
	 */
	public MensagemPlano criticizeDiscriminacaoCreditoCompensado(){
		MensagemPlano mensagem = new MensagemPlano(new Campo("discriminacaoCreditoCompensado", reg0440.getDiscriminacaoCreditoCompensado()));
		
		BigDecimal soma = BigDecimal.ZERO;

		// Util.converterMultivalorado turns the multi-valued text into pairs. Each pair's text
		// part goes to EM014, EM045 and EM011 (the last with the competence start month), and its
		// amounts are summed: items of 10.00 and 5.50 give 15.50 for EM036. If no pairs result,
		// soma stays zero.
		for (Pair<String, BigDecimal> item : Util.converterMultivalorado(reg0440.getDiscriminacaoCreditoCompensado())) {
			soma = soma.add(item.getLast());

			mensagem.addMensagem((EM.EM014(item.getFirst()) ));
			mensagem.addMensagem((EM.EM045(item.getFirst()) ));
			mensagem.addMensagem((EM.EM011(reg0440.getReg0400()
							.getReg0000().getAnoMesInicioCompetencia(), item.getFirst())));
		}

		mensagem.addMensagem((EM.EM036(
				reg0440.getValorCreditoAbater(), soma, municipio
						.getTipoArredondamentoValores())));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #valorImpostoRecolhido
	 */
	private MensagemPlano criticizeValorImpostoRecolhido(){
		String valor = (reg0440.getValorImpostoRecolhido() != null) ? reg0440.getValorImpostoRecolhido().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("valorImpostoRecolhido", valor));
		
		mensagem.addMensagem((EM.EM009(reg0440.getValorImpostoRecolhido())));
		mensagem.addMensagem((EM.EM090(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getValorImpostoRecolhido()) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #motivoNaoExigibilidade
	 */
	private MensagemPlano criticizeMotivoNaoExigibilidade(){
		// The reason is shown by its code, converted with Convert.toString, or as an empty string
		// when absent.
		String valor = (reg0440.getMotivoNaoExigibilidade() != null) ? Convert.toString(reg0440.getMotivoNaoExigibilidade().getCodigo()) : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("motivoNaoExigibilidade", valor));
		
		mensagem.addMensagem((EM.EM091(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getMotivoNaoExigibilidade()) ));
		
		return mensagem;
	}

	
	/**
	 * @return Critica de campo #processoSuspensaoExigibilidade
	 */
	private MensagemPlano criticizeProcessoSuspensaoExigibilidade(){
		MensagemPlano mensagem = new MensagemPlano(new Campo("processoSuspensaoExigibilidade", reg0440.getProcessoSuspensaoExigibilidade()));
		
		// Becomes true if any Reg0430 makes the two-argument EM044 overload return
		// CodigoMensagem.EM044 (compared by identity), and the scan stops at the first such
		// record. The three-argument overload then gets this record's own reason, its process and
		// this flag.
		boolean invalido = false;

		for (Reg0430 reg0430 : reg0440.getReg0400().getListReg0430()) {
			if (EM.EM044(reg0430.getMotivoNaoExigibilidade(), reg0430
					.getProcessoSuspensaoExigibilidade()) == CodigoMensagem.EM044) {
				invalido = true;
				break;
			}
		}
		
		mensagem.addMensagem((EM.EM044(
				reg0440.getMotivoNaoExigibilidade(),
				reg0440.getProcessoSuspensaoExigibilidade(),
				invalido) ));
		
		return mensagem;
	}
	
	
	/**
	 * @return Critica de campo #issqnRecolhido
	 */
	private MensagemPlano criticizeIssqnRecolhido(){
		String valor = (reg0440.getIssqnRecolhido() != null) ? reg0440.getIssqnRecolhido().toPlainString() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("issqnRecolhido", valor));

		mensagem.addMensagem((EM.EM012(reg0440.getIssqnRecolhido(),
				reg0440.getReg0400().getListReg0430().isEmpty()) ));

		// Same four optional subtractions as in criticizeAliquotaIssqn, in another order.
		// BigDecimal subtract is exact, so the result matches, e.g. 500.00 - 50.00 - 30.00 - 20.00
		// - 100.00 = 300.00.
		BigDecimal valorIssqnDevidoSemIncentivo = reg0440.getValorIssqnDevido();

		if (reg0440.getValorIncentivoFiscalSubtitulo() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo
					.subtract(reg0440.getValorIncentivoFiscalSubtitulo());
		}

		if (reg0440.getValorCreditoAbater() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo
					.subtract(reg0440.getValorCreditoAbater());
		}

		if (reg0440.getValorIncentivoFiscalIssqnDesif() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo
					.subtract(reg0440.getValorIncentivoFiscalIssqnDesif());
		}

		if (reg0440.getValorImpostoRecolhido() != null) {
			valorIssqnDevidoSemIncentivo = valorIssqnDevidoSemIncentivo
					.subtract(reg0440.getValorImpostoRecolhido());
		}

		mensagem.addMensagem((EM.EM040(reg0440.getMotivoNaoExigibilidade(),
				reg0440.getIssqnRecolhido(), valorIssqnDevidoSemIncentivo,
				municipio.getTipoArredondamentoValores()) ));
		// EM043 receives only the reason and the recorded amount, with no derived value.
		mensagem.addMensagem((EM.EM043(
				reg0440.getMotivoNaoExigibilidade(),
				reg0440.getIssqnRecolhido()) ));
		mensagem.addMensagem((EM.EM092(reg0440.getReg0400().getListReg0430().isEmpty(),
				reg0440.getIssqnRecolhido()) ));

		return mensagem;
	}	
	
	/**
	 * @return true se algum Reg0430 tem a mesma dependencia e aliquota do Reg0440
	 */
	private boolean existeConsolidacaoPorAliquota(Reg0440 reg0440) {
		// Matches on dependency code and rate using equals. For BigDecimal, equals also compares
		// scale, so 5.0 and 5.00 do not match; a Reg0430 with a null dependency code or rate
		// throws.
		boolean result = false;

		for (Reg0430 reg : reg0440.getReg0400().getListReg0430()) {
			if (reg.getCodigoDependencia().equals(
					reg0440.getCodigoDependencia())
					&& reg.getAliquotaIssqn().equals(
							reg0440.getAliquotaIssqn())) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * @return true se algum Reg0430 tem a mesma dependencia, codigo DESIF e aliquota do Reg0440
	 */
	private boolean existeConsolidacaoParaCodigoDesifAliquota(
			Reg0440 reg0440) {
		// Same scan with the DESIF code as a third key, returning at the first match instead of
		// keeping a flag.
		for (Reg0430 reg : reg0440.getReg0400().getListReg0430()) {
			if (reg.getCodigoDependencia().equals(
					reg0440.getCodigoDependencia())
					&& reg.getCodigoDesif().equals(reg0440.getCodigoDesif())
					&& reg.getAliquotaIssqn().equals(
							reg0440.getAliquotaIssqn())) {
				return true;
			}
		}

		return false;
	}
	
}
