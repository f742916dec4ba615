/*
 * Validates one 0410 record field by field and returns it wrapped in a RegistroPlano with the
 * collected messages, or null when there are none. call() evaluates seven private checks in order,
 * each building one MensagemPlano for one field, and passes them to ValidateUtil.executeValidator;
 * an exception on that path becomes a lone MW000 message and is logged. Every check sends field
 * type, declared size and actual length to EG.EG009 and adds its own code when the trimmed value
 * is empty. The four amount checks also call EG.EG008 with type and value, and no check reads a
 * second field.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0410;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain0410 implements Callable<RegistroPlano> {

	private Plain0410 plain0410;
	private RegistroPlano resultValidate;

	public ValidatePlain0410(Plain0410 plain0410) {
		this.plain0410 = plain0410;
	}

	public RegistroPlano call() {

		// Stays this empty list until executeValidator returns, so the catch below adds MW000 to
		// an empty list rather than to partial results.
		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();

		try {

			// Arguments are evaluated left to right, so an exception thrown by one check skips the
			// checks after it as well as executeValidator.
			resultado = ValidateUtil.executeValidator(validaCodDepe(), 
										validaAnoMesCmpe(), 
										validaConta(), 
										validaSaldInic(),
										validaValrDebt(), 
										validaValrCred(), 
										validaSaldFinal());
		} catch (Exception e) {
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}

		// An empty list leaves resultValidate unassigned here, so on a fresh instance call()
		// returns null for a record with nothing to report.
		if (!resultado.isEmpty()) {
			resultValidate = new RegistroPlano(plain0410);
			resultValidate.addAllMensagem(resultado);
		}

		return resultValidate;
	}

	private MensagemPlano validaCodDepe() {

		Campo campo = plain0410.getCodigoDependencia();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// The length given is that of the raw value, so padding spaces count toward the size check
		// even though the blank test below trims them.
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG002);			
		}

		return mensagem;
	}

	private MensagemPlano validaAnoMesCmpe() {

		Campo campo = plain0410.getAnoMesCompetencia();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG007);			
		}

		return mensagem;
	}

	private MensagemPlano validaConta() {

		Campo campo = plain0410.getConta();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG016);			
		}		

		return mensagem;
	}

	private MensagemPlano validaSaldInic() {

		Campo campo = plain0410.getSaldoInicial();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// Both the EG008 and EG009 checks run even when the value is blank, in which case the
		// blank code is added as well.
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EC003);			
		}		

		return mensagem;
	}

	private MensagemPlano validaValrDebt() {

		Campo campo = plain0410.getValorDebito();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EC006);			
		}		

		return mensagem;
	}

	private MensagemPlano validaValrCred() {

		Campo campo = plain0410.getValorCredito();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EC008);			
		}

		return mensagem;
	}

	private MensagemPlano validaSaldFinal() {

		Campo campo = plain0410.getSaldoFinal();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EC010);			
		}

		return mensagem;
	}
}
