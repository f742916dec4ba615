/*
 * Criticizes a posting statement module (type DP): one CriticaRegistro1000 per 1000 record runs in
 * a ThreadFixedPool reporting to the progress buffer, then total credits are compared with total
 * debits. Pool results are added once the pool terminates, followed by at most one message from
 * the balance check.
 */
package br.com.dalritec.desif.dominio.criticas.modulos;

import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro1000;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoPartida;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.threads.Buffer;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CriticizeDemonstrativoPartida {

    private ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio;

    @Inject
    private CriticizeDemonstrativoPartida(ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio) {
        this.configuracaoMunicipioRepositorio =configuracaoMunicipioRepositorio;
    }

    public List<RegistroPlano> criticize(DemonstrativoPartida demonstrativoPartida, Buffer progress) {
        List<RegistroPlano> registrosPlano = new ArrayList<>();
        // A second instance is resolved from the container, and it, not this one, runs the balance
        // check.
        CriticizeDemonstrativoPartida criticize = InjecaoDeDependencia.resolver(CriticizeDemonstrativoPartida.class);
        ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>(progress);
        for (Reg1000 reg1000 : demonstrativoPartida.getListReg1000()) {
            threadPool.submit(new CriticaRegistro1000(reg1000));
        }

        // When this is false no per-record result is added, but the balance check still runs.
        if (threadPool.isTerminated()) {
            registrosPlano.addAll(threadPool.getResultList());
        }

        MensagemPlano mensagemPlano = criticize.criticizeValoresPartidasLancamentos(demonstrativoPartida);
        if (mensagemPlano != null) {
            registrosPlano.add(new RegistroPlano(mensagemPlano));
        }

        return registrosPlano;
    }

    /**
     * Fails with RuntimeException when no municipality configuration exists; otherwise returns the
     * municipal code of the configured municipality.
     */
    private String CodigoIBGEMunicipioCorrente()
    {
        ConfiguracaoMunicipio configuracaoMunicipio = configuracaoMunicipioRepositorio.obterConfiguracaoMunicipio();
        if (configuracaoMunicipio == null)
        {
            throw new RuntimeException("Configuracao do municipio nao pode ser encontrada");
        }

        return configuracaoMunicipio.getMunicipio().getCodigoMunicipal();
    }

    /**
     * Sums each posting value into a credit or a debit total by its type; any type other than
     * CREDITO and DEBITO adds to neither total.
     */
    private MensagemPlano criticizeValoresPartidasLancamentos(DemonstrativoPartida demonstrativoPartida) {
        MensagemPlano mensagemPlano = new MensagemPlano();

        BigDecimal debitoTotal = BigDecimal.ZERO;
        BigDecimal creditoTotal = BigDecimal.ZERO;

        for (Reg1000 reg1000 : demonstrativoPartida.getListReg1000()) {
            switch (reg1000.getTipoPartida()) {
                case CREDITO:
                    creditoTotal = creditoTotal.add(reg1000.getValorPartidaLancamento());
                    break;

                case DEBITO:
                    debitoTotal = debitoTotal.add(reg1000.getValorPartidaLancamento());
                    break;
            }
        }

        // compareTo ignores scale: credits 100.00 + 50.00 against one debit of 150.0 compare equal
        // and add no message, while credits of 150.00 against debits of 149.99 add EL002.
        if (creditoTotal.compareTo(debitoTotal) != 0) {
            mensagemPlano.addMensagem(CodigoMensagem.EL002);
        }

        // Returns null instead of an empty MensagemPlano, so criticize adds a record only when
        // EL002 was raised.
        return mensagemPlano.getCodigos().size() == 0 ? null : mensagemPlano;
    }

}
