/*
 * Checks one tariff record's three fields: the institution's tariff code and the subtitle code are
 * required, and the description is optional. call evaluates the checks, passes their MensagemPlano
 * results to ValidateUtil.executeValidator, and returns a RegistroPlano only when messages came
 * back, otherwise null from a fresh instance. Any exception yields a single MW000.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0200;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain0200 implements Callable<RegistroPlano>{
	private Plain0200 plain0200;
	private RegistroPlano resultValidate;
		
	public ValidatePlain0200(Plain0200 plain0200){
		this.plain0200 = plain0200;
	}
	
	public RegistroPlano call() {
		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();
		
		// All three checks run while building the argument list inside the try, so an exception in
		// one drops the others' results.
		try{
			resultado = ValidateUtil.executeValidator(		
					validaIdtoTari(), 
					validaDescTari(), 
					validaSubTitu());		
		}
		catch(Exception e){
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}
		
		if (resultado.isEmpty() == false){
			this.resultValidate = new RegistroPlano(this.plain0200);
			this.resultValidate.addAllMensagem(resultado);
		}
		
		return this.resultValidate;
	}
	
	/**
	 * EI011 when the tariff code is blank after trimming; EG009 receives the untrimmed length.
	 */
	private MensagemPlano validaIdtoTari(){
		Campo campo     = this.plain0200.getCodigoTarifaInstituicao();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));		
		
		if (campo.getValor().trim().isEmpty()){
			m.addMensagem(CodigoMensagem.EI011);
		}
		
		return m;
	}
	
	/**
	 * A blank description is skipped entirely, so only non-blank descriptions get the EG009
	 * result.
	 */
	private MensagemPlano validaDescTari(){
		Campo campo     = this.plain0200.getDescricaoTarifa();
		MensagemPlano m = new MensagemPlano(campo);
		
		if (!campo.getValor().trim().isEmpty()){
			
			m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
			
			if (campo.getValor().trim().isEmpty()){			
				m.addMensagem(CodigoMensagem.EI012);
			}			
		}
		
		return m;		
	}
	
	/**
	 * Subtitle code is required: EG015 when blank after trimming, after the EG009 result.
	 */
	private MensagemPlano validaSubTitu(){
		Campo campo     = this.plain0200.getCodigoSubtitulo();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
		
		if (campo.getValor().trim().isEmpty()){			
			m.addMensagem(CodigoMensagem.EG015);
		}
		
		return m;
	}	
	
}
