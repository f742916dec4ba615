/*
 * Checks one Plain0430 record field by field and returns a RegistroPlano holding the collected
 * messages, or null when there are none. call() builds one MensagemPlano per field through the
 * private valida methods and passes them all to ValidateUtil.executeValidator, whose returned list
 * becomes the outcome. Mandatory fields always get their checks plus a field-specific code when
 * blank. Optional fields are checked only when they hold non-blank text. Any exception during
 * checking replaces the outcome with a single MW000 message.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0430;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain0430 implements Callable<RegistroPlano> {

	/**
	 * The record whose Campo values every validator reads; nothing in this class writes to it.
	 */
	private Plain0430 plain0430;
	/**
	 * Stays null unless call() collects at least one message, and call() returns it as it stands.
	 */
	private RegistroPlano resultValidate;

	public ValidatePlain0430(Plain0430 plain0430) {
		this.plain0430 = plain0430;
	}
	
	@Override
	public RegistroPlano call() {
		// Starts as an empty mutable list so the catch block can add MW000 to it when an exception
		// is thrown before the assignment below completes.
		List<MensagemPlano> resultado = new ArrayList<>();
		
		try {
			// All fourteen arguments are evaluated left to right before executeValidator runs. If
			// any validator throws, the later ones are skipped and control goes to the catch. One
			// way this happens is a Campo whose value is null, because length() or trim() then
			// throws.
			resultado = ValidateUtil.executeValidator(validaCodDepe(),
														validaSubTitu(),
														validaCodTribDesIf(),
														validaValrCredMens(),
														validaValrDebtMens(),
														validaReceDecl(),
														validaDeduReceDecl(),
														validaDescDedu(),
														validaBaseCalc(),
														validaAliqIssqn(),
														validaInctFisc(),
														validaDescInctFisc(),
														validaMotvNaoExig(),
														validaProcMotvNaoExig());
			
		} catch (Exception e) {
			// The failure becomes an MW000 message on the record instead of propagating, so the
			// caller still receives a RegistroPlano for this line.
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}

		// An empty list means the record passed, and call() then returns null instead of a record.
		if(!resultado.isEmpty()) {
			this.resultValidate = new RegistroPlano(this.plain0430);
			this.resultValidate.addAllMensagem(resultado);
		}
		
		return this.resultValidate;
	}

	/**
	 * Mandatory field: EG009 always gets the declared type, the size and the actual length, and
	 * EG002 is added when the trimmed value is empty. No EG008 type check is made here, unlike
	 * most other fields.
	 */
	private MensagemPlano validaCodDepe() {
		Campo campo = plain0430.getCodigoDependencia();
		MensagemPlano mensagem = new MensagemPlano(campo); 
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EG002);
		}

		return mensagem;
	}
	
	/**
	 * Only the EG009 size check runs; a blank value adds no extra code.
	 */
	private MensagemPlano validaSubTitu() {
		Campo campo = plain0430.getCodigoSubtitulo();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		return mensagem;
	}
	
	/**
	 * Mandatory: EG008 and EG009 always run on the raw value, and EM004 is added when it is blank
	 * after trimming.
	 */
	private MensagemPlano validaCodTribDesIf() {
		Campo campo = plain0430.getTributacao();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM004);
		}

		return mensagem;
	}
	
	/**
	 * Mandatory credit total: same pattern, with EM061 when blank.
	 */
	private MensagemPlano validaValrCredMens() {
		Campo campo = plain0430.getValorTotalCreditoSubtitulo();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM061);
		}

		return mensagem;
	}
	
	/**
	 * Mandatory debit total: same pattern, with EM062 when blank.
	 */
	private MensagemPlano validaValrDebtMens() {
		Campo campo = plain0430.getValorTotalDebitoSubtitulo();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM062);
		}

		return mensagem;
	}
	
	/**
	 * Mandatory: same pattern, with EM063 when blank.
	 */
	private MensagemPlano validaReceDecl() {
		Campo campo = plain0430.getReceitaDeclarada();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM063);
		}

		return mensagem;
	}
	
	/**
	 * Optional: type and size are checked only for non-blank text, so an empty or all-space value
	 * yields no messages at all.
	 */
	private MensagemPlano validaDeduReceDecl() {
		Campo campo = plain0430.getDeducoesReceitaDeclarada();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional free text: only the size check runs, and only when the value is non-blank.
	 */
	private MensagemPlano validaDescDedu() {
		Campo campo = plain0430.getDiscriminacoesDeducoes();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Mandatory: same pattern, with EM030 when blank.
	 */
	private MensagemPlano validaBaseCalc() {
		Campo campo = plain0430.getBaseCalculo();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM030);
		}

		return mensagem;
	}
	
	/**
	 * Mandatory rate: same pattern, with EM038 when blank.
	 */
	private MensagemPlano validaAliqIssqn() {
		Campo campo = plain0430.getAliquotaIssqn();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM038);
		}

		return mensagem;
	}
	
	/**
	 * Optional: EG008 and EG009 run only when the value is non-blank.
	 */
	private MensagemPlano validaInctFisc() {
		Campo campo = plain0430.getValorIncentivoFiscal();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		};

		return mensagem;
	}
	
	private MensagemPlano validaDescInctFisc() {
		Campo campo = plain0430.getDiscriminacaoIncentivoFiscal();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional. When it is filled, the raw value must be exactly "1" or "2", otherwise EM016 is
	 * added.
	 */
	private MensagemPlano validaMotvNaoExig() {
		Campo campo = plain0430.getMotivoNaoExigibilidade();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
			
			// The comparison uses the untrimmed value, so " 1" passes the blank test above but
			// still gets EM016.
			if(!("1".equals(campo.getValor())) && !("2".equals(campo.getValor()))) {
				mensagem.addMensagem(CodigoMensagem.EM016);
			}
		}

		return mensagem;
	}
	
	/**
	 * Optional: only the size check runs, and only for non-blank text.
	 */
	private MensagemPlano validaProcMotvNaoExig() {
		Campo campo = plain0430.getProcessoSuspensaoExigibilidade();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
}
