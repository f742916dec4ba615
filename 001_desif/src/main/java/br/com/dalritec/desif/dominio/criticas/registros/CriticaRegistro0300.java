/*
 * Checks one Reg0300 record and returns a RegistroPlano holding the messages, or null when there
 * are none, as a Callable task. call runs three checks in order: the linked variable remunerable
 * service, the complementary description and the subtitle code. The description check reads the
 * service from its repository by the record's code. The subtitle check queries Reg0100 accounts in
 * the record's module. Any exception from a check replaces all results with the single MW000
 * message and is logged.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavel;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavelRepositorio;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.dominio.validacoes.erros.EI;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CriticaRegistro0300 implements Callable<RegistroPlano> {
    private Reg0300 reg0300;
    private Reg0100Repositorio reg0100Repositorio;
    /**
     * Stays null when no message is found, so call returns null for a record without problems.
     */
    private RegistroPlano resultCriticize;
    private ServicoRemuneravelVariavelRepositorio servicoRVRepositorio;

    public CriticaRegistro0300(Reg0300 reg0300, Reg0100Repositorio reg0100Repositorio,
                               ServicoRemuneravelVariavelRepositorio servicoRVRepositorio) {
        this.reg0300 = reg0300;
        this.servicoRVRepositorio = servicoRVRepositorio;
        this.reg0100Repositorio = reg0100Repositorio;
    }

    @Override
    public RegistroPlano call() {

        // The checks run as arguments before executeCriticize is entered. If one throws, the
        // assignment never happens, this empty list receives MW000, and the checks after it are
        // skipped.
        List<MensagemPlano> resultado = new ArrayList<>();
        try {
            resultado = CriticizeUtil.executeCriticize(
                    criticizeServicoRemuneravelVariavel(),
                    criticizeDescricaoComplementarServico(),
                    criticizeCodigoSubtitulo()
            );
        } catch (final Exception e) {
            resultado.add(new MensagemPlano(CodigoMensagem.MW000));
            Logger.error(e);
        }

        if (!resultado.isEmpty()) {
            resultCriticize = new RegistroPlano(reg0300);
            resultCriticize.addAllMensagem(resultado);
        }

        return resultCriticize;

    }

    private MensagemPlano criticizeServicoRemuneravelVariavel() {

        // The field shows the code of the linked service, or empty text when none is linked. EI017
        // checks that link, which the conversion leaves null for a code that is not registered.
        String valor = "";
        if (reg0300.getServicoRemuneravelVariavel() != null) {
            valor = reg0300.getServicoRemuneravelVariavel().getCodigo();
        }
        MensagemPlano mensagem = new MensagemPlano(new Campo("servicoRemuneravelVariavel", valor));

        // EI016 works on the raw code typed in the record, while EI017 works on the resolved
        // service object.
        mensagem.addMensagem(EI.EI016(reg0300.getCodigoServicoRemuneravelVariavel()));
        mensagem.addMensagem(EI.EI017(reg0300.getServicoRemuneravelVariavel()));

        return mensagem;
    }

    private MensagemPlano criticizeDescricaoComplementarServico() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("descricaoComplementarServico", reg0300.getDescricaoComplementarServico()));

        // The service is looked up only when the raw code passes Validator.isValid; otherwise no
        // description message is produced. EI022 then receives whether that service requires a
        // complementary description, together with the description given.
        if (Validator.isValid(reg0300.getCodigoServicoRemuneravelVariavel())) {
            ServicoRemuneravelVariavel servico = servicoRVRepositorio.obterPorCodigo(reg0300.getCodigoServicoRemuneravelVariavel());
            mensagem.addMensagem(EI.EI022(servico.isObrigatorioDescricaoComplementar(),
                    reg0300.getDescricaoComplementarServico()));
        }

        return mensagem;
    }

    private MensagemPlano criticizeCodigoSubtitulo() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoSubtitulo", reg0300.getCodigoSubtitulo()));

        // EG015 checks the subtitle code itself. EI025 receives the accounts whose superior is
        // this code, and EI026 receives the account found with this code, both within the record's
        // module.
        mensagem.addMensagem(EG.EG015(reg0300.getCodigoSubtitulo()));
        mensagem.addMensagem(EI.EI025(reg0100Repositorio.obterPorContaSuperior(reg0300.getModulo().getId(),
                reg0300.getCodigoSubtitulo())));
        mensagem.addMensagem(EI.EI026(reg0100Repositorio.obterPorConta(reg0300.getModulo().getId(),
                reg0300.getCodigoSubtitulo())));

        return mensagem;
    }
}
