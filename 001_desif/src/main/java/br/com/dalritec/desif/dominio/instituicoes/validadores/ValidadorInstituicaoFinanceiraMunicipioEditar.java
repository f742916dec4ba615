/*
 * Validates an edit with the shared field rules, then also requires a positive id so the record
 * refers to an existing row.
 */
package br.com.dalritec.desif.dominio.instituicoes.validadores;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;

public class ValidadorInstituicaoFinanceiraMunicipioEditar extends ValidadorInstituicaoFinanceiraMunicipio {

    @Override
    public MensagemAcao validar(InstituicaoFinanceiraMunicipio entidade) {
        MensagemAcao mensagem = super.validar(entidade);
        
        // The id rule runs only when the base rules pass, so an invalid id is only ever reported
        // on its own.
        if (!mensagem.isErro() && entidade.getId() <= 0) {
            mensagem.addSubMensagem(MensagemAcao.criarErro("id", "Identificador inválido"));
        }

        return mensagem;
    }
}
