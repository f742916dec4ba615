/*
 * Checks a Logradouro before editing with the same rules as registration, except that the id must
 * be non-zero. Each failure is added as an error sub-message to one MensagemAcao created as
 * success, so every problem is reported together.
 */
package br.com.dalritec.desif.dominio.localizacao.validadores.logradouro;

import br.com.dalritec.desif.dominio.localizacao.BairroRepositorio;
import br.com.dalritec.desif.dominio.localizacao.Logradouro;
import br.com.dalritec.desif.dominio.localizacao.LogradouroRepositorio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.acoes.Validador;

import javax.inject.Inject;

public class EditarLogradouroValidador implements Validador<Logradouro> {

	private LogradouroRepositorio repositorio;
	private BairroRepositorio repositorioBairro;

	@Inject
	public EditarLogradouroValidador(LogradouroRepositorio repositorio, BairroRepositorio repositorioBairro) {
		this.repositorio = repositorio;
		this.repositorioBairro = repositorioBairro;
	}

	@Override
	public MensagemAcao validar(Logradouro logradouro) {

		MensagemAcao mensagem = MensagemAcao.criarSucesso();
		if (logradouro == null) {
			mensagem.addSubMensagem(MensagemAcao.criarErro("", "Logradouro inválido"));
		} else {
			// An id of 0 marks an entity that was never saved, so there is nothing to edit.
			if (logradouro.getId() == 0) {
				mensagem.addSubMensagem(MensagemAcao.criarErro("", "Logradouro não pode ser editado, pois não possui um id"));
			} 			
			// Only the first missing reference is reported. The bairro is loaded from
			// BairroRepositorio, and its município id is compared with the given one, only when
			// both município and bairro are present.
			if (logradouro.getMunicipio() == null) {
				mensagem.addSubMensagem(MensagemAcao.criarErro("bairro", "Logradouro não pode ser editado sem um município"));
			} else if (logradouro.getBairro() == null) {
				mensagem.addSubMensagem(MensagemAcao.criarErro("bairro","Logradouro não pode ser cadastrado sem um bairro"));
			} else if (repositorioBairro.obter(logradouro.getBairro().getId()).getMunicipio().getId() != logradouro
					.getMunicipio().getId()) {
				mensagem.addSubMensagem(MensagemAcao.criarErro("bairro", "Bairro inexistente no município. Por favor, cadastre-o antes."));
			}
			// Runs whatever the earlier outcome, so a name conflict is added alongside any other
			// errors.
			if (repositorio.jaEstaSalvo(logradouro)) {
				mensagem.addSubMensagem(MensagemAcao.criarErro("nome", "Logradouro já existente"));
			}
		}

		return mensagem;
	}

}
