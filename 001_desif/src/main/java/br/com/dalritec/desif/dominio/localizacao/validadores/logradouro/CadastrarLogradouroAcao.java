/*
 * Saves a new Logradouro through LogradouroRepositorio as an AcaoAbstrata, with
 * CadastrarLogradouroValidador and the UnidadeDeTrabalho passed to the base class, and puts the
 * outcome in the inherited resultado.
 */
package br.com.dalritec.desif.dominio.localizacao.validadores.logradouro;

import br.com.dalritec.desif.dominio.localizacao.Logradouro;
import br.com.dalritec.desif.dominio.localizacao.LogradouroRepositorio;
import br.com.dalritec.desif.infra.acoes.AcaoAbstrata;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.persistencia.UnidadeDeTrabalho;

import javax.inject.Inject;

public class CadastrarLogradouroAcao extends AcaoAbstrata<Logradouro, Logradouro> {

	private final LogradouroRepositorio logradouroRepositorio;
	
	@Inject
	public CadastrarLogradouroAcao(UnidadeDeTrabalho unidadeDeTrabalho,
			CadastrarLogradouroValidador validador, LogradouroRepositorio logradouroRepositorio) {
		super(unidadeDeTrabalho, validador);
		this.logradouroRepositorio = logradouroRepositorio;
	}

	@Override
	protected void executarAcao(Logradouro entrada) {
		// A null entrada is skipped, leaving resultado unchanged. A null return from salvar
		// becomes an error message with an empty field key instead of a returned entity.
		if (entrada != null) {
			Logradouro logradouroSalvo = logradouroRepositorio.salvar(entrada);
			if (logradouroSalvo != null) {
				this.resultado.setEntidadeRetorno(logradouroSalvo);
			} else {
				this.resultado.setMensagem(MensagemAcao.criarErro("", "Erro ao criar a solicitação"));
			}
		}
	}
}
