/*
 * Produces the dependency listing of an ISSQN apuração module as a PDF and as a CSV, with one row
 * per Reg0400 record. The two-argument constructor builds and saves the PDF at once through criar:
 * a header with protocol or file name, company name and competence sits above a six-column table.
 * The one-argument constructor only sets fields, for use with criarPlanilha. Both outputs build
 * each row the same way: the CNPJ columns join the header CNPJ to the record's part, the type is
 * the enum constant's name, and the stopped period appears only when both dates exist.
 */
package br.com.dalritec.desif.dominio.relatorios.apuracaoissqn;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400;
import br.com.dalritec.desif.dominio.relatorios.utils.RelatorioPlanilha;
import br.com.dalritec.desif.dominio.relatorios.utils.Report;
import br.com.dalritec.desif.dominio.relatorios.utils.Tabela;
import br.com.dalritec.desif.dominio.relatorios.utils.TipoFonte;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.report.csv.CSVElement;
import com.im.imjutil.report.csv.CSVFile;
import com.im.imjutil.report.csv.CSVPattern;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

import java.text.DateFormat;

public class RelatorioDependenciaNormalReport extends Report implements RelatorioPlanilha {

    private ApuracaoIssqn apuracaoIssqn;
    /**
     * Printed in the PDF header only when the module has no protocol; empty when the one-argument
     * constructor is used.
     */
    public String         nomeArquivo;
    private String        nomePDFRelatorio;

    public RelatorioDependenciaNormalReport(AbstractModulo modulo, String nomeArquivo) {
        super("Relatório de Dependências");
        this.apuracaoIssqn = (ApuracaoIssqn)modulo;
        this.nomeArquivo = nomeArquivo;
        // The file name combines the header CNPJ and municipal code, as
        // Relatorio_Dependencias_<cnpj>_IBGE_<code>.
        this.nomePDFRelatorio = "Relatorio_Dependencias_" + apuracaoIssqn.getReg0000().getCnpj() + "_"
                + "IBGE" + "_" + apuracaoIssqn.getReg0000().getCodigoMunicipal();
        // The PDF is built inside the constructor, after every field is set.
        criar();
    }

    /**
     * Never calls criar, so no PDF is generated.
     */
    public RelatorioDependenciaNormalReport(AbstractModulo modulo) {
        super("Relatório de Dependências");
        this.apuracaoIssqn = (ApuracaoIssqn)modulo;
        this.nomeArquivo = "";
        this.nomePDFRelatorio = "Relatorio_Dependencias_" + apuracaoIssqn.getReg0000().getCnpj() + "_"
                + "IBGE" + "_" + apuracaoIssqn.getReg0000().getCodigoMunicipal();
    }

    private void criar() {
        // Cabeçalho
        Paragraph paragrafo = new Paragraph();

        ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
        Protocolo protocolo = protocoloRepositorio.obterPorModulo(apuracaoIssqn);
        // Without a protocol, the file name given to the constructor is shown instead.
        if (protocolo == null)
            paragrafo.add(new Phrase("Arquivo.....: " + nomeArquivo, TipoFonte.ETIQUETA.get()));
        else
            paragrafo.add(new Phrase("Protocolo...: " + protocolo.getNumero(), TipoFonte.ETIQUETA.get()));
        paragrafo.add("\n");
        // Company name and competence come from the module's header record, not from each
        // dependency.
        paragrafo.add(new Phrase("Razão Social: " + apuracaoIssqn.getReg0000().getNome(), TipoFonte.ETIQUETA.get()));
        paragrafo.add("\n");
        paragrafo.add(new Phrase("Competência.: " + Util.getCompetenciaFormatada(apuracaoIssqn.getReg0000().getAnoMesFimCompetencia()), TipoFonte.ETIQUETA.get()));
        addElement(paragrafo);

        // preparar cabeçalho da tabela
        Tabela tabela = new Tabela();
        tabela.setCorDeFundoCabecalho(BaseColor.LIGHT_GRAY);

        tabela.setColunas(new String[]{"CNPJ Próprio",
                                       "IM ou Código",
                                       "CNPJ Unificado",
                                       "Tipo",
                                       "Contabilidade Própria",
                                       "Periodo Paralisado"});

        tabela.setDimensoesDeBaseDasColunas(13f, 10f, 13f, 13f, 10f, 13f);

        // Uses the default locale and default date style, so how the period reads depends on where
        // the code runs.
        DateFormat data = DateFormat.getDateInstance();

        for (Reg0400 reg0400 : apuracaoIssqn.getListReg0400()) {
            // A period with only one of its two dates set is shown as empty.
            Boolean isParalizacaoInformada = reg0400.getDataInicialParalizacao() != null &&
                                             reg0400.getDataFinalParalizacao() != null;
            // String.concat throws NullPointerException on a null argument, so CnpjProprio and
            // CnpjUnif must be set on every record, and getTipoDependencia must be non-null for
            // name(). The period renders as the formatted start date, a hyphen, then the formatted
            // end date.
            tabela.adicionaLinha(new String[]{
                                                  apuracaoIssqn.getReg0000()
                                                               .getCnpj()
                                                               .concat(reg0400.getCnpjProprio()),
                                                  reg0400.getCodigoDependencia(),
                                                  apuracaoIssqn.getReg0000()
                                                               .getCnpj()
                                                               .concat(reg0400.getCnpjUnif()),
                                                  reg0400.getTipoDependencia().name(),
                                                  reg0400.isContabilidadePropria() ? "SIM" : "NÃO",
                                                  isParalizacaoInformada
                                                                        ? data.format(reg0400.getDataInicialParalizacao()) +
                                                                          "-" +
                                                                          data.format(reg0400.getDataFinalParalizacao())
                                                                        : ""});
        }
        addElement(tabela.getPdfPTable());

        // Rendering and saving happen once, after the table holds every dependency.
        gerarRelatorio();
        save(nomePDFRelatorio);
    }
    
    public byte[] buildInMemory() {
        return getStream().toByteArray();
    }

    /**
     * Writes an Excel-pattern CSV with one header line and one line per dependency, each repeating
     * the protocol, company name and competence; the protocol cell is empty when none exists. The
     * remaining columns and values match the PDF table.
     */
    @Override
    public String criarPlanilha() {
        ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
        Protocolo protocolo = protocoloRepositorio.obterPorModulo(apuracaoIssqn);

        CSVFile relatorio = new CSVFile();
        relatorio.setPattern(CSVPattern.EXCEL);
        
        CSVElement cabecalho = new CSVElement();
        cabecalho.add("Protocolo");
        cabecalho.add("Razao Social");
        cabecalho.add("Competencia");
        cabecalho.add("CNPJ Proprio");
        cabecalho.add("IM ou Codigo");
        cabecalho.add("CNPJ Unificado");
        cabecalho.add("Tipo");
        cabecalho.add("Contabilidade Propria");
        cabecalho.add("Periodo Paralisado");
        relatorio.add(cabecalho);
        
        // Same default-locale format as the PDF, so both outputs show the period alike.
        DateFormat data = DateFormat.getDateInstance();

        for (Reg0400 reg0400 : apuracaoIssqn.getListReg0400()) {
            CSVElement linha = new CSVElement();
            if (protocolo != null)
                linha.add(protocolo.getNumero());
            else
                linha.add("");
            linha.add(apuracaoIssqn.getReg0000().getNome());
            linha.add(Util.getCompetenciaFormatada(apuracaoIssqn.getReg0000().getAnoMesFimCompetencia()));
            Boolean isParalizacaoInformada = reg0400.getDataInicialParalizacao() != null &&
                    reg0400.getDataFinalParalizacao() != null;
            linha.add(apuracaoIssqn.getReg0000().getCnpj().concat(reg0400.getCnpjProprio()));
            linha.add(reg0400.getCodigoDependencia());
            linha.add(apuracaoIssqn.getReg0000().getCnpj().concat(reg0400.getCnpjUnif()));
            linha.add(reg0400.getTipoDependencia().name());
            linha.add(reg0400.isContabilidadePropria() ? "SIM" : "NÃO");
            linha.add(isParalizacaoInformada
                                            ? data.format(reg0400.getDataInicialParalizacao()) + "-" +
                                             data.format(reg0400.getDataFinalParalizacao())
                                            : "");
            relatorio.add(linha);
        }
        return relatorio.write();
    }

}
