/*
 * Static helpers shared by the record checkers. executeCriticize filters their per-field plans,
 * criticizeEM046 compares a record's ISSQN rate with the municipal rate, and isContaSuperiorCosif
 * matches account codes. Each deprecated criticize method returns true when its condition holds on
 * the input.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.instituicoes.MotivoNaoExigibilidade;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.RegistroApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.im.imjutil.validation.Validator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CriticizeUtil {

    /**
     * Keeps the given order and drops null plans and plans with no codes. The list is empty when
     * no check produced a code, and callers use that to decide whether to build a RegistroPlano.
     */
    public static List<MensagemPlano> executeCriticize(MensagemPlano... mensagemPlanos) {
        List<MensagemPlano> aux = new ArrayList<MensagemPlano>();
        for (MensagemPlano msg : mensagemPlanos) {
            if (msg != null && !msg.getCodigos().isEmpty()) {
                aux.add(msg);
            }
        }

        return aux;
    }

    @Deprecated
    public static Calendar getCompetencia(String anoMes) {
        // Expects exactly six characters, year then month. Any other length yields null, and
        // non-digit characters make parseInt throw.
        if (anoMes.isEmpty() || anoMes.length() != 6) {
            return null;
        }
        int ano = Integer.parseInt(anoMes.substring(0, 4));
        int mes = Integer.parseInt(anoMes.substring(4, 6));
        // Calendar months are zero-based, so month 1 becomes 0. The day is fixed at 1.
        return new GregorianCalendar(ano, mes - 1, 1);
    }

    @Deprecated
    public static boolean criticizeED004(String anoMes) {
        Calendar dtAtual = Calendar.getInstance();
        // Uses a strict comparison: with current year Y, a competence year of Y−11 is flagged but
        // Y−10 is not. A malformed anoMes makes getCompetencia return null, and this line then
        // throws.
        int decadaPassada = dtAtual.get(Calendar.YEAR) - 10;
        return getCompetencia(anoMes).get(Calendar.YEAR) < decadaPassada;
    }

    @Deprecated
    public static boolean criticizeEG001(Municipio municipio) {
        if (municipio == null) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean criticizeEG002(String codigoDependencia) {
        if (codigoDependencia == null) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean criticizeEG010(Municipio municipio) {
        if (municipio == null) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean criticizeEG015(String codigoSubtitulo) {
        if (!Validator.isValid(codigoSubtitulo)) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean criticizeEG016(String conta) {
        if (!Validator.isValid(conta)) {
            return true;
        }
        return false;
    }

    @Deprecated
    public static boolean criticizeEM044(Reg0430 reg0430) {
        // True when a motive other than NENHUM comes with a process number, or when NENHUM comes
        // without one.
        if ((reg0430.getMotivoNaoExigibilidade() != MotivoNaoExigibilidade.NENHUM && reg0430.getProcessoSuspensaoExigibilidade() != null) || (reg0430.getMotivoNaoExigibilidade() == MotivoNaoExigibilidade.NENHUM && reg0430.getProcessoSuspensaoExigibilidade() == null)) {
            return true;
        }
        return false;
    }

    public static boolean criticizeEM046(RegistroApuracaoIssqn registro, String cnpjBase, String competencia) {
        // The repository is resolved again on every call rather than held in a field.
        TributacaoMunicipioRepositorio tributacaoRepositorio = InjecaoDeDependencia.resolver(TributacaoMunicipioRepositorio.class);
        // Looks up the rate by DESIF code, municipal code and competence. When nothing is found,
        // the rate is not flagged.
        TributacaoMunicipio tributacaoMunicipio = tributacaoRepositorio.obterTributacao(registro.getCodigoDesif(),registro.getCodigoMunicipal(), competencia);
        
        if(tributacaoMunicipio != null){
            BigDecimal aliquotaDeComparacao = tributacaoMunicipio.getAliquotaTributacaoMunicipio();
            // compareTo ignores scale, so 5.0 and 5.00 match. Only a different numeric value, such
            // as 5.00 against 3.00, returns true, and a null record rate throws.
            if(registro.getAliquotaIssqn().compareTo(aliquotaDeComparacao) != 0){
                return true;
            }
        }
        return false;
    }

    public static boolean isContaSuperiorCosif(String conta) {
        // Exact string match against the two codes. A null conta throws.
        return conta.equals("70000009") || conta.equals("80000006");
    }

}
