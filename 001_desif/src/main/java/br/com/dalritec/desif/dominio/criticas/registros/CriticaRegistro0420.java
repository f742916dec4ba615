/*
 * Checks one Reg0420 record on four fields (dependency code, shared revenue description, entry
 * type and accounting event) and returns a RegistroPlano with the messages, or null when there are
 * none. The two coded fields show their code through Convert.toString, or empty text when absent,
 * while their rule receives the object itself. call runs the checks in that order through
 * CriticizeUtil.executeCriticize. Any exception replaces the results with the single MW000 message
 * and is logged.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0420;
import br.com.dalritec.desif.dominio.validacoes.erros.EC;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Criticar informações na geração do arquivo de 0420
 */
public class CriticaRegistro0420 implements Callable<RegistroPlano> {

    private Reg0420 reg0420;
    private RegistroPlano resultCriticize;

    public CriticaRegistro0420(final Reg0420 reg0420) throws Exception {
        this.reg0420 = reg0420;
    }

    @Override
    public RegistroPlano call() {

        // The checks are evaluated before executeCriticize is entered, so an exception leaves this
        // empty list in place to receive MW000.
        List<MensagemPlano> resultado = new ArrayList<>();
        try {
            resultado = CriticizeUtil.executeCriticize(
                    criticizeCodigoDependencia(),
                    criticizeDescricaoReceitaRateada(),
                    criticizeTipoPartida(),
                    criticizeEventoContabil()
            );
        } catch (final Exception e) {
            resultado.add(new MensagemPlano(CodigoMensagem.MW000));
            Logger.error(e);
        }

        // No messages means call returns null rather than an empty plan, so callers must handle
        // null.
        if (!resultado.isEmpty()) {
            resultCriticize = new RegistroPlano(reg0420);
            resultCriticize.addAllMensagem(resultado);
        }

        return resultCriticize;
    }

    private MensagemPlano criticizeCodigoDependencia() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoDependencia", reg0420.getCodigoDependencia()));

        mensagem.addMensagem(EG.EG002(reg0420.getCodigoDependencia()));

        return mensagem;
    }

    private MensagemPlano criticizeDescricaoReceitaRateada() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("descricaoReceitaRateada", reg0420.getDescricaoReceitaRateada()));

        // EC015 receives the description as given, with no lookup.
        mensagem.addMensagem(EC.EC015(reg0420.getDescricaoReceitaRateada()));

        return mensagem;
    }

    private MensagemPlano criticizeTipoPartida() {
        String valor = "";

        if (reg0420.getTipoPartida() != null) {
            valor = Convert.toString(reg0420.getTipoPartida().getCodigo());
        }

        MensagemPlano mensagem = new MensagemPlano(new Campo("tipoPartida", valor));

        // EG017 receives the entry type object, which is null when absent.
        mensagem.addMensagem(EG.EG017(reg0420.getTipoPartida()));

        return mensagem;
    }

    private MensagemPlano criticizeEventoContabil() {
        String valor = "";

        if (reg0420.getEventoContabil() != null) {
            valor = Convert.toString(reg0420.getEventoContabil().getCodigo());
        }

        MensagemPlano mensagem = new MensagemPlano(new Campo("eventoContabil", valor));

        // EC018 likewise receives the event object itself rather than the displayed code.
        mensagem.addMensagem(EC.EC018(reg0420.getEventoContabil()));

        return mensagem;
    }
}
