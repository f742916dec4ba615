/*
 * Criticizes an accounting statement module (type DC) and returns the messages found. Per-record
 * critics for 0000, 0400, 0410 and 0420 run in a ThreadFixedPool that reports to the progress
 * buffer, and their results are gathered once the pool terminates. Three checks then run in order:
 * every 0400 must have at least one 0410, each 0400 must declare one competence per month of its
 * period, and 0410 or 0420 rows without a parent 0400 are listed. The municipality configuration
 * is fetched from the container inside criticar instead of being injected.
 */
package br.com.dalritec.desif.dominio.criticas.modulos;

import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0000;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0400;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0410;
import br.com.dalritec.desif.dominio.criticas.registros.CriticaRegistro0420;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410DemonstrativoContabilRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0420;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.threads.Buffer;
import br.com.dalritec.desif.infra.threads.ThreadFixedPool;

import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class CriticarDemonstrativoContabil
{

    private Reg0400DemonstrativoContabilRepositorio reg0400Repositorio;
    /**
     * Used only to read the competences declared for each 0400 in the month-count check.
     */
    private Reg0410DemonstrativoContabilRepositorio reg0410Repositorio;

    @Inject
    public CriticarDemonstrativoContabil(Reg0400DemonstrativoContabilRepositorio reg0400Repositorio, Reg0410DemonstrativoContabilRepositorio reg0410Repositorio)
    {
        this.reg0400Repositorio = reg0400Repositorio;
        this.reg0410Repositorio = reg0410Repositorio;
    }

    public List<RegistroPlano> criticar(DemonstrativoContabil demonstrativoContabil, Buffer progress) throws Exception
    {

        List<RegistroPlano> registrosPlano = new ArrayList<>();
        ThreadFixedPool<RegistroPlano> threadPool = new ThreadFixedPool<>(progress);

        // Resolved on every call; the configuration is looked up by the municipal code in record
        // 0000 and handed to its critic as is.
        ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
        ConfiguracaoMunicipio municipio =
                configuracaoMunicipioRepositorio.obterPorCodigoMunicipal(demonstrativoContabil.getReg0000().getCodigoMunicipal());

        // Critica o 0000
        threadPool.submit(new CriticaRegistro0000(demonstrativoContabil.getReg0000(), municipio));

        // Obtém uma lista com todos os CNPJ proprios (0400)
        List<String> listCnpjProprio = new ArrayList<>();
        for (Reg0400 reg : demonstrativoContabil.getListReg0400())
        {
            listCnpjProprio.add(reg.getCnpjProprio());
        }

        // Critica os registros 0400
        for (Reg0400DemonstrativoContabil reg0400 : demonstrativoContabil.getListReg0400())
        {
            // Each 0400 task receives the CNPJ of record 0000 along with the full list of own
            // CNPJs built above.
            threadPool.submit(new CriticaRegistro0400(reg0400, listCnpjProprio, demonstrativoContabil.getReg0000().getCnpj()));

            // Critica os 0410
            for (Reg0410 reg0410 : reg0400.getListReg0410())
            {
                threadPool.submit(new CriticaRegistro0410(reg0410));
            }

            // Critica os 0420
            for (Reg0420 reg0420 : reg0400.getListReg0420())
            {
                threadPool.submit(new CriticaRegistro0420(reg0420));
            }
        }

        // If the pool is not reported terminated, its results are left out and the inline checks
        // below still run.
        if (threadPool.isTerminated())
        {
            registrosPlano.addAll(threadPool.getResultList());
        }

        // Verifica se existe um 0400 sem nenhum 0410
        for (Reg0400DemonstrativoContabil reg0400 : demonstrativoContabil.getListReg0400())
        {

            if (reg0400.getListReg0410().isEmpty())
            {
                registrosPlano.add(new RegistroPlano("Registro 410", " ", TipoRegistro.REG_0410, 0, CodigoMensagem.EG012));
                return registrosPlano;
            }

        }

        // Critica quantidades de meses entre período (0000) x registros 0410
        for (Reg0400DemonstrativoContabil reg0400 : demonstrativoContabil.getListReg0400())
        {

            Collection<String> competencias = reg0410Repositorio.obterCompetenciasDeclaradas(reg0400);

            // The period comes from the 0000 linked to this 0400, read as text whose characters at
            // positions 4 and 5 hold the month.
            String inicio = reg0400.getReg0000().getAnoMesInicioCompetencia();
            String fim = reg0400.getReg0000().getAnoMesFimCompetencia();
            int mesInicio = Convert.toInteger(Convert.toInteger(inicio.substring(4, 6)));
            int mesFim = Convert.toInteger(fim.substring(4, 6));
            // Only the month digits enter the count: start "202301" and end "202306" give 6 - 1 +
            // 1 = 6, so a 0400 with five declared competences gets MW017; the year digits are
            // ignored.
            int qtdMeses = mesFim - mesInicio + 1;

            if (competencias.size() != qtdMeses)
            {
                // Reported once per 0400 whose count differs, using its dependency code and line
                // number.
                registrosPlano.add(new RegistroPlano("codigoDependencia", reg0400.getCodigoDependencia(), TipoRegistro.REG_0400,
                        reg0400.getNumeroLinha(), CodigoMensagem.MW017));
            }
        }

        // Registros 0410 sem dependência
        Collection<Reg0410> desgarrados410 = reg0400Repositorio.obterReg0410SemDependencia(demonstrativoContabil);
        if (desgarrados410.size() > 0)
        {
            for (Reg0410 reg : desgarrados410)
            {
                registrosPlano.add(new RegistroPlano("codigoDependencia", reg.getCodigoDependencia(), TipoRegistro.REG_0410,
                        reg.getNumeroLinha(), CodigoMensagem.EG006));
            }
        }

        // Registros 0420 sem dependência
        Collection<Reg0420> desgarrados420 = reg0400Repositorio.obterReg0420SemDependencia(demonstrativoContabil);
        if (desgarrados420.size() > 0)
        {
            for (Reg0420 reg : desgarrados420)
            {
                registrosPlano.add(new RegistroPlano("codigoDependencia", reg.getCodigoDependencia(), TipoRegistro.REG_0420,
                        reg.getNumeroLinha(), CodigoMensagem.EG006));
            }
        }

        return registrosPlano;

    }
}
