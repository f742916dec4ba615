/*
 * Checks one Reg0400 record against six rules and returns a RegistroPlano with the messages, or
 * null when there are none. Besides the record, the constructor takes a list of own CNPJ values
 * used to spot repeats and a CNPJ base prefix. That prefix is joined with the record's own CNPJ
 * before validation. call runs the checks left to right through CriticizeUtil.executeCriticize. An
 * exception from any of them drops all results in favour of MW000 and is logged.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400;
import br.com.dalritec.desif.dominio.validacoes.erros.ED;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Criticar informações na geração do arquivo de 0400
 */
public class CriticaRegistro0400 implements Callable<RegistroPlano> {

    private Reg0400 reg0400;
    private RegistroPlano resultCriticize;
    /**
     * CNPJ values compared with this record's own CNPJ; a value found two or more times triggers
     * ED029.
     */
    private List<String> listCnpjProprio;
    /**
     * Prefix placed in front of the record's own CNPJ in criticaCnpjValido.
     */
    private String cnpjBase;

    public CriticaRegistro0400(final Reg0400 reg0400, List<String> listCnpjProprio, String cnpjBase) throws Exception {
        this.reg0400 = reg0400;
        this.listCnpjProprio = listCnpjProprio;
        this.cnpjBase = cnpjBase;
    }

    @Override
    public RegistroPlano call() {

        // All six checks are built as arguments before executeCriticize runs, so an exception in
        // one leaves this empty list to receive MW000.
        List<MensagemPlano> resultado = new ArrayList<>();
        try {
            resultado = CriticizeUtil.executeCriticize(
                    criticizeCodigoDependencia(),
                    criticizeTipoDependencia(),
                    criticizeEnderecoDependencia(),
                    criticizeMunicipio(),
                    criticizeCnpj(listCnpjProprio),
                    criticaCnpjValido(cnpjBase, reg0400.getCnpjProprio())
            );
        } catch (final Exception e) {
            resultado.add(new MensagemPlano(CodigoMensagem.MW000));
            Logger.error(e);
        }

        // With no messages, resultCriticize keeps its null and call returns null rather than an
        // empty plan.
        if (!resultado.isEmpty()) {
            resultCriticize = new RegistroPlano(reg0400);
            resultCriticize.addAllMensagem(resultado);
        }

        return resultCriticize;
    }

    private MensagemPlano criticizeCodigoDependencia() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoDependencia", reg0400.getCodigoDependencia()));

        mensagem.addMensagem(EG.EG002(reg0400.getCodigoDependencia()));

        return mensagem;
    }

    private MensagemPlano criticizeTipoDependencia() {
        String valor = "";

        if (reg0400.getTipoDependencia() != null) {
            valor = Convert.toString(reg0400.getTipoDependencia().getCodigo());
        }
        MensagemPlano mensagem = new MensagemPlano(new Campo("tipoDependencia", valor));

        // ED017 receives the type object itself, which is null when absent, while the field shows
        // its code or empty text.
        mensagem.addMensagem(ED.ED017(reg0400.getTipoDependencia()));

        return mensagem;
    }

    private MensagemPlano criticizeEnderecoDependencia() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("enderecoDependencia", reg0400.getEnderecoDependencia()));

        // ED009 judges the address together with the municipal registration type, so the same
        // address can pass or fail depending on that type.
        mensagem.addMensagem(ED.ED009(reg0400.getTipoInscricaoMunicipal(), reg0400.getEnderecoDependencia()));

        return mensagem;
    }

    private MensagemPlano criticizeMunicipio() {
        String valor = "";

        if (reg0400.getMunicipio() != null) {
            valor = reg0400.getMunicipio().getCodigoMunicipal();
        }
        MensagemPlano mensagem = new MensagemPlano(new Campo("municipio", valor));

        // EG010 receives true exactly when no municipality is linked.
        mensagem.addMensagem(EG.EG010(reg0400.getMunicipio() == null));

        return mensagem;
    }

    private MensagemPlano criticizeCnpj(List<String> listCnpjProprio) {
        String valor = "";

        if (reg0400.getCnpjProprio() != null) {
            valor = reg0400.getCnpjProprio();
        }
        MensagemPlano mensagem = new MensagemPlano(new Campo("cnpjProprio", valor));
        int count = 0;

        // Counting stops at two, so ED029 always receives 2. For own CNPJ X and the list [X, Y, X,
        // X], the count is 1 at the first entry and 2 at the third, and the loop breaks before the
        // fourth. A single match adds no message.
        for (String cnpj: listCnpjProprio) {
            if (reg0400.getCnpjProprio().equals(cnpj)) {
                count++;
            }

            if (count > 1) {
                break;
            }
        }

        if (count > 1) {
            mensagem.addMensagem(ED.ED029(count));

        }

        return mensagem;
    }

    private MensagemPlano criticaCnpjValido(String cnpjBase, String cnpjProprio) {
        MensagemPlano mensagem = new MensagemPlano(new Campo("cnpjProprio", cnpjProprio));
        // Plain concatenation: base "AB" and own part "CD" give "ABCD" for EG004. A null part is
        // appended as the text "null".
        String cnpj = cnpjBase + cnpjProprio;

        mensagem.addMensagem(EG.EG004(cnpj));

        return mensagem;
    }
}
