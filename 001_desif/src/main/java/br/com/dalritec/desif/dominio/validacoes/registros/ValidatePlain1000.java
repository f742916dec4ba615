/*
 * Checks the fields of one Plain1000 record and collects coded messages for them, as a Callable
 * that can be handed to an executor. call builds one MensagemPlano per field through ten private
 * check methods and passes them all to ValidateUtil.executeValidator. It then wraps whatever list
 * comes back in a RegistroPlano tied to the record. Each check reads one Campo and adds codes
 * built from its type, declared size and value, plus a field-specific code when the trimmed value
 * is blank. The event-code check is the exception: it skips every check when its value is blank.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain1000;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ValidatePlain1000 implements Callable<RegistroPlano> {

	private Plain1000 plain1000;
	private RegistroPlano resultValidate;

	public ValidatePlain1000(Plain1000 plain1000) {
		super();
		this.plain1000 = plain1000;
	}

	@Override
	public RegistroPlano call() {
		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();
		try {
			// The ten check methods run left to right as arguments before executeValidator is
			// called. If any of them throws, for instance on a Campo whose value is null reaching
			// trim, no collected messages survive and the catch records only MW000 on the
			// still-empty list.
			resultado = ValidateUtil.executeValidator(
					validaCnpjCtbl(),
					validaCodMuncCtbl(),
					validaIdtoLanc(),
					validaDatLanc(),
					validaValrPrdaLanc(),
					validaSubTitu(),
					validaTipoPrda(),
					validaCodEvto(),
					validaMuncVinc(),
					validaHistPrda()
					);
		} catch (Exception e) {
			//MW000
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}

		// An empty list, including one returned by executeValidator, creates no RegistroPlano, so
		// call returns null when nothing was reported.
		if (!resultado.isEmpty()){
			resultValidate = new RegistroPlano(plain1000);
			resultValidate.addAllMensagem(resultado);
		}

		return resultValidate;
	}

	private MensagemPlano validaCnpjCtbl(){

		Campo campo = plain1000.getCnpjPartidaLancamento();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// Here the blank test comes before the EG008 and EG009 calls, while the other checks run
		// it last.
		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EG004);
		}

		mensagem.addMensagem(EG.EG008(campo.getTipo(),campo.getValor()));
		// EG009 is passed getValor().length() untrimmed, so a value of "123  " is reported as
		// length 5, not 3.
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		return mensagem;
	}

	private MensagemPlano validaCodMuncCtbl(){

		Campo campo = plain1000.getMunicipioPartidaLancamento();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(),campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		if (campo.getValor().trim().isEmpty()){
			// EG010 is the blank code both for this field and for the linked-municipality field in
			// validaMuncVinc.
			mensagem.addMensagem(CodigoMensagem.EG010);
		}

		return mensagem;
	}

	private MensagemPlano validaIdtoLanc(){

		Campo campo = plain1000.getNumeroLancamento();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// Only the length check applies to this field; no EG008 call is made.
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EL004);
		}

		return mensagem;
	}

	private MensagemPlano validaDatLanc(){

		Campo campo = plain1000.getDataLancamento();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));
		// EG005 receives only the raw value, not the type or size, and it is called even when the
		// value is blank.
		mensagem.addMensagem(EG.EG005(campo.getValor()));

		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EL003);
		}

		return mensagem;
	}

	private MensagemPlano validaValrPrdaLanc(){

		Campo campo = plain1000.getValorPartidaLancamento();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(),campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EL005);
		}

		return mensagem;
	}

	private MensagemPlano validaSubTitu(){

		Campo campo = plain1000.getCodigoSubtitulo();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(),campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EG015);
		}

		return mensagem;
	}

	private MensagemPlano validaTipoPrda(){

		Campo campo = plain1000.getTipoPartida();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(),campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EG017);
		}

		return mensagem;
	}

	private MensagemPlano validaCodEvto(){

		Campo campo = plain1000.getEventoContabil();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// This field is optional: a blank value gets no code at all, and EG008 and EG009 run only
		// when something other than whitespace is present.
		if (!campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(EG.EG008(campo.getTipo(),campo.getValor()));
			mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));
		}

		return mensagem;
	}

	private MensagemPlano validaMuncVinc(){

		Campo campo = plain1000.getMunicipioVinculo();
		MensagemPlano mensagem = new MensagemPlano(campo);

		mensagem.addMensagem(EG.EG008(campo.getTipo(),campo.getValor()));
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EG010);
		}

		return mensagem;
	}

	private MensagemPlano validaHistPrda(){

		Campo campo = plain1000.getDescricaoOperacao();
		MensagemPlano mensagem = new MensagemPlano(campo);

		// As with the entry number, only the length check applies before the blank test.
		mensagem.addMensagem(EG.EG009(campo.getTipo(),campo.getTamanho(),campo.getValor().length()));

		if (campo.getValor().trim().isEmpty()){
			mensagem.addMensagem(CodigoMensagem.EL006);
		}

		return mensagem;
	}

}
