/*
 * Checks one 0100 account record on a pool thread, in the same way as the 0000 task. Each private
 * method builds a MensagemPlano for one field, and call() combines them through
 * CriticizeUtil.executeCriticize, returning null when nothing is found. The parent-account and
 * COSIF checks query Reg0100Repositorio by module id and parent account text, so they depend on
 * the 0100 records stored for the module.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100Repositorio;
import br.com.dalritec.desif.dominio.tributos.Cosif;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.dominio.validacoes.erros.EI;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CriticaRegistro0100 implements Callable<RegistroPlano> {

	private Reg0100 reg0100;
	private Reg0100Repositorio reg0100Repositorio;
	private RegistroPlano resultCriticize;
	public CriticaRegistro0100(Reg0100 reg0100,Reg0100Repositorio reg0100Repositorio) {
		this.reg0100 = reg0100;
		this.reg0100Repositorio = reg0100Repositorio;
	}
	/**
	 * Executa todas as críticas do registro 0100 e devolve o registro com as
	 * mensagens encontradas, ou null se não houver nenhuma.
	 */
	@Override
	public RegistroPlano call() {
		List<MensagemPlano> resultado=new ArrayList<MensagemPlano>();
		try {
			
			resultado = CriticizeUtil.executeCriticize(
				this.criticizeConta(),
				this.criticizeNome(),
				this.criticizeContaCosif(),
				this.criticizeContaSuperior(),
				this.criticizeCodigoDesif());
			
		} catch (Exception e) {
			 resultado.add(new MensagemPlano( CodigoMensagem.MW000));
			 Logger.error(e);
		}
	 
		 if (!resultado.isEmpty())
		 {
				resultCriticize= new RegistroPlano(reg0100);
				resultCriticize.addAllMensagem(resultado);
		 }
		 return resultCriticize;
	}
	private MensagemPlano criticizeConta() {		
		MensagemPlano mensagem = new MensagemPlano(new Campo( "conta", reg0100.getConta()));
		mensagem.addMensagem(EG.EG016(reg0100.getConta()));		
		return mensagem;
	}
	private MensagemPlano criticizeNome() {
		MensagemPlano mensagem = new MensagemPlano(new Campo("nome", reg0100.getNome()));
		mensagem.addMensagem(EI.EI003(reg0100.getNome()));			
		return mensagem;
	}
	/**
	 * EI006 always runs. When the record has a COSIF account that
	 * CriticizeUtil.isContaSuperiorCosif rejects, EI031 checks the parent field. If that field
	 * also passes Validator.isValid, EI005 receives the stored parent from the same module, which
	 * may be null. A missing or accepted COSIF gets EI007 instead.
	 */
	private MensagemPlano criticizeContaSuperior() {
		MensagemPlano mensagem = new MensagemPlano(new Campo( "contaSuperior", reg0100.getContaSuperior()));
		mensagem.addMensagem(EI.EI006(reg0100.getConta(), reg0100.getContaSuperior()));
		
		if (reg0100.getContaCosif() != null
				&& !CriticizeUtil.isContaSuperiorCosif(reg0100.getContaCosif().getConta())) {
			mensagem.addMensagem(EI.EI031(reg0100.getContaSuperior()));	
			if (Validator.isValid(new String[]{reg0100.getContaSuperior()})) {
				Reg0100 r100 = reg0100Repositorio.obterPorConta(
						reg0100.getModulo().getId(), reg0100.getContaSuperior());
				mensagem.addMensagem(EI.EI005(r100));
			}
		} else
			mensagem.addMensagem(EI.EI007(reg0100.getContaSuperior()));		
		return mensagem;
	}
	private MensagemPlano criticizeContaCosif() {

		String valor =reg0100.getContaCosif() != null ? reg0100.getContaCosif().getConta() : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("contaCosif",valor));
		
		Reg0100 reg0100Superior = null;

		// A COSIF that fails Validator.isValid yields only EI018 and skips the rules below.
		if (!Validator.isValid(new Object[]{reg0100.getContaCosif()})) {
			mensagem.addMensagem(CodigoMensagem.EI018);
		} else {			
							
			mensagem.addMensagem(EI.EI008(reg0100.getContaCosif()));
	
			// A blank parent field skips the lookup, EI027 and EI028. A null parent field throws
			// on trim() and ends in MW000 through call().
			if (reg0100.getContaCosif() != null && !reg0100.getContaSuperior().trim().isEmpty()) {

				reg0100Superior = reg0100Repositorio.obterPorConta(reg0100
						.getModulo().getId(), reg0100.getContaSuperior());

				// EI027 is added when the parent is not stored, has no COSIF, or has a trimmed
				// COSIF account that differs from the trimmed parent declared by this record's
				// COSIF. For example, a COSIF parent "7" matches only a stored parent whose COSIF
				// account is "7".
				if (reg0100Superior == null || reg0100Superior.getContaCosif() == null
						|| !reg0100Superior.getContaCosif().getConta().trim().equals(reg0100.getContaCosif().getContaSuperior().trim())) {
					mensagem.addMensagem(CodigoMensagem.EI027);
				}				
				
				// getOrDefault gives a parent without COSIF a new Cosif, so EI028 is reached
				// without a null dereference; a missing parent passes empty strings.
				mensagem.addMensagem(EI.EI028(reg0100Superior,
								reg0100Superior != null ? getOrDefault(reg0100Superior.getContaCosif()).getConta(): "",
								reg0100Superior != null ? getOrDefault(reg0100Superior.getContaCosif()).getContaSuperior(): ""));
			}
		}

		return mensagem;
	}

	private static Cosif getOrDefault(Cosif conta) {
		return conta == null ? new Cosif() : conta;
	}
	
	
	/**
	 * Apenas preenche o campo "tributacao" com o código DESIF da tributação,
	 * sem gerar mensagens.
	 */	
	
	private MensagemPlano criticizeCodigoDesif() {
		String valor =reg0100.getTributacao() != null ? reg0100.getTributacao().getCodigoDesif(): "";		
		MensagemPlano mensagem = new MensagemPlano(new Campo("tributacao",valor));
		
		return mensagem;
	}	
	
	
	
	
}
