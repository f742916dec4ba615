/*
 * Rules for creating a neighbourhood: the input must not be null, must not already carry an id,
 * and must not be reported by the repository as already saved. Errors are collected as
 * sub-messages under a success message.
 */
package br.com.dalritec.desif.dominio.localizacao.validadores.bairro;

import br.com.dalritec.desif.dominio.localizacao.Bairro;
import br.com.dalritec.desif.dominio.localizacao.BairroRepositorio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.acoes.Validador;

import javax.inject.Inject;

public class CadastrarBairroValidador implements Validador<Bairro> {

    private BairroRepositorio repositorio;

    @Inject
    public CadastrarBairroValidador(BairroRepositorio repositorio) {
        this.repositorio = repositorio;
    }

    @Override
    public MensagemAcao validar(Bairro bairro) {
        MensagemAcao mensagem = MensagemAcao.criarSucesso();

        if (bairro == null) {

            mensagem.addSubMensagem(MensagemAcao.criarErro("", "Bairro inválido"));

        } else {

            // Zero marks an unsaved entity, so any other id, negative ones included, is rejected
            // here.
            if (bairro.getId() != 0) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("", "Bairro não pode ser cadastrado, pois já possui um id"));
            }

            // The duplicate check runs even when the id rule failed, so both errors can be
            // reported together.
            if (repositorio.jaEstaSalvo(bairro)) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("nome", "bairro já existente"));
            }
        }

        return mensagem;
    }
}
