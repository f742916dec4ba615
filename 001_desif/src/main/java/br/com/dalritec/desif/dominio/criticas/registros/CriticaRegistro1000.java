/*
 * Checks one 1000 record field by field and returns the plans that carry codes. Five private
 * methods each build a MensagemPlano for one field, and call() evaluates them in order and hands
 * them to CriticizeUtil.executeCriticize. Only the record given to the constructor is read.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.dominio.validacoes.erros.EL;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CriticaRegistro1000 implements Callable<RegistroPlano> {

    private Reg1000 reg1000;
    /**
     * Stays null unless a check produces a code, and is what call() returns.
     */
    private RegistroPlano resultCriticize;

    public CriticaRegistro1000(Reg1000 reg1000) {
        this.reg1000 = reg1000;
    }

    @Override
    public RegistroPlano call() {
        List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();

        try {
            // Every check is evaluated before the call. If one throws, resultado stays empty and
            // receives only MW000.
            resultado = CriticizeUtil.executeCriticize(
                    this.criticizeCnpjPartidaLancamento(),
                    this.criticizeTipoPartida(),
                    this.criticizeEventoContabil(),
                    this.criticizeMunicipioVinculo(),
                    this.criticizeValorPartidaLancamento());
        } catch (Exception e) {
            resultado.add(new MensagemPlano(CodigoMensagem.MW000));
            Logger.error(e);
        }

        if (!resultado.isEmpty()) {
            resultCriticize = new RegistroPlano(this.reg1000);
            resultCriticize.addAllMensagem(resultado);
        }

        return resultCriticize;

    }

    //EG004
    private MensagemPlano criticizeCnpjPartidaLancamento() {
        // Takes the Campo from the record itself by key, whereas the event and value checks below
        // build a Campo from the value.
        MensagemPlano mensagem = new MensagemPlano(reg1000.getCampo("cnpjPartidaLancamento"));
        mensagem.addMensagem(EG.EG004(reg1000.getCnpjPartidaLancamento()));
        return mensagem;
    }

    //EL012
    private MensagemPlano criticizeTipoPartida() {
        MensagemPlano mensagem = new MensagemPlano(reg1000.getCampo("TIPO_PRDA"));
        // EL012 is only consulted when Validator.isValid rejects the CNPJ. With an accepted CNPJ
        // the plan gets no code and executeCriticize drops it.
        if (!Validator.isValid(reg1000.getCnpjPartidaLancamento())) {
            mensagem.addMensagem(EL.EL012(reg1000.getTipoPartida()));
        }

        return mensagem;
    }

    //EL001
    private MensagemPlano criticizeEventoContabil() {
        // getEventoContabil() must return an event, because its code becomes the field text. A
        // null event throws, and call() turns that into MW000.
        MensagemPlano mensagem = new MensagemPlano(new Campo("EventoContabil", String.valueOf(reg1000.getEventoContabil().getCodigo())));
        mensagem.addMensagem(EL.EL001(reg1000.getEventoContabil()));
        return mensagem;
    }

    //EG001
    private MensagemPlano criticizeMunicipioVinculo() {
        MensagemPlano mensagem = new MensagemPlano(reg1000.getCampo("municipioVinculo"));
        mensagem.addMensagem(EG.EG001(reg1000.getMunicipioVinculo()));
        return mensagem;
    }

    // EG048
    private MensagemPlano criticizeValorPartidaLancamento() {
        // The value's toString is the displayed text, so a null value throws before EG048 runs.
        MensagemPlano mensagem = new MensagemPlano(new Campo("ValorPartidaLancamento", reg1000.getValorPartidaLancamento().toString()));
        mensagem.addMensagem(EG.EG048(reg1000.getValorPartidaLancamento()));
        return mensagem;
    }
}
