/*
 * Action that edits a neighbourhood. It goes through the same repository salvar call as creation,
 * but is built with EditarBairroValidador. The saved entity or an error is put into the inherited
 * resultado.
 */
package br.com.dalritec.desif.dominio.localizacao.validadores.bairro;

import br.com.dalritec.desif.dominio.localizacao.Bairro;
import br.com.dalritec.desif.dominio.localizacao.BairroRepositorio;
import br.com.dalritec.desif.infra.acoes.AcaoAbstrata;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.persistencia.UnidadeDeTrabalho;

import javax.inject.Inject;

public class EditarBairroAcao extends AcaoAbstrata<Bairro, Bairro> {

    private final BairroRepositorio bairroRepositorio;

    @Inject
    public EditarBairroAcao(UnidadeDeTrabalho unidadeDeTrabalho, EditarBairroValidador validador, BairroRepositorio bairroRepositorio) {
        super(unidadeDeTrabalho, validador);

        this.bairroRepositorio = bairroRepositorio;
    }
    
    @Override
    protected void executarAcao(Bairro entrada) {

        // A null input does nothing and leaves resultado as the base class set it.
        if (entrada != null) {

            Bairro bairroSalvo = bairroRepositorio.salvar(entrada);

            // A null return from salvar is taken as a failed save and recorded as an error
            // message.
            if (bairroSalvo != null) {
                resultado.setEntidadeRetorno(bairroSalvo);
            } else {
                resultado.setMensagem(MensagemAcao.criarErro("", "Erro ao criar a solicitação"));
            }
        }
    }

}
