/*
 * Validates one 0420 record: six private checks each build one MensagemPlano for a field, and
 * call() passes them in order to ValidateUtil.executeValidator. If the resulting list has entries
 * the record is wrapped with them in a RegistroPlano; otherwise null is returned. Every check
 * sends type, declared size and raw length to EG.EG009 and adds its own code when the trimmed
 * value is blank. The checks on getValorReceitaRateado, getTipoPartida and getEventoContabil also
 * call EG.EG008 on type and value. An exception on this path is logged and replaced by a single
 * MW000 message.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0420;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain0420 implements Callable<RegistroPlano> {

	private Plain0420 plain0420;
	private RegistroPlano resultValidate;

	public ValidatePlain0420(Plain0420 plain0420) {
		this.plain0420 = plain0420;
	}

	/**
	 * Returns null for a record whose checks produced no messages, so only records with findings
	 * come back as a RegistroPlano.
	 */
	public RegistroPlano call() {

		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();

		try {

			// Checks run left to right as arguments; one that throws stops those after it, and
			// resultado keeps its empty initial value for the catch.
			resultado = ValidateUtil.executeValidator(validaCodDepe(), 
										validaAnoMesCmpe(), 
										validaDescRate(), 
										validaValrRate(), 
										validaTipoPrda(), 
										validaCodEnto());
		} catch (Exception e) {
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}

		if (!resultado.isEmpty()) {
			resultValidate = new RegistroPlano(plain0420);
			resultValidate.addAllMensagem(resultado);
		}

		return resultValidate;
	}

	private MensagemPlano validaCodDepe() {

		Campo campo = plain0420.getCodigoDependencia();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG002);			
		}

		return mensagem;
	}

	private MensagemPlano validaAnoMesCmpe() {

		Campo campo = plain0420.getAnoMesCompetencia();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG007);			
		}

		return mensagem;
	}

	private MensagemPlano validaDescRate() {

		Campo campo = plain0420.getDescricaoReceitaRateada();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		// Trimming means a description of only spaces, say "    ", is treated as missing and gets
		// EC015, while EG009 above was given its untrimmed length of 4.
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EC015);			
		}

		return mensagem;
	}

	private MensagemPlano validaValrRate() {

		Campo campo = plain0420.getValorReceitaRateado();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// Field type and value are passed unchanged to EG008, before the size check on the same
		// field.
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EC016);			
		}		

		return mensagem;
	}

	private MensagemPlano validaTipoPrda() {

		Campo campo = plain0420.getTipoPartida();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG017);			
		}

		return mensagem;
	}

	private MensagemPlano validaCodEnto() {

		Campo campo = plain0420.getEventoContabil();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EC018);			
		}		

		return mensagem;
	}
}
