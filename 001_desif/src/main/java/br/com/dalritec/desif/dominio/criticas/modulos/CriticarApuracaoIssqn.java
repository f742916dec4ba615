/*
 * Criticizes an ISSQN apportionment module (type AM) and returns every message found. It first
 * loads the municipality configuration from the code in record 0000 and fails with a
 * RuntimeException when none exists, which Analisador reports as MW000. Duplicate 0440 rows found
 * by a repository query come first, then per-record critics for 0000, 0400, 0430 and 0440 run in a
 * ThreadFixedPool that reports to the progress buffer. While tasks are submitted, each 0400 is
 * checked inline for a 0440 carrying its own CNPJ. After the pool results are gathered, two more
 * queries add 0440 and 0430 rows that have no parent 0400.
 */
package br.com.dalritec.desif.dominio.criticas.modulos;

import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0000;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0400;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0430;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0440;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.infra.threads.Buffer;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import com.im.imjutil.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class CriticarApuracaoIssqn
{

    /**
     * Used only for the lookup by municipal code at the start of criticar.
     */
    private ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio;
    /**
     * Shared by the duplicate and orphan queries and handed to each 0430 and 0440 critic.
     */
    private Reg0400ApuracaoIssqnRepositorio reg0400Repositorio;

    @Inject
    public CriticarApuracaoIssqn(ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio,
                                 Reg0400ApuracaoIssqnRepositorio reg0400Repositorio)
    {
        this.configuracaoMunicipioRepositorio = configuracaoMunicipioRepositorio;
        this.reg0400Repositorio = reg0400Repositorio;
    }

    public List<RegistroPlano> criticar(ApuracaoIssqn apuracaoIssqn, Buffer progress) throws Exception
    {

        List<RegistroPlano> registrosPlano = new ArrayList<>();
        // Tasks start as they are submitted; their results are read only through isTerminated and
        // getResultList further down.
        ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>(progress);

        ConfiguracaoMunicipio municipio = configuracaoMunicipioRepositorio
                .obterPorCodigoMunicipal(apuracaoIssqn.getReg0000().getCodigoMunicipal());

        if (municipio == null)
        {
            throw new RuntimeException("Configuracao do municipio nao pode ser encontrada para a cidade: "
                    + apuracaoIssqn.getReg0000().getCodigoMunicipal());
        }

        // The module id comes from record 0000; any row the query returns is listed before every
        // other message.
        registrosPlano.addAll(critica440Duplicados(reg0400Repositorio, apuracaoIssqn.getReg0000().getModulo().getId()));

        // Critica o 0000
        threadPool.submit(new CriticaRegistro0000(apuracaoIssqn.getReg0000(), municipio));

        // Obtém uma lista com todos os CNPJ proprios (0400)
        List<String> listCnpjProprio = new ArrayList<>();
        // Filled before any 0400 task is created, so each CriticaRegistro0400 gets the full CNPJ
        // list, its own CNPJ and repeated values included.
        for (Reg0400 reg : apuracaoIssqn.getListReg0400())
        {
            listCnpjProprio.add(reg.getCnpjProprio());
        }

        // Critica os registros 0400
        for (Reg0400ApuracaoIssqn reg0400 : apuracaoIssqn.getListReg0400())
        {
            // Critica o 0400
            threadPool.submit(new CriticaRegistro0400(reg0400, listCnpjProprio, apuracaoIssqn.getReg0000().getCnpj()));

            // Critica os 0430
            for (Reg0430 reg0430 : reg0400.getListReg0430())
            {
                threadPool.submit(new CriticaRegistro0430(reg0430, municipio, reg0400Repositorio,
                        apuracaoIssqn.getReg0000()));
            }

            // Critica os 0440
            for (Reg0440 reg0440 : reg0400.getListReg0440())
            {
                threadPool.submit(new CriticaRegistro0440(reg0440, municipio, reg0400Repositorio,
                        apuracaoIssqn.getReg0000()));
            }

            // Verifica a obrigatoriedade do 0440 para os CNPJ Próprios
            boolean temReg440 = false;
            // For a 0400 with CNPJ A and 0440 records with CNPJs B and A, the second match sets
            // the flag and stops the scan; a 0400 whose 0440 list is empty gets EM066.
            for (Reg0440 reg0440 : reg0400.getListReg0440())
            {
                if (reg0440.getCnpj().equals(reg0400.getCnpjProprio()))
                {
                    temReg440 = true;
                    break;
                }
            }
            if (!temReg440)
            {
                registrosPlano.add(new RegistroPlano("codigoDependencia", reg0400.getCnpjProprio(), TipoRegistro.REG_0400,
                        reg0400.getNumeroLinha(), CodigoMensagem.EM066));
            }

        }

        // Pool results are added only when isTerminated returns true. If collecting them throws,
        // the partial results and MW000 are added and the method returns early, so the orphan 0440
        // and 0430 checks below do not run.
        try
        {
            // When this returns false, no pool result is added and the method carries on to the
            // orphan checks.
            if (threadPool.isTerminated())
            {
                registrosPlano.addAll(threadPool.getResultList());
            }
        } catch (Exception e)
        {
            Logger.error("Erro durante processamento de Thread.", e);
            registrosPlano.addAll(threadPool.getResultList());
            registrosPlano.add(new RegistroPlano(new MensagemPlano(CodigoMensagem.MW000)));
            return registrosPlano;
        }

        // Registros 0440 sem dependência
        Collection<Reg0440> desgarrados440 = reg0400Repositorio.obterReg0440SemDependencia(apuracaoIssqn);
        if (desgarrados440.size() > 0)
        {
            for (Reg0440 reg : desgarrados440)
            {
                registrosPlano.add(new RegistroPlano("codigoDependencia", reg.getCnpj(), TipoRegistro.REG_0440,
                        reg.getNumeroLinha(), CodigoMensagem.EM037));
            }
        }

        // Registros 0430 sem dependência
        Collection<Reg0430> desgarrados430 = reg0400Repositorio.obterReg0430SemDependencia(apuracaoIssqn);
        if (desgarrados430.size() > 0)
        {
            for (Reg0430 reg : desgarrados430)
            {
                // Orphan 0430 rows are reported by their dependency code with EG006, while orphan
                // 0440 rows above use their CNPJ with EM037.
                registrosPlano.add(new RegistroPlano("codigoDependencia", reg.getCodigoDependencia(),
                        TipoRegistro.REG_0430, reg.getNumeroLinha(), CodigoMensagem.EG006));
            }
        }

        return registrosPlano;

    }

    /**
     * Each row the query returns is read positionally: index 0 is the value shown in the message
     * and index 1 is parsed as the line number, so a value that does not parse as an int throws
     * NumberFormatException out of criticar.
     */
    private static List<RegistroPlano> critica440Duplicados(Reg0400ApuracaoIssqnRepositorio reg0400Repositorio,
                                                            long idModulo)
    {
        List<RegistroPlano> registrosPlano = new ArrayList<>();
        List<Object[]> itens = reg0400Repositorio.obter440Duplicadas(idModulo);
        for (Object[] iten : itens)
        {
            registrosPlano.add(new RegistroPlano("Código de Tributação DESIF", iten[0].toString(), TipoRegistro.REG_0440,
                    Integer.parseInt(iten[1].toString()), CodigoMensagem.EM060));
        }
        return registrosPlano;
    }
}
