/*
 * Checks a list of parsed records for the IC module. Types 0, 100, 200 and 300 are queued to their
 * record validators on a shared pool of 20 workers, and any other type gets two messages at its
 * line. After the loop, pool results are merged in and the method checks whether a 0100 record was
 * present.
 */
package br.com.dalritec.desif.dominio.validacoes.modulos;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.Plain0000;
import br.com.dalritec.desif.dominio.registros.planos.Plain0100;
import br.com.dalritec.desif.dominio.registros.planos.Plain0200;
import br.com.dalritec.desif.dominio.registros.planos.Plain0300;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0000;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0100;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0200;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0300;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;

public class ValidateInformacoesComuns {

	public static List<RegistroPlano> validate(final List<Plain> plains) throws Exception {
		final List<RegistroPlano> listRegistros = new ArrayList<RegistroPlano>();
		RegistroPlano registroPlano = new RegistroPlano();
		// Starts at 1 and goes up once per record, so reported lines match positions in the input
		// list.
		int lineNumber = 1;
		boolean isPertenceModulo = false;
		final List<Plain0100> listPlain0100 = new ArrayList<>();
		final List<Plain0200> listPlain0200 = new ArrayList<Plain0200>();
		final List<Plain0300> listPlain0300 = new ArrayList<Plain0300>();
		final ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
		final ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>(20);

		for (final Plain reg : plains) {
			// A new list for each record, so messages from one line never carry over to the next.
			List<MensagemPlano> listMessages = new ArrayList<MensagemPlano>();
			// Reset per record so that only the matching case below can mark a record as in the
			// module.
			isPertenceModulo = false;
			switch (Convert.toShort(reg.getRegistro().getValor())) {
			case 0:
				isPertenceModulo = true;
				// Only type 0 records are tagged with the IC module in this method. Records of
				// types 100, 200 and 300 are validated without a module being set here.
				reg.setModuloPertencente(TipoModuloEnum.IC);
				threadPool.submit(new ValidatePlain0000((Plain0000) reg, configuracaoMunicipioRepositorio));
				break;
			case 100:
				isPertenceModulo = true;
				// Kept so the check after the loop can report a file with no 0100 record.
				listPlain0100.add((Plain0100) reg);
				threadPool.submit(new ValidatePlain0100((Plain0100) reg));
				break;
			case 200:
				isPertenceModulo = true;
				listPlain0200.add((Plain0200) reg);
				threadPool.submit(new ValidatePlain0200((Plain0200) reg));
				break;
			case 300:
				isPertenceModulo = true;
				listPlain0300.add((Plain0300) reg);
				threadPool.submit(new ValidatePlain0300((Plain0300) reg));
				break;
			// Any unlisted type, such as 400, leaves the flag false and falls to the messages
			// below.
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
		// Validator results and the missing-0100 check are added only when the pool reports it has
		// terminated.
		if(threadPool.isTerminated()){
			listRegistros.addAll(threadPool.getResultList());
			if(listPlain0100.isEmpty()){
				// EM079 is added with no line number when no 0100 record was seen. The AM check
				// uses the same code for a missing 0440 record.
				listRegistros.add(new RegistroPlano(new MensagemPlano(CodigoMensagem.EM079)));
			}
		}
		return listRegistros;
	}
}
