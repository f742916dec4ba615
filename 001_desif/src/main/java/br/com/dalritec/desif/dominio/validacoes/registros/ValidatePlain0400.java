/*
 * Validates one 0400 record field by field and, when any check produced messages, wraps the record
 * and those messages in a RegistroPlano. call() builds one MensagemPlano per field through the
 * private valida methods and hands them all to ValidateUtil.executeValidator. An exception on that
 * path becomes a single MW000 message and is logged. Checks pass field type, declared size and
 * actual length to EG.EG009; some also call EG.EG008 on type and value, and some add a fixed code
 * when the value is blank. The address check also reads the getTipoInscricaoMunicipal field of the
 * same record.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0400;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * As a Callable, each instance validates only the record given to its constructor.
 */
public class ValidatePlain0400 implements Callable<RegistroPlano> {

	private Plain0400 plain0400;
	private RegistroPlano resultValidate;

	public ValidatePlain0400(Plain0400 plain0400) {
		this.plain0400 = plain0400;
	}

	/**
	 * Returns null on a fresh instance when the message list comes back empty, so a RegistroPlano
	 * is produced only for records with messages.
	 */
	public RegistroPlano call() {

		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();

		try {

			// Java evaluates these arguments left to right before the call, so the checks run in
			// this order, and an exception in one skips every later check and executeValidator
			// itself.
			resultado = ValidateUtil.executeValidator(validaCodDepe(), 
										validaIndrInscMunc(), 
										validaCnpjProprio(), 
										validaTipoDepe(), 
										validaEndrDepe(), 
										validaCnpjUnif(),
										validaCodMunc(), 
										validaCtblPropria(), 
										validaDatIncPara(), 
										validaDatFimPara());
		} catch (Exception e) {
			// Because resultado is assigned only after executeValidator returns, here it is still
			// the empty list from above, so MW000 is its only entry.
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}

		if (!resultado.isEmpty()) {
			resultValidate = new RegistroPlano(plain0400);
			resultValidate.addAllMensagem(resultado);
		}

		return resultValidate;
	}

	private MensagemPlano validaCodDepe() {

		Campo campo = plain0400.getCodigoDependencia();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// The length passed is that of the untrimmed value, while the blank test below trims it; a
		// value "   " reports length 3 and still counts as empty.
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG002);			
		}

		return mensagem;
	}

	private MensagemPlano validaIndrInscMunc() {

		Campo campo = plain0400.getTipoInscricaoMunicipal();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));

		return mensagem;
	}

	private MensagemPlano validaCnpjProprio() {

		Campo campo = plain0400.getCnpjProprio();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// The getCnpjProprio field is checked only when present: a blank value yields a
		// MensagemPlano with no messages added.
		if(!campo.getValor().trim().isEmpty()){
			
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
					.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(),
					campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}

	private MensagemPlano validaTipoDepe() {

		Campo campo = plain0400.getTipoDependencia();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.ED017);			
		}
		
		return mensagem;
	}

	private MensagemPlano validaEndrDepe() {

		Campo campo = plain0400.getEnderecoDependencia();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		// A blank address is reported only when the registration indicator converts to 2; for
		// example indicator "2" with address "  " adds ED009, while indicator "1" with the same
		// address adds nothing here.
		if( (Convert.toInteger( plain0400.getTipoInscricaoMunicipal().getValor() ) == 2) 
				&& (campo.getValor().trim().isEmpty()) ){			
			mensagem.addMensagem(CodigoMensagem.ED009);			
		}

		return mensagem;
	}

	private MensagemPlano validaCnpjUnif() {

		Campo campo = plain0400.getCnpjUnif();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));

		return mensagem;
	}

	private MensagemPlano validaCodMunc() {

		Campo campo = plain0400.getMunicipio();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo
				.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(CodigoMensagem.EG010);			
		}

		return mensagem;
	}

	private MensagemPlano validaCtblPropria() {

		Campo campo = plain0400.getContabilidadePropria();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),
				campo.getTamanho(), campo.getValor().length()));

		return mensagem;
	}

	private MensagemPlano validaDatIncPara() {

		Campo campo = plain0400.getDataInicialParalizacao();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		// Both stoppage dates get only the size check, and only when their value is not blank.
		if(!campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(EG.EG009(campo.getTipo(),
					campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}

	private MensagemPlano validaDatFimPara() {

		Campo campo = plain0400.getDataFinalParalizacao();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		if(!campo.getValor().trim().isEmpty()){			
			mensagem.addMensagem(EG.EG009(campo.getTipo(),
					campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
}
