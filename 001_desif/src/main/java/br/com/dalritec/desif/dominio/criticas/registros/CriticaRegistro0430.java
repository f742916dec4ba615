/*
 * Runs the field checks for one 0430 record and gathers their messages into a RegistroPlano. Each
 * private criticize method wraps one field of the record in a Campo, attaches the codes from the
 * EM and EG rules named in its comment, and returns that plan. call() evaluates all twelve in a
 * fixed order and passes them to CriticizeUtil.executeCriticize, which drops plans that carry no
 * code. Besides the record, the checks read three values given to the constructor and only read
 * afterwards: the municipality setup for its rounding type, the repository for duplicate lookup,
 * and the 0000 record for the competence start.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;
import br.com.dalritec.desif.dominio.validacoes.erros.EM;

import com.im.imjutil.logging.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CriticaRegistro0430 implements Callable<RegistroPlano> {

    private Reg0430 reg0430;
    /**
     * Stays null unless call() finds at least one message, and is what call() returns.
     */
    private RegistroPlano resultCriticize;
    private ConfiguracaoMunicipio municipio;
    private Reg0400ApuracaoIssqnRepositorio reg0400Repositorio;
    private Reg0000 reg0000;

    public CriticaRegistro0430(Reg0430 reg0430, ConfiguracaoMunicipio municipio, Reg0400ApuracaoIssqnRepositorio reg0400Repositorio,
            Reg0000 reg0000) {
        this.reg0430 = reg0430;
        this.municipio = municipio;
        this.reg0400Repositorio = reg0400Repositorio;
        this.reg0000 = reg0000;
    }

    /**
     * Returns null when no check yields a code, otherwise a RegistroPlano for this record holding
     * only the plans that carry codes.
     */
    @Override
    public RegistroPlano call() {
        List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();

        try {
            // All twelve checks run as arguments, left to right, before executeCriticize is
            // entered. If any of them throws, the assignment never happens, so resultado is still
            // the empty list and the record is reported with MW000 alone. The messages of checks
            // that had already finished are lost.
            resultado = CriticizeUtil.executeCriticize(
                    this.criticizeCodigoDependencia(),
                    this.criticizeCodigoSubtitulo(),
                    this.criticizeValorTotalCreditoSubtitulo(),
                    this.criticizeValorTotalDebitoSubtitulo(),
                    this.criticizeReceitaDeclarada(),
                    this.criticizeDeducoesReceitaDeclarada(),
                    this.criticizeDiscriminacoesDeducoes(),
                    this.criticizeBaseCalculo(),
                    this.criticizeAliquotaIssqn(),
                    this.criticizeValorIncentivoFiscal(),
                    this.criticizeDiscriminacaoIncentivoFiscal(),
                    this.criticizeProcessoSuspensaoExigibilidade());

        } catch (Exception e) {
            resultado.add(new MensagemPlano(CodigoMensagem.MW000));
            Logger.error(e);
        }

        if (!resultado.isEmpty()) {
            resultCriticize = new RegistroPlano(this.reg0430);
            resultCriticize.addAllMensagem(resultado);
        }
        return resultCriticize;

    }

    //EM 019
    private MensagemPlano criticizeCodigoDependencia() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoDependencia", this.reg0430.getCodigoDependencia()));
        // Passes two flags read through the parent 0400 record: whether it keeps its own
        // accounting, and whether its list of 0430 records is empty.
        mensagem.addMensagem(EM.EM019(this.reg0430.getReg0400().isContabilidadePropria(), this.reg0430.getReg0400().getListReg0430().isEmpty()));
        return mensagem;
    }

    //EM 071, EG015
    private MensagemPlano criticizeCodigoSubtitulo() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("codigoSubtitulo", this.reg0430.getCodigoSubtitulo()));
        mensagem.addMensagem(EM.EM071(this.reg0430.getCodigoSubtitulo()));
        mensagem.addMensagem(EG.EG015(this.reg0430.getCodigoSubtitulo()));
        return mensagem;
    }

    //EM 026
    private MensagemPlano criticizeValorTotalCreditoSubtitulo() {
        // A null credit total is displayed as an empty string, and toPlainString keeps the value
        // out of exponent notation. The other amount fields below follow the same pattern.
        String valor = this.reg0430.getValorTotalCreditoSubtitulo() != null ? this.reg0430.getValorTotalCreditoSubtitulo().toPlainString() : "";
        MensagemPlano mensagem = new MensagemPlano(new Campo("valorTotalCreditoSubtitulo", valor));
        mensagem.addMensagem(EM.EM026(this.reg0430.getValorTotalCreditoSubtitulo()));
        return mensagem;
    }

    //EM 027
    private MensagemPlano criticizeValorTotalDebitoSubtitulo() {
        String valor = this.reg0430.getValorTotalDebitoSubtitulo() != null ? this.reg0430.getValorTotalDebitoSubtitulo().toPlainString() : "";
        MensagemPlano mensagem = new MensagemPlano(new Campo("valorTotalDebitoSubtitulo", valor));
        mensagem.addMensagem(EM.EM027(this.reg0430.getValorTotalDebitoSubtitulo()));
        return mensagem;
    }

    //EM 021, EM096
    private MensagemPlano criticizeReceitaDeclarada() {
        String valor = this.reg0430.getReceitaDeclarada() != null ? this.reg0430.getReceitaDeclarada().toPlainString() : "";
        MensagemPlano mensagem = new MensagemPlano(new Campo("receitaDeclarada", valor));
        mensagem.addMensagem(EM.EM021(this.reg0430.getReceitaDeclarada()));

        // Needs both totals to be non-null, because a null one throws here and call() falls back
        // to MW000. Example: credit 1500.00 and debit 300.00 give 1200.00, which EM096 receives
        // together with the credit total and the declared revenue.
        BigDecimal totalCreditoSubtituloSemDebitoSubtituto = this.reg0430.getValorTotalCreditoSubtitulo().subtract(this.reg0430.getValorTotalDebitoSubtitulo());

        mensagem.addMensagem(EM.EM096(this.reg0430.getReceitaDeclarada(), this.reg0430.getValorTotalCreditoSubtitulo(), totalCreditoSubtituloSemDebitoSubtituto));
        return mensagem;
    }

    //EM 028 , EM064
    private MensagemPlano criticizeDeducoesReceitaDeclarada() {
        String valor = this.reg0430.getDeducoesReceitaDeclarada() != null ? this.reg0430.getDeducoesReceitaDeclarada().toPlainString() : "";
        MensagemPlano mensagem = new MensagemPlano(new Campo("deducoesReceitaDeclarada", valor));
        // EM028 is given the deductions together with the declared revenue from the same record.
        mensagem.addMensagem(EM.EM028(this.reg0430.getDeducoesReceitaDeclarada(), this.reg0430.getReceitaDeclarada()));
        mensagem.addMensagem(EM.EM064(this.reg0430.getDeducoesReceitaDeclarada()));
        return mensagem;
    }

    //EM029 , EM072
    private MensagemPlano criticizeDiscriminacoesDeducoes() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("discriminacoesDeducoes", this.reg0430.getDiscriminacoesDeducoes()));
        // Both rules receive the deduction amount together with its description, so the text field
        // is judged alongside the value it belongs to.
        mensagem.addMensagem(EM.EM029(this.reg0430.getDeducoesReceitaDeclarada(), this.reg0430.getDiscriminacoesDeducoes()));
        mensagem.addMensagem(EM.EM072(this.reg0430.getDeducoesReceitaDeclarada(), this.reg0430.getDiscriminacoesDeducoes()));
        return mensagem;
    }

    //EM032, EM033
    private MensagemPlano criticizeBaseCalculo() {
        String valor = this.reg0430.getBaseCalculo() != null ? this.reg0430.getBaseCalculo().toPlainString() : "";
        MensagemPlano mensagem = new MensagemPlano(new Campo("baseCalculo", valor));
        mensagem.addMensagem(EM.EM032(this.reg0430.getBaseCalculo()));

        // Revenue minus deductions, for example 1000.00 − 150.00 = 850.00, goes to EM033 with the
        // declared base and the municipality's rounding type. Both revenue and deductions must be
        // non-null, or the whole record falls back to MW000.
        BigDecimal receitaDeclaradaSemDeducoes = this.reg0430.getReceitaDeclarada().subtract(this.reg0430.getDeducoesReceitaDeclarada());
        mensagem.addMensagem(EM.EM033(receitaDeclaradaSemDeducoes, this.reg0430.getBaseCalculo(), this.municipio.getTipoArredondamentoValores()));
        return mensagem;
    }

    // EM046,EM059,EM074
    private MensagemPlano criticizeAliquotaIssqn() {
        String valor = this.reg0430.getAliquotaIssqn() != null ? this.reg0430.getAliquotaIssqn().toPlainString() : "";
        MensagemPlano mensagem = new MensagemPlano(new Campo("aliquotaIssqn", valor));
        // CriticizeUtil.criticizeEM046 compares the record's rate with the municipal rate found
        // for the competence start month read from the 0000 record. Its boolean result is passed
        // to EM.EM046.
        mensagem.addMensagem(EM.EM046(CriticizeUtil.criticizeEM046(this.reg0430, this.reg0430.getCnpj(), reg0000.getAnoMesInicioCompetencia())));
        // Duplicate detection is delegated to the repository, so its result depends on what the
        // repository holds for this record when the check runs.
        mensagem.addMensagem(EM.EM059(this.reg0400Repositorio.existeReg0430Duplicado(this.reg0430)));
        mensagem.addMensagem(EM.EM074(this.reg0430.getAliquotaIssqn()));

        return mensagem;
    }

    // EM034, EM076
    private MensagemPlano criticizeValorIncentivoFiscal() {
        BigDecimal baseCalculo;
        String valor = this.reg0430.getValorIncentivoFiscal() != null ? this.reg0430.getValorIncentivoFiscal().toPlainString() : "";
        MensagemPlano mensagem = new MensagemPlano(new Campo("valorIncentivoFiscal", valor));
        // Converts the percent rate to a fraction before multiplying: base 1000.00 at rate 5.00
        // gives 1000.00 × 0.05 = 50.0000. Dividing by 100 always terminates, so divide without a
        // MathContext cannot fail for lack of an exact quotient. A null base or rate throws and
        // leads to MW000.
        baseCalculo = this.reg0430.getBaseCalculo().multiply(this.reg0430.getAliquotaIssqn().divide(new BigDecimal(100)));
        mensagem.addMensagem(EM.EM034(this.reg0430.getValorIncentivoFiscal(), baseCalculo));
        mensagem.addMensagem(EM.EM076(this.reg0430.getValorIncentivoFiscal()));
        return mensagem;
    }

    //EM 035
    private MensagemPlano criticizeDiscriminacaoIncentivoFiscal() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("discriminacaoIncentivoFiscal", this.reg0430.getDiscriminacaoIncentivoFiscal()));
        // EM035 receives the incentive amount together with its description.
        mensagem.addMensagem(EM.EM035(this.reg0430.getValorIncentivoFiscal(), this.reg0430.getDiscriminacaoIncentivoFiscal()));
        return mensagem;
    }

    //EM 044
    private MensagemPlano criticizeProcessoSuspensaoExigibilidade() {
        MensagemPlano mensagem = new MensagemPlano(new Campo("processoSuspensaoExigibilidade", this.reg0430.getProcessoSuspensaoExigibilidade()));
        // Pairs the suspension process number with the non-exigibility motive read from the same
        // record.
        mensagem.addMensagem(EM.EM044(this.reg0430.getMotivoNaoExigibilidade(), this.reg0430.getProcessoSuspensaoExigibilidade()));
        return mensagem;
    }
}
