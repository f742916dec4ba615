/*
 * Checks one Plain0440 record in the same way. call() evaluates nineteen field validators, passes
 * their MensagemPlano results to ValidateUtil.executeValidator, wraps a non-empty list in a
 * RegistroPlano and otherwise returns null. Two checks go beyond type and size. The tax code is
 * looked up in a TributacaoRepositorio obtained from InjecaoDeDependencia. The compensated-credit
 * description is split into tuples whose parts are written into the record's own competence and
 * credit-value Campo objects before those are checked. Any exception gives a single MW000 message.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0440;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain0440 implements Callable<RegistroPlano> {

	/**
	 * The record being checked. validaOrigCredCompensar overwrites two of its Campo values, so it
	 * is changed during call().
	 */
	private Plain0440 plain0440;
	/**
	 * Stays null unless call() collects at least one message; call() returns it as it stands.
	 */
	private RegistroPlano resultValidate;

	public ValidatePlain0440(Plain0440 plain0440) {
		this.plain0440 = plain0440;
	}
	
	@Override
	public RegistroPlano call() {
		// Empty mutable list so the catch block can still add MW000 when the assignment below
		// never completes.
		List<MensagemPlano> resultado = new ArrayList<>();
		
		try {
			// The nineteen arguments are evaluated left to right before executeValidator runs. An
			// exception in any of them, including a failed repository lookup, skips the rest and
			// goes to the catch. Because validaOrigCredCompensar runs before the later validators,
			// the Campo values it overwrites are already changed when those validators run.
			resultado = ValidateUtil.executeValidator(validaCnpj(),
														validaCodTribDesIf(),
														validaReceDeclCnso(),
														validaDeduReceDeclSubTitu(),
														validaDeduReceDeclCnso(),
														validaDescDedu(),
														validaBaseCalc(),
														validaAliqIssqn(),
														validaValrIssqnDevd(),
														validaValrIssqnRetd(),
														validaInctFiscSubTitu(),
														validaInctFisc(),
														validaDescInctFisc(),
														validaValrACmpn(),
														validaOrigCredCompensar(),
														validaValrIssqnRclh(),
														validaMotvNaoExig(),
														validaProcMotvNaoExig(),
														validaIssqnARelh());
			
		} catch (Exception e) {
			// The failure is reported as MW000 on the record rather than thrown, so the caller
			// still gets a RegistroPlano.
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}

		// An empty list means the record passed, and null is returned.
		if(!resultado.isEmpty()) {
			this.resultValidate = new RegistroPlano(this.plain0440);
			this.resultValidate.addAllMensagem(resultado);
		}
		
		return this.resultValidate;
	}

	/**
	 * Mandatory: EG008 and EG009 always run, and EG004 is added when the trimmed value is empty.
	 */
	private MensagemPlano validaCnpj() {
		Campo campo = plain0440.getCnpj();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EG004);
		}

		return mensagem;
	}
	
	/**
	 * Optional here. When the value is non-blank, it gets type and size checks and must match a
	 * tax code known to the repository.
	 */
	private MensagemPlano validaCodTribDesIf() {
		Campo campo = plain0440.getTributacao();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
			
			// The repository is resolved on every call, and only when there is a code to look up.
			TributacaoRepositorio tributacaoRepositorio = InjecaoDeDependencia.resolver(TributacaoRepositorio.class);
			// The lookup uses the untrimmed value, and a null result adds EG011.
			if (tributacaoRepositorio.obterPorCodigoDesif(campo.getValor()) == null) {
				mensagem.addMensagem(CodigoMensagem.EG011);
			}
		}

		return mensagem;
	}
	
	/**
	 * Mandatory: same pattern, with EM039 when blank.
	 */
	private MensagemPlano validaReceDeclCnso() {
		Campo campo = plain0440.getReceitaDeclaradaCnso();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM039);
		}

		return mensagem;
	}
	
	/**
	 * Optional: type and size are checked only for non-blank text.
	 */
	private MensagemPlano validaDeduReceDeclSubTitu() {
		Campo campo = plain0440.getDeducaoReceitaDeclaradaSubtitulo();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional: type and size are checked only for non-blank text.
	 */
	private MensagemPlano validaDeduReceDeclCnso() {
		Campo campo = plain0440.getDeducaoReceitaDeclaradaCnso();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}

	/**
	 * Optional free text: size check only, and only when non-blank.
	 */
	private MensagemPlano validaDescDedu() {
		Campo campo = plain0440.getDescricaoDeducao();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Mandatory: same pattern, with EM031 when blank.
	 */
	private MensagemPlano validaBaseCalc() {
		Campo campo = plain0440.getBaseCalculo();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));

		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM031);
		}

		return mensagem;
	}
	
	/**
	 * Mandatory rate: same pattern, with EM038 when blank.
	 */
	private MensagemPlano validaAliqIssqn() {
		Campo campo = plain0440.getAliquotaIssqn();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM038);
		}

		return mensagem;
	}
	
	/**
	 * Mandatory amount due: same pattern, with EM041 when blank.
	 */
	private MensagemPlano validaValrIssqnDevd() {
		Campo campo = plain0440.getValorIssqnDevido();
		MensagemPlano mensagem = new MensagemPlano(campo);
		mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if(campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(CodigoMensagem.EM041);
		}

		return mensagem;
	}
	
	/**
	 * Optional: checked only when non-blank.
	 */
	private MensagemPlano validaValrIssqnRetd() {
		Campo campo = plain0440.getValorIssqnRetido();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional: checked only when non-blank.
	 */
	private MensagemPlano validaInctFiscSubTitu() {
		Campo campo = plain0440.getValorIncentivoFiscalSubtitulo();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional: checked only when non-blank.
	 */
	private MensagemPlano validaInctFisc() {
		Campo campo = plain0440.getValorIncentivoFiscalIssqnDesif();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional free text: size check only, and only when non-blank.
	 */
	private MensagemPlano validaDescInctFisc() {
		Campo campo = plain0440.getDiscriminacaoIncentivoFiscal();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional credit amount. Whether it is blank also decides whether validaOrigCredCompensar
	 * parses the description at all.
	 */
	public MensagemPlano validaValrACmpn() {
		Campo campo = plain0440.getValorCreditoAbater();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}
		
		return mensagem;
	}
	
	/**
	 * Reads the description as tuples separated by "§", each holding a competence and a value
	 * separated by "£". Both parts of each tuple are checked against the record's competence and
	 * credit-value Campo definitions.
	 */
	private MensagemPlano validaOrigCredCompensar() {
		Campo campo = plain0440.getDiscriminacaoCreditoCompensado();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// Parsing is skipped unless the credit amount is filled, so a description with no amount
		// produces no messages.
		if (!plain0440.getValorCreditoAbater().getValor().trim().isEmpty()) {
			String valor = campo.getValor();
			if(!valor.trim().isEmpty()) {
				// The -1 limit keeps trailing empty pieces. For example, "A£1§" splits into
				// ["A£1", ""], and the empty second tuple then fails the two-part test with EM017.
				String[] tupla = campo.getValor().split("\\§", -1);
				if (tupla.length >= 1) {
					for (int i = 0; i < tupla.length; i++) {
						// Pieces past the second are ignored, so "A£1£x" checks only "A" and "1".
						String[] subItem = tupla[i].split("\\£", -1);
						// A tuple with fewer than two parts adds EM017 and returns at once. Later
						// tuples go unchecked, while messages from earlier tuples are kept.
						if (subItem.length < 2) {
							mensagem.addMensagem(CodigoMensagem.EM017);
							return mensagem;
						}
						// The record's own Campo objects act as holders for each tuple's parts.
						// They are overwritten on every pass and keep the last tuple's values
						// after the loop.
						Campo competencia = plain0440.getCompetenciaCreditoCompensado();
						Campo valorCredito = plain0440.getValorCreditoCompensado();
						competencia.setValor(subItem[0]);
						valorCredito.setValor(subItem[1]);
						
						mensagem.addMensagem(EG.EG008(valorCredito.getTipo(),valorCredito.getValor()));
						mensagem.addMensagem(EG.EG009(valorCredito.getTipo(),valorCredito.getTamanho(), valorCredito.getValor().length()));
						
						// The competence text goes to EG007 and then to a size check against the
						// competence Campo's declared size.
						mensagem.addMensagem(EG.EG007(competencia.getValor()));
						mensagem.addMensagem(EG.EG009(competencia.getTipo(),competencia.getTamanho(), competencia.getValor().length()));
					}
				} else {
					mensagem.addMensagem(CodigoMensagem.EM017);
				}
			}
		}
		return mensagem;
	}
	
	/**
	 * Optional: checked only when non-blank.
	 */
	private MensagemPlano validaValrIssqnRclh() {
		Campo campo = plain0440.getValorImpostoRecolhido();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional: when filled, only type and size are checked, with no restriction on the allowed
	 * values.
	 */
	private MensagemPlano validaMotvNaoExig() {
		Campo campo = plain0440.getMotivoNaoExigibilidade();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional: size check only, and only for non-blank text.
	 */
	private MensagemPlano validaProcMotvNaoExig() {
		Campo campo = plain0440.getProcessoSuspensaoExigibilidade();
		MensagemPlano mensagem = new MensagemPlano(campo);
		
		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}

		return mensagem;
	}
	
	/**
	 * Optional: type and size are checked only when non-blank.
	 */
	private MensagemPlano validaIssqnARelh() {
		Campo campo = plain0440.getIssqnRecolhido();
		MensagemPlano mensagem = new MensagemPlano(campo);

		if(!campo.getValor().trim().isEmpty()) {
			mensagem.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}
		
		return mensagem;
	}
}
