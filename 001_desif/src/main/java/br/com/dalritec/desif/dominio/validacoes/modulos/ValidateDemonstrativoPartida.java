/*
 * Checks records for the module that accepts only type 1000. Each record is checked by type name
 * and by class, and any Plain1000 is queued to its validator. Per-line messages come first, then
 * pool results once the pool reports it has terminated.
 */
package br.com.dalritec.desif.dominio.validacoes.modulos;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.Plain1000;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.registros.ValidatePlain1000;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import java.util.ArrayList;
import java.util.List;

public class ValidateDemonstrativoPartida {

	/**
	 * Unlike the other module checks, this method is an instance method, and it neither tags
	 * records with a module nor resolves a municipal configuration.
	 */
	public List<RegistroPlano> validate(final List<Plain> plains) throws Exception {
		List<MensagemPlano> listMessages = null;
		final List<RegistroPlano> listRegistros = new ArrayList<RegistroPlano>();
		RegistroPlano registroPlano = new RegistroPlano();
		int lineNumber = 1;
		// Pool built with the no-argument constructor.
		final ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>();

		for (final Plain reg : plains) {
			listMessages = new ArrayList<>();
			// A record of any other type is flagged EL007 at its line. Only Plain1000 records
			// are submitted to the record validator below.
			if(!reg.getTipoRegistro().equals(TipoRegistro.REG_1000.getName())){
				listMessages.add(new MensagemPlano(new Campo("tipoRegistro", reg.getTipoRegistro()), CodigoMensagem.EL007));
			}
			// This check uses the record's class, not its type name, so the two checks are
			// independent. A record named "1000" that is not a Plain1000 gets no message and no
			// validation.
			if (reg instanceof Plain1000) {
				threadPool.submit(new ValidatePlain1000((Plain1000) reg));
			}

			if (!listMessages.isEmpty()) {
				registroPlano = new RegistroPlano();
				registroPlano.addAllMensagem(listMessages);
				registroPlano.setNumeroLinha(lineNumber);
				listRegistros.add(registroPlano);
			}
			lineNumber++;
		}
		// If the pool does not report it has terminated, only the EL007 line messages are
		// returned.
		if(threadPool.isTerminated()){
			listRegistros.addAll(threadPool.getResultList());
		}
		return listRegistros;
	}
}
