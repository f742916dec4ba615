/*
 * Checks an institution-to-municipality record rule by rule and returns one MensagemAcao. The
 * message starts as a success and gains an error sub-message for each rule that fails. Each error
 * is keyed by the field it concerns, with an empty key for a null entity. All rules run, so the
 * caller sees every problem at once. The Cadastrar and Editar subclasses call this first and add
 * their own rule only when it reports no error.
 */
package br.com.dalritec.desif.dominio.instituicoes.validadores;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;
import br.com.dalritec.desif.infra.acoes.MensagemAcao;
import br.com.dalritec.desif.infra.acoes.Validador;

import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;
import java.util.Date;

public class ValidadorInstituicaoFinanceiraMunicipio implements Validador<InstituicaoFinanceiraMunicipio> {

    @Override
    public MensagemAcao validar(InstituicaoFinanceiraMunicipio entidade) {
        // Root message that the error sub-messages below are attached to; it is returned even when
        // nothing was added.
        MensagemAcao mensagem = MensagemAcao.criarSucesso();
        // A null entity gets one error and none of the field rules run, since they would
        // dereference it.
        if (entidade == null) {
            mensagem.addSubMensagem(MensagemAcao.criarErro("", "Instituição Financeira do Município não pode ser nula"));
        } else {
            // An id of zero or less counts as a missing reference, so an unsaved configuration
            // fails as a null one would.
            if (entidade.getConfiguracaoMunicipio() == null || entidade.getConfiguracaoMunicipio().getId() <= 0) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("configuracaoMunicipio", "Configuração do município é inválida"));
            }

            if (entidade.getInstituicaoFinanceira() == null || entidade.getInstituicaoFinanceira().getId() <= 0) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("instituicaoFinanceira", "Instituição Financeira é inválida"));
            }

            // The CNPJ is optional: it is checked with isCNPJ only when Validator.isValid accepts
            // it, so an absent value passes.
            if (Validator.isValid(entidade.getCnpjResponsavel()) && !Validator.isCNPJ(entidade.getCnpjResponsavel())) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("cnpjResponsavel", "CNPJ do responsável é inválido"));
            }

            // The accountant is optional, but if one is set it must already have a positive id.
            if (entidade.getContador() != null && entidade.getContador().getId() <= 0) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("contador", "Contador inválido"));
            }

            // Zero is accepted; any other value must lie between 2.00 and 5.00
            if (entidade.getAliquotaDiferenciada() == null || ((entidade.getAliquotaDiferenciada().compareTo(new BigDecimal("2.00")) < 0 || entidade.getAliquotaDiferenciada().compareTo(new BigDecimal("5.00")) > 0)
                    && entidade.getAliquotaDiferenciada().compareTo(BigDecimal.ZERO) != 0)) {
                // The 2.00 and 5.00 bounds are inclusive and compareTo ignores scale, so for
                // example 0, 0.00, 2.00, 3.25 and 5.00 pass, while 1.50, 5.01 and null land here.
                mensagem.addSubMensagem(MensagemAcao.criarErro("aliquotaDiferenciada", "Alíquota diferenciada inválida, seu valor deve ser maior que 2,00% e menor que 5,00%"));
            }
            
            // One floor date is shared by the three required send-start dates and the two optional
            // activity dates below.
            Date dataMinima = Convert.toDate("01/01/1900");
            // Required: both a null date and one earlier than the floor give the same
            // "obrigatória" error.
            if (entidade.getDataInicioEnvioApuracao() == null || entidade.getDataInicioEnvioApuracao().before(dataMinima)) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("dataInicioEnvioApuracao", "Data de início para envio de apuração mensal é obrigatória"));
            }

            if (entidade.getDataInicioEnvioDemonstrativoContabil() == null || entidade.getDataInicioEnvioDemonstrativoContabil().before(dataMinima)) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("dataInicioEnvioDemonstrativoContabil", "Data de início para envio do demonstrativo contábil é obrigatória"));
            }

            if (entidade.getDataInicioEnvioInformacoesComuns() == null || entidade.getDataInicioEnvioInformacoesComuns().before(dataMinima)) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("dataInicioEnvioInformacoesComuns", "Data de início para envio de informações comuns é obrigatória"));
            }
            
            // Checked only when both activity dates are present; since before() is strict, closing
            // on the same day as opening passes.
            if (entidade.getDataInicioAtividade() != null && entidade.getDataEncerramentoAtividade() != null
                    && entidade.getDataEncerramentoAtividade().before(entidade.getDataInicioAtividade())) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("dataEncerramentoAtividade", "A data de encerramento de atividades não pode ser anterior a data de início de atividade"));
            }

            // Optional, but a start date that is present must not be earlier than the floor.
            if (entidade.getDataInicioAtividade() != null && entidade.getDataInicioAtividade().before(dataMinima)) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("dataInicioAtividade", "Data de início de atividades inválida"));
            }

            // The closing date can get this error in addition to the ordering error above.
            if (entidade.getDataEncerramentoAtividade() != null && entidade.getDataEncerramentoAtividade().before(dataMinima)) {
                mensagem.addSubMensagem(MensagemAcao.criarErro("dataEncerramentoAtividade", "Data de encerramento de atividade inválida"));
            }
            
        }
        return mensagem;
    }
}
