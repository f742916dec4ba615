/*
 * Validates a new institution-to-municipality record with the shared field rules from the base
 * class. It also rejects a record whose institution's base CNPJ is already registered for the same
 * municipality configuration.
 */
package br.com.dalritec.desif.dominio.instituicoes.validadores;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipioRepositorio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;

import javax.inject.Inject;

public class ValidadorInstituicaoFinanceiraMunicipioCadastrar extends ValidadorInstituicaoFinanceiraMunicipio {

    private final InstituicaoFinanceiraMunicipioRepositorio instituicaoRepositorio;

    @Inject
    public ValidadorInstituicaoFinanceiraMunicipioCadastrar(InstituicaoFinanceiraMunicipioRepositorio instituicaoRepositorio) {
        this.instituicaoRepositorio = instituicaoRepositorio;
    }

    @Override
    public MensagemAcao validar(InstituicaoFinanceiraMunicipio entidade) {
        MensagemAcao mensagem = super.validar(entidade);
        
        // The lookup runs only when the base rules report no error, because those rules are what
        // catch a null entity, institution or configuration that the next line dereferences.
        if (!mensagem.isErro()) {
            if (instituicaoRepositorio.existeCNPJCadastrado(entidade.getInstituicaoFinanceira().getCnpjBase(), entidade.getConfiguracaoMunicipio().getId())) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("", "CNPJ já está cadastrado no sistema"));
            }
        }

        return mensagem;
    }
}
