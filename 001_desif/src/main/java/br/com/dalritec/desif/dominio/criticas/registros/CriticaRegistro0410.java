/*
 * Checks one Reg0410 record (dependency code, account, four amounts and competence month) and
 * returns a RegistroPlano with the messages, or null when there are none. Each amount check shows
 * its value in plain decimal notation, or empty text when null, and passes the raw value to its EC
 * rule. The competence check reaches the module's Reg0000 through the parent Reg0400 and compares
 * the month with the declared period. call runs the seven checks through
 * CriticizeUtil.executeCriticize and turns any exception into a lone MW000 message.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.validacoes.erros.EC;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Criticar informações na geração do arquivo de 0410
 */
public class CriticaRegistro0410 implements Callable<RegistroPlano> {

    private Reg0410 reg0410;
    /**
     * Stays null unless a check produced a message; it is only set inside call.
     */
    private RegistroPlano resultCriticize;

    public CriticaRegistro0410(final Reg0410 reg0410) throws Exception {
        this.reg0410 = reg0410;
    }

    @Override
    public RegistroPlano call() {

        // Arguments are built left to right before executeCriticize runs. If one throws, for
        // example on a broken link to Reg0000, the assignment never happens, this empty list gets
        // MW000, and the later checks are skipped.
        List<MensagemPlano> resultado = new ArrayList<>();
        try {
            resultado = CriticizeUtil.executeCriticize(
                    criticizeCodigoDependencia(),
                    criticizeConta(),
                    criticizeSaldoInicial(),
                    criticizeValorDebito(),
                    criticizeValorCredito(),
                    criticizeSaldoFinal(),
                    criticizeAnoMesCompetencia()
            );
        } catch (final Exception e) {
            resultado.add(new MensagemPlano(CodigoMensagem.MW000));
            Logger.error(e);
        }

        if (!resultado.isEmpty()) {
            resultCriticize = new RegistroPlano(reg0410);
            resultCriticize.addAllMensagem(resultado);
        }

        return resultCriticize;
    }

    private MensagemPlano criticizeCodigoDependencia() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoDependencia", reg0410.getCodigoDependencia()));

        mensagem.addMensagem(EG.EG002(reg0410.getCodigoDependencia()));

        return mensagem;
    }

    private MensagemPlano criticizeConta() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("conta", reg0410.getConta()));

        // EG016 checks the account code as given, without any repository lookup.
        mensagem.addMensagem(EG.EG016(reg0410.getConta()));

        return mensagem;
    }

    private MensagemPlano criticizeSaldoInicial() {
        String valor = "";

        if (reg0410.getSaldoInicial() != null) {
            // toPlainString avoids exponent notation, so a value such as 1E+3 is shown as 1000;
            // the same applies to the other amount fields.
            valor = reg0410.getSaldoInicial().toPlainString();
        }

        MensagemPlano mensagem = new MensagemPlano(new Campo("saldoInicial", valor));

        // EC003 receives the raw amount, including null, so a missing initial balance is judged
        // there.
        mensagem.addMensagem(EC.EC003(reg0410.getSaldoInicial()));

        return mensagem;
    }

    private MensagemPlano criticizeValorDebito() {
        String valor = "";

        if (reg0410.getValorDebito() != null) {
            valor = reg0410.getValorDebito().toPlainString();
        }

        MensagemPlano mensagem = new MensagemPlano(new Campo("valorDebito", valor));

        mensagem.addMensagem(EC.EC006(reg0410.getValorDebito()));

        return mensagem;
    }

    private MensagemPlano criticizeValorCredito() {
        String valor = "";

        if (reg0410.getValorCredito() != null) {
            valor = reg0410.getValorCredito().toPlainString();
        }

        MensagemPlano mensagem = new MensagemPlano(new Campo("valorCredito", valor));

        mensagem.addMensagem(EC.EC008(reg0410.getValorCredito()));

        return mensagem;
    }

    private MensagemPlano criticizeSaldoFinal() {
        String valor = "";

        if (reg0410.getSaldoFinal() != null) {
            valor = reg0410.getSaldoFinal().toPlainString();
        }

        MensagemPlano mensagem = new MensagemPlano(new Campo("saldoFinal", valor));

        // The final balance gets only a presence check: EC010 is added directly when it is null,
        // and no rule looks at its value.
        if (reg0410.getSaldoFinal() == null) {
            mensagem.addMensagem(CodigoMensagem.EC010);
        }

        return mensagem;
    }

    private MensagemPlano criticizeAnoMesCompetencia() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("anoMesCompetencia", reg0410.getAnoMesCompetencia()));
        // The competence range lives on the module's Reg0000, reached through the parent Reg0400.
        // Any null link along the way throws and ends in MW000 in call.
        Reg0000 reg000 = reg0410.getReg0400().getModulo().getReg0000();

        // All three month values go through Util.convertCompetencia so EC014 compares them in the
        // same form, with the record's month first and then the start and end of the period.
        mensagem.addMensagem(EC.EC014(
                Util.convertCompetencia(reg0410.getAnoMesCompetencia()),
                Util.convertCompetencia(reg000.getAnoMesInicioCompetencia()),
                Util.convertCompetencia(reg000.getAnoMesFimCompetencia())
        ));

        return mensagem;
    }
}
