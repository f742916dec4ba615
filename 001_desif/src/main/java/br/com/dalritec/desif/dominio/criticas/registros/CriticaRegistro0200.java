/*
 * Checks one Reg0200 record field by field and gathers the resulting messages into a
 * RegistroPlano, as a Callable so it can run as a submitted task. call evaluates three field
 * checks. Each check builds a MensagemPlano around the field's name and value and adds the
 * outcomes of EI and EG rules. Two of the checks also query the Reg0200 and Reg0100 repositories
 * within the record's module. CriticizeUtil.executeCriticize combines the three results, and call
 * returns a plan only when that list is non-empty, otherwise null.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100Repositorio;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200Repositorio;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.dominio.validacoes.erros.EI;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class CriticaRegistro0200 implements Callable<RegistroPlano> {

    /**
     * Stays null unless call finds at least one message, and call returns it as it stands.
     */
    private RegistroPlano resultCriticize;
    private Reg0200 reg0200;
    private Reg0200Repositorio reg0200Repositorio;
    private Reg0100Repositorio reg0100Repositorio;

    public CriticaRegistro0200(Reg0200 reg0200, Reg0200Repositorio reg0200Repositorio, Reg0100Repositorio reg0100Repositorio) {
        this.reg0200 = reg0200;
        this.reg0200Repositorio = reg0200Repositorio;
        this.reg0100Repositorio = reg0100Repositorio;
    }

    @Override
    public RegistroPlano call() {

        // The three checks are evaluated left to right before executeCriticize runs. An exception
        // in any of them, such as a missing module, skips the later checks and lands in the catch
        // while this empty list is still in place, so MW000 becomes the only message.
        List<MensagemPlano> resultado = new ArrayList<>();
        try {
            resultado = CriticizeUtil.executeCriticize(
                    criticizeCodigoTarifaInstituicao(),
                    criticizeDescricaoTarifa(),
                    criticizeCodigoSubtitulo()
            );
        } catch (final Exception e) {
            resultado.add(new MensagemPlano(CodigoMensagem.MW000));
            Logger.error(e);
        }

        if (!resultado.isEmpty()) {
            resultCriticize = new RegistroPlano(reg0200);
            resultCriticize.addAllMensagem(resultado);
        }

        return resultCriticize;
    }

    private MensagemPlano criticizeCodigoTarifaInstituicao() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoTarifaInstituicao", reg0200.getCodigoTarifaInstituicao()));

        mensagem.addMensagem(EI.EI011(reg0200.getCodigoTarifaInstituicao()));

        return mensagem;
    }

    private MensagemPlano criticizeDescricaoTarifa() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("descricaoTarifa", reg0200.getDescricaoTarifa()));

        mensagem.addMensagem(EI.EI012(reg0200.getDescricaoTarifa()));
        // These are the other records of the same module with the same institution tariff code.
        // EI020 is added once for each of them, comparing this record's description with theirs.
        Collection<Reg0200> listTarifa = reg0200Repositorio.obterPorCodigoTarifaInstituicao(reg0200.getModulo().getId(),
                reg0200.getCodigoTarifaInstituicao());

        for (Reg0200 item : listTarifa) {
            mensagem.addMensagem(EI.EI020(reg0200.getDescricaoTarifa(), item.getDescricaoTarifa()));
        }

        return mensagem;
    }

    private MensagemPlano criticizeCodigoSubtitulo() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoSubtitulo", reg0200.getCodigoSubtitulo()));
        long idModulo = reg0200.getModulo().getId();

        mensagem.addMensagem(EG.EG015(reg0200.getCodigoSubtitulo()));
        // EI013 receives the account found with the subtitle code, and EI002 below receives the
        // accounts whose superior account is that code, both within the module.
        mensagem.addMensagem(EI.EI013(reg0100Repositorio.obterPorConta(idModulo, reg0200.getCodigoSubtitulo())));

        // Counts the records in the module that share both the tariff code and the subtitle code;
        // EI015 receives only this count.
        int size = reg0200Repositorio.obterPorCodigoTarifaInstituicaoECodigoSubtitulo(idModulo,
                reg0200.getCodigoTarifaInstituicao(), reg0200.getCodigoSubtitulo()).size();

        mensagem.addMensagem(EI.EI015(size));
        mensagem.addMensagem(EI.EI002(reg0100Repositorio.obterPorContaSuperior(idModulo, reg0200.getCodigoSubtitulo())));

        return mensagem;
    }

}
