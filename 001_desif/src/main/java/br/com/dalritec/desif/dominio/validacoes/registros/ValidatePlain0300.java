/*
 * Checks one record describing a variable remunerated service: the service identifier and the
 * subtitle code are required, and the complementary description is optional. call feeds the three
 * MensagemPlano results to ValidateUtil.executeValidator and, if messages come back, attaches them
 * to a new RegistroPlano; with none it returns the null field of a fresh instance. Any exception
 * replaces everything with MW000.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0300;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain0300 implements Callable<RegistroPlano>{
	private Plain0300 plain0300;
	private RegistroPlano resultValidate;
		
	public ValidatePlain0300(Plain0300 plain0300){
		this.plain0300 = plain0300;
	}
	
	public RegistroPlano call() {
		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();
		
		// Checks are evaluated left to right as arguments inside the try, before executeValidator
		// runs.
		try{
			resultado = ValidateUtil.executeValidator(
					validaIdtoServRemnVarl(),
					validaDescComplServRemnVarl(),
					validaSubTitu());
		}
		catch(Exception e){
			// The list is still the empty initial one here, so MW000 stands alone.
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}
		
		if (resultado.isEmpty() == false){
			this.resultValidate = new RegistroPlano(this.plain0300);
			this.resultValidate.addAllMensagem(resultado);
		}
		
		return this.resultValidate;
	}
	
	/**
	 * Service identifier gets the EG008 and EG009 results, plus EI016 when blank after trimming.
	 */
	private MensagemPlano validaIdtoServRemnVarl(){
		Campo campo     = this.plain0300.getServicoRemuneravelVariavel();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if (campo.getValor().trim().isEmpty()){
			m.addMensagem(CodigoMensagem.EI016);
		}		
		
		return m;
	}
	
	/**
	 * Blank descriptions are skipped; others get only the EG009 result.
	 */
	private MensagemPlano validaDescComplServRemnVarl(){
		Campo campo     = this.plain0300.getDescricaoComplementarServico();
		MensagemPlano m = new MensagemPlano(campo);
		
		if (!campo.getValor().trim().isEmpty()){
			m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
			if (campo.getValor().trim().isEmpty()){
				m.addMensagem(CodigoMensagem.EI022);
			}
		}
		
		return m;		
	}
	
	/**
	 * Same subtitle rule as the tariff record: EG015 when blank after trimming.
	 */
	private MensagemPlano validaSubTitu(){
		Campo campo     = this.plain0300.getCodigoSubtitulo();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
		
		if (campo.getValor().trim().isEmpty()){			
			m.addMensagem(CodigoMensagem.EG015);
		}
		
		return m;
	}	
	
}
