/*
 * Checks a list of parsed records for the DC module. Types 0, 400, 410 and 420 are tagged DC and
 * queued to record validators on a shared pool. Every other type, including types that belong to
 * other modules, gets two messages at its line. Once the pool reports it has terminated, its
 * results are merged in and a missing-0400 message is added when needed.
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
import br.com.dalritec.desif.dominio.registros.planos.Plain0410;
import br.com.dalritec.desif.dominio.registros.planos.Plain0420;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0000;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0400;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0410;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain0420;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;

public class ValidateDemonstrativoContabil {

	public static List<RegistroPlano> validate(final List<Plain> plains) throws Exception {
		List<MensagemPlano> listMessages = null;
		final List<RegistroPlano> listRegistros = new ArrayList<RegistroPlano>();
		RegistroPlano registroPlano = new RegistroPlano();
		// Line numbers start at 1 and follow list order, one per record.
		int lineNumber = 1;
		// This flag is not reset in the loop. That holds only because every case below, default
		// included, assigns it.
		boolean isPertenceModulo = false;
		final List<Plain0400> listPlain0400 = new ArrayList<Plain0400>();
		List<Plain0410> listPlain0410 = new ArrayList<>();
		final List<Plain0420> listPlain0420 = new ArrayList<Plain0420>();
		final ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
		// Unlike the AM and IC checks, this pool is built with the no-argument constructor.
		final ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>();

		for (final Plain reg : plains) {
			listMessages = new ArrayList<>();
			// Matching is on the numeric value of the record type, so zero-padded and plain forms
			// land in the same case.
			switch (Convert.toShort(reg.getRegistro().getValor())) {
			case 0:
				isPertenceModulo = true;
				reg.setModuloPertencente(TipoModuloEnum.DC);
				threadPool.submit(new ValidatePlain0000((Plain0000) reg, configuracaoMunicipioRepositorio));
				break;
			case 100:
			case 200:
			case 300:
			case 430:
			case 440:
			// Types that are valid in the layout but belong to other modules are listed
			// explicitly. Their handling is the same as an unknown type: the flag is false, so
			// they are reported at their line.
			case 1000:
				isPertenceModulo = false;
				break;
			case 400:
				isPertenceModulo = true;
				reg.setModuloPertencente(TipoModuloEnum.DC);
				// Collected so the check after the loop can report a file with no 0400 record.
				listPlain0400.add((Plain0400) reg);
				threadPool.submit(new ValidatePlain0400((Plain0400) reg));
				break;
			case 410:
				isPertenceModulo = true;
				// Filled as 410 records are seen, alongside their validator submission.
				listPlain0410.add((Plain0410) reg);
				reg.setModuloPertencente(TipoModuloEnum.DC);
				threadPool.submit(new ValidatePlain0410((Plain0410) reg));
				break;
			case 420:
				isPertenceModulo = true;
				listPlain0420.add((Plain0420) reg);
				reg.setModuloPertencente(TipoModuloEnum.DC);
				threadPool.submit(new ValidatePlain0420((Plain0420) reg));
				break;
			default:
				isPertenceModulo = false;
				break;
			}
			if (!isPertenceModulo) {
				listMessages.add(new MensagemPlano(new Campo("tipoRegistro", reg.getTipoRegistro()), CodigoMensagem.ED063));
				listMessages.add(new MensagemPlano(new Campo("tipoRegistro", reg.getTipoRegistro()), CodigoMensagem.EC021));
			}
			// The list is non-empty only for out-of-module records, so in-module records add
			// nothing at this point.
			if (!listMessages.isEmpty()) {
				registroPlano = new RegistroPlano();
				registroPlano.addAllMensagem(listMessages);
				registroPlano.setNumeroLinha(lineNumber);
				listRegistros.add(registroPlano);
			}
			lineNumber++;
		}
		// Pool results and the ED036 check are added only when the pool reports it has terminated.
		if(threadPool.isTerminated()){
			listRegistros.addAll(threadPool.getResultList());
			if(listPlain0400.isEmpty()){
				// This file-level message carries no line number. No check is made here for
				// missing 410 or 420 records.
				listRegistros.add(new RegistroPlano(new MensagemPlano(CodigoMensagem.ED036)));
			}
		}
		return listRegistros;
	}
}
