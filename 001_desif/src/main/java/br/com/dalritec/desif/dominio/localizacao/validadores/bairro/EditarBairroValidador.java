/*
 * Rules for editing a neighbourhood: the input must not be null, must have an id, and must not be
 * reported by the repository as already saved. Errors are collected as sub-messages under a
 * success message.
 */
package br.com.dalritec.desif.dominio.localizacao.validadores.bairro;

import br.com.dalritec.desif.dominio.localizacao.Bairro;
import br.com.dalritec.desif.dominio.localizacao.BairroRepositorio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.acoes.Validador;

import javax.inject.Inject;

public class EditarBairroValidador implements Validador<Bairro> {

    private BairroRepositorio repositorio;

    @Inject
    public EditarBairroValidador(BairroRepositorio repositorio) {
        this.repositorio = repositorio;
    }

    @Override
    public MensagemAcao validar(Bairro bairro) {
        MensagemAcao mensagem = MensagemAcao.criarSucesso();

        if (bairro == null) {

            mensagem.addSubMensagem(MensagemAcao.criarErro("", "Bairro inválido"));

        } else {

            // Only an id of exactly 0 is rejected, so negative ids pass this rule.
            if (bairro.getId() == 0) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("", "Bairro não pode ser editado, pois não possui um id"));
            }

            // The duplicate rule is left to the repository and runs independently of the id rule,
            // so both errors can appear together.
            if (repositorio.jaEstaSalvo(bairro)) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("nome", "bairro já existente"));
            }
        }

        return mensagem;
    }
}
