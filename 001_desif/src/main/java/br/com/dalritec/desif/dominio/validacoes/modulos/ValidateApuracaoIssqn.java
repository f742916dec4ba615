/*
 * Checks a list of parsed records for the AM module. Each record's numeric type picks a record
 * validator, which is submitted to a shared pool of 20 workers. Records of any other type get two
 * messages tied to their line. After the loop, the pool's results are merged in, and the method
 * checks whether any 0400 and 0440 records were seen.
 */
package br.com.dalritec.desif.dominio.validacoes.modulos;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.Plain0000;
import br.com.dalritec.desif.dominio.registros.planos.Plain0400;
import br.com.dalritec.desif.dominio.registros.planos.Plain0430;
import br.com.dalritec.desif.dominio.registros.planos.Plain0440;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0000;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0400;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0430;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0440;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;

public class ValidateApuracaoIssqn {

	public static List<RegistroPlano> validate(final List<Plain> plains) throws Exception {
		List<MensagemPlano> listMessages = null;
		final List<RegistroPlano> listRegistros = new ArrayList<RegistroPlano>();
		RegistroPlano registroPlano = new RegistroPlano();
		// Counts from 1 and goes up once per record in list order, so the Nth record is always
		// reported as line N, whether or not it produced messages.
		int lineNumber = 1;
		boolean isPertenceModulo = false;
		final List<Plain0400> listPlain0400 = new ArrayList<>();
		final List<Plain0430> listPlain0430 = new ArrayList<>();
		final List<Plain0440> listPlain0440 = new ArrayList<>();
		final ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
		final ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>(20);

		for (final Plain reg : plains) {
			listMessages = new ArrayList<>();
			// Reset for each record so that a match on an earlier record cannot hide a later
			// record that is outside the module.
			isPertenceModulo = false;
			// The type value is converted to a short and matched by number, so "0430" and 430 fall
			// into the same case.
			switch (Convert.toShort(reg.getRegistro().getValor())) {
			case 0:
				isPertenceModulo = true;
				// The record is tagged with the AM module before its validator is queued, so the
				// validator runs on a record that already carries its module.
				reg.setModuloPertencente(TipoModuloEnum.AM);
				threadPool.submit(new ValidatePlain0000((Plain0000) reg, configuracaoMunicipioRepositorio));
				break;
			case 400:
				isPertenceModulo = true;
				reg.setModuloPertencente(TipoModuloEnum.AM);
				// Kept so the check after the loop can tell whether any 0400 record appeared.
				listPlain0400.add((Plain0400) reg);
				threadPool.submit(new ValidatePlain0400((Plain0400) reg));
				break;
			case 430:
				isPertenceModulo = true;
				listPlain0430.add((Plain0430) reg);
				reg.setModuloPertencente(TipoModuloEnum.AM);
				threadPool.submit(new ValidatePlain0430((Plain0430) reg));
				break;
			case 440:
				isPertenceModulo = true;
				listPlain0440.add((Plain0440) reg);
				reg.setModuloPertencente(TipoModuloEnum.AM);
				threadPool.submit(new ValidatePlain0440((Plain0440) reg));
				break;
			// Any type not listed here, such as 100, leaves the flag false and is reported below.
			default:
				break;
			}
			if (!isPertenceModulo) {
				listMessages.add(new MensagemPlano(new Campo("tipoRegistro", reg.getTipoRegistro()), CodigoMensagem.ED063));
				listMessages.add(new MensagemPlano(new Campo("tipoRegistro", reg.getTipoRegistro()), CodigoMensagem.EM095));
			}
			if (!listMessages.isEmpty()) {
				registroPlano = new RegistroPlano();
				registroPlano.addAllMensagem(listMessages);
				registroPlano.setNumeroLinha(lineNumber);
				listRegistros.add(registroPlano);
			}
			lineNumber++;
		}
		// Validator results and the missing-record checks are added only when the pool reports it
		// has terminated. Otherwise only the per-line messages are returned.
		if(threadPool.isTerminated()){
			listRegistros.addAll(threadPool.getResultList());
			if(listPlain0400.isEmpty()){
				// Message without a line number, added when the input held no 0400 record.
				listRegistros.add(new RegistroPlano(new MensagemPlano(CodigoMensagem.ED036)));
			}
			if(listPlain0440.isEmpty()){
				// Same kind of file-level message, here for a missing 0440 record.
				listRegistros.add(new RegistroPlano(new MensagemPlano(CodigoMensagem.EM079)));
			}
		}
		return listRegistros;
	}
}
