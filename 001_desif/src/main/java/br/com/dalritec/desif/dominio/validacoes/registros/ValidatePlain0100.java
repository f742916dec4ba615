/*
 * Checks one account record field by field. call builds six field checks, each a MensagemPlano
 * tied to its field, passes them to ValidateUtil.executeValidator and wraps any messages in a
 * RegistroPlano for the record; with no messages it returns the still-null result. Description,
 * parent account and tax code are optional: when blank after trimming, their checks add nothing.
 * The tax code is also looked up in a TributacaoRepositorio resolved through InjecaoDeDependencia.
 * An exception in any check replaces all findings with MW000.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0100;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain0100 implements Callable<RegistroPlano>{
	private Plain0100 plain0100;
	private RegistroPlano resultValidate;
		
	public ValidatePlain0100(Plain0100 plain0100){
		this.plain0100 = plain0100;
	}
	
	public RegistroPlano call() {
		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();
		
		// The six checks run as arguments before executeValidator, all inside the try, so one
		// failure discards the others' results.
		try{
			resultado = ValidateUtil.executeValidator(
					  validaConta(),
					  validaNome(),
					  validaDescConta(),
					  validaContaSupe(),
					  validaContaCosif(),
					  validaCodTribDesIf());
		}
		catch(Exception e){
			// The assignment above did not complete, so this list is still empty and MW000 is its
			// only entry.
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}
		
		if (resultado.isEmpty() == false){
			this.resultValidate = new RegistroPlano(this.plain0100);
			this.resultValidate.addAllMensagem(resultado);
		}
		
		return this.resultValidate;
	}
	
	/**
	 * Account code is required: EG016 when blank after trimming, in addition to the EG008 and
	 * EG009 results.
	 */
	private MensagemPlano validaConta(){
		Campo campo     = this.plain0100.getConta();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
		
		if (campo.getValor().trim().isEmpty()){			
			m.addMensagem(CodigoMensagem.EG016);
		}
		
		return m;
	}
	
	private MensagemPlano validaNome(){
		Campo campo     = this.plain0100.getNome();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));		
		
		if (campo.getValor().trim().isEmpty()){
			m.addMensagem(CodigoMensagem.EI003);
		}
		
		return m;
	}
	
	private MensagemPlano validaDescConta(){
		Campo campo     = this.plain0100.getDescricaoConta();
		MensagemPlano m = new MensagemPlano(campo);
		
		if (!campo.getValor().trim().isEmpty()){
			
			m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
			
			if (campo.getValor().trim().isEmpty()){			
				m.addMensagem(CodigoMensagem.EI004);
			}			
		}
		
		return m;		
	}
	
	/**
	 * Parent account is optional; a blank value returns a MensagemPlano with no messages.
	 */
	private MensagemPlano validaContaSupe(){		
		Campo campo     = this.plain0100.getContaSuperior();
		MensagemPlano m = new MensagemPlano(campo);
		
		if (!campo.getValor().trim().isEmpty()){			
			m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
		}		
		
		return m;
	}
	
	private MensagemPlano validaContaCosif(){
		Campo campo     = this.plain0100.getContaCosif();
		MensagemPlano m = new MensagemPlano(campo);		
		
		m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
		
		if (campo.getValor().trim().isEmpty()){
			m.addMensagem(CodigoMensagem.EI018);
		}
		
		return m;		
	}
	
	/**
	 * Tax code, when given, must exist in the repository: EG011 when obterPorCodigoDesif returns
	 * null for the untrimmed value.
	 */
	private MensagemPlano validaCodTribDesIf(){
		Campo campo     = this.plain0100.getTributacao();
		MensagemPlano m = new MensagemPlano(campo);
		
		if (!campo.getValor().trim().isEmpty()){
		
			m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
			
			// Resolved on each call rather than passed to the constructor, so this check needs
			// InjecaoDeDependencia able to supply a TributacaoRepositorio.
			TributacaoRepositorio tributacaoRepositorio = InjecaoDeDependencia.resolver(TributacaoRepositorio.class);
			
			if (tributacaoRepositorio.obterPorCodigoDesif(campo.getValor()) == null){
				m.addMensagem(CodigoMensagem.EG011);
			}			
		}
		
		return m;
	}
	
}
