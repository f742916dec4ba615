/*
 * Builds a PDF and a CSV of taxable revenue per accounting subtitle for an ISSQN apuração module,
 * with one section per dependency record. The three-argument constructor lays out and saves the
 * PDF at once through criar, while the one-argument constructor only sets fields, so criarPlanilha
 * can run without a PDF. In criar each dependency gets a header paragraph and a table of its
 * Reg0430 rows sorted by rate. adicionarTotais inserts a subtotal each time the rate changes and a
 * final total, both fetched from Reg0400ApuracaoIssqnRepositorio. addDetailReg0430 and
 * criarPlanilha compute the tax the same way, as rate percent times base, floored to cents.
 */
package br.com.dalritec.desif.dominio.relatorios.apuracaoissqn;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.ApuracaoIssqn;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqn;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400ApuracaoIssqnRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0430;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0440;
import br.com.dalritec.desif.dominio.relatorios.utils.NewPage;
import br.com.dalritec.desif.dominio.relatorios.utils.RelatorioPlanilha;
import br.com.dalritec.desif.dominio.relatorios.utils.Report;
import br.com.dalritec.desif.dominio.relatorios.utils.Tabela;
import br.com.dalritec.desif.dominio.relatorios.utils.TipoFonte;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.report.csv.CSVElement;
import com.im.imjutil.report.csv.CSVFile;
import com.im.imjutil.report.csv.CSVPattern;
import com.im.imjutil.validation.Format;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApuracaoTributavelPorSubtituloReport extends Report implements RelatorioPlanilha {
    private ApuracaoIssqn apuracaoIssqn;
    /**
     * When false (synthetic), criar prints the subtotals and totals but only the last detail row
     * of each dependency.
     */
    private boolean       relatorioAnalitico;
    /**
     * Shown in the PDF header in place of a protocol number when none is found for the module; the
     * one-argument constructor leaves it empty.
     */
    public String         nomeArquivo;
    private String        nomePDFRelatorio;

    public ApuracaoTributavelPorSubtituloReport(AbstractModulo modulo, boolean relatorioAnalitico, String nomeArquivo) {
        // The title replaces #TIPO# with Analítica or Sintética according to the flag.
        super("Apuração #TIPO# de Receita Tributável".replaceAll("#TIPO#", (relatorioAnalitico ? "Analítica" : "Sintética")));
        this.apuracaoIssqn = (ApuracaoIssqn)modulo;
        this.relatorioAnalitico = relatorioAnalitico;
        this.nomeArquivo = nomeArquivo;
        // The saved file name combines the header CNPJ and municipal code, as
        // Apuracao_ISSQN_Subtitulo_<cnpj>_IBGE_<code>.
        this.nomePDFRelatorio = "Apuracao_ISSQN_Subtitulo_" + apuracaoIssqn.getReg0000().getCnpj() + "_"
                + "IBGE" + "_" + apuracaoIssqn.getReg0000().getCodigoMunicipal();
        // The whole PDF is built inside the constructor, so every field above must be set before
        // this call.
        criar();
    }

    /**
     * Fixes analytic mode and never calls criar, so no PDF is built; criarPlanilha still works
     * from the module alone.
     */
    public ApuracaoTributavelPorSubtituloReport(AbstractModulo modulo) {
        super("Apuração Analítica de Receita Tributável");
        this.apuracaoIssqn = (ApuracaoIssqn)modulo;
        this.relatorioAnalitico = true;
        this.nomeArquivo = "";
        this.nomePDFRelatorio = "Apuracao_ISSQN_Subtitulo_" + apuracaoIssqn.getReg0000().getCnpj() + "_"
                + "IBGE" + "_" + apuracaoIssqn.getReg0000().getCodigoMunicipal();

    }

    /**
     * Lays out every dependency, then renders and saves the PDF once at the end; reg440list keeps
     * the Reg0440 list of the last row seen, so the closing total can use it after the inner loop.
     */
    private void criar() {

        List<Reg0440> reg440list = new ArrayList<Reg0440>();
        boolean primeiraPagina = true;
        for (Reg0400ApuracaoIssqn reg0400 : apuracaoIssqn.getListReg0400()) {
            // A page break goes before every dependency except the first.
            if (primeiraPagina)
                primeiraPagina = false;
            else
                addElement(new NewPage());

            // Cabeçalho da página
            Paragraph paragrafo = new Paragraph();

            // The protocol lookup repeats for each dependency but always asks about the same
            // module, so every page shows the same first header line.
            ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
            Protocolo protocolo = protocoloRepositorio.obterPorModulo(apuracaoIssqn);
            if (protocolo == null)
                paragrafo.add(new Phrase("Arquivo........: " + nomeArquivo, TipoFonte.ETIQUETA.get()));
            else
                paragrafo.add(new Phrase("Protocolo......: " + protocolo.getNumero(), TipoFonte.ETIQUETA.get()));
            paragrafo.add("\n");
            paragrafo.add(new Phrase("Depêndencia....: " + reg0400.getCodigoDependencia(), TipoFonte.ETIQUETA.get()));
            paragrafo.add("\n");
            paragrafo.add(new Phrase("CNPJ Próprio...: " + reg0400.getCnpjProprio(), TipoFonte.ETIQUETA.get()));
            paragrafo.add("\n");
            paragrafo.add(new Phrase("Endereço.......: " + reg0400.getEnderecoDependencia(), TipoFonte.ETIQUETA.get()));
            paragrafo.add("\n");
            // The unifier CNPJ is the header CNPJ with the record's own CNPJ part appended,
            // followed by the company name.
            paragrafo.add(new Phrase("CNPJ Unificador: " + reg0400.getReg0000().getCnpj() + reg0400.getCnpjUnif() + " - " + reg0400.getReg0000().getNome(), TipoFonte.ETIQUETA.get()));
            paragrafo.add("\n");
            paragrafo.add(new Phrase("Competência....: " + Util.getCompetenciaFormatada(reg0400.getReg0000().getAnoMesFimCompetencia()), TipoFonte.ETIQUETA.get()));
            paragrafo.add("\n");
            addElement(paragrafo);

            // Cabeçalho da tabela
            Tabela tabela = new Tabela();
            tabela.setCorDeFundoCabecalho(BaseColor.LIGHT_GRAY);
            tabela.setColunas(new String[] {
                    "Subtítulo-PGCC",
                    "Cód.de Tributação",
                    "Receita",
                    "Deduções",
                    "Base de Cálculo",
                    "Alíquota",
                    "ISSQN devido",
                    "Incentivos",
                    "Proc.",
                    "ISSQN a Recolher",
                    "Créditos",
                    "Débitos"});

            tabela.setDimensoesDeBaseDasColunas(9f, 9f, 10f, 8f, 10f, 7f, 8f, 8f, 5f, 8f, 10f, 8f);

            // Sorts the record's own list in place, so its order changes for any later reader; the
            // loop below works on a separately sorted copy.
            Collections.sort(reg0400.getListReg0430(), new Reg0430ListComparator());
            BigDecimal ultimaAliquota = new BigDecimal(0);
            int posicaoAtual = 1;
            // posicaoFinal counts the rows so that the last one can close the final rate group.
            int posicaoFinal = reg0400.getListReg0430().size();
            List<Reg0430> list = new ArrayList<Reg0430>(reg0400.getListReg0430());
            Collections.sort(list, new Reg0430ListComparator());
            // Walks rows in ascending rate order. Example with rates 2, 2, 5: rows 1 and 2 keep
            // the rate at 2 and are printed only in analytic mode; row 3 differs, so the subtotal
            // for 2 is added and the rate becomes 5; being last, row 3 is printed and the subtotal
            // for 5 follows. The repository queries take the first Reg0440 of the row's parent
            // record as their key.
            for (Reg0430 reg : list) {
                reg440list = reg.getReg0400().getListReg0440();
                if (posicaoAtual == 1)
                    ultimaAliquota = reg.getAliquotaIssqn();
                // BigDecimal.equals compares scale as well as value, so rates 5.0 and 5.00 would
                // start separate subtotal groups.
                if (!ultimaAliquota.equals(reg.getAliquotaIssqn())) {
                    adicionarTotais(tabela, reg440list.get(0), ultimaAliquota);
                    ultimaAliquota = reg.getAliquotaIssqn();
                }
                // The last row is printed whether or not the report is analytic, and its rate
                // group is closed right after it.
                if (posicaoAtual == posicaoFinal) {
                    addDetailReg0430(tabela, reg);
                    adicionarTotais(tabela, reg440list.get(0), ultimaAliquota);
                }
                else if (relatorioAnalitico)
                    addDetailReg0430(tabela, reg);
                posicaoAtual++;
            }
            // A null rate selects the overall total for the dependency, which has one only with
            // Reg0430 rows.
            if (!list.isEmpty())
                adicionarTotais(tabela, reg440list.get(0), null);

            addElement(tabela.getPdfPTable());
        }
        gerarRelatorio();
        save(nomePDFRelatorio);
    }

    public byte[] buildInMemory() {
        return getStream().toByteArray();
    }

    private void addDetailReg0430(Tabela tabela, Reg0430 reg) {
        // The stored rate is a percentage: rate 5 and base 1234.56 give 0.05 × 1234.56 = 61.7280,
        // floored to 61.72.
        BigDecimal aliquota = reg.getAliquotaIssqn().divide(new BigDecimal(100));
        BigDecimal issqn = aliquota.multiply(reg.getBaseCalculo()) == null ? BigDecimal.ZERO
                : aliquota.multiply(reg.getBaseCalculo()).setScale(2, RoundingMode.FLOOR);
        // The computed tax fills both the ISSQN due and ISSQN to collect columns; the second array
        // has one entry for each of the twelve columns.
        tabela.adicionaLinha(new String[] {
                reg.getCodigoSubtitulo(),
                reg.getCodigoDesif(),
                Format.toDecimal(reg.getReceitaDeclarada()),
                Format.toDecimal(reg.getDeducoesReceitaDeclarada()),
                Format.toDecimal(reg.getBaseCalculo()),
                Format.toDecimal(reg.getAliquotaIssqn()),
                Format.toDecimal(issqn),
                Format.toDecimal(reg.getValorIncentivoFiscal()),
                reg.getProcessoSuspensaoExigibilidade(),
                Format.toDecimal(issqn),
                Format.toDecimal(reg.getValorTotalCreditoSubtitulo()),
                Format.toDecimal(reg.getValorTotalDebitoSubtitulo())
                 },
                new int[] { 1, 1, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2 });
    }

    /**
     * Adds a highlighted row with the subtotal for one rate, or, when the rate is null, the
     * dependency's total, using sums computed by the repository rather than summing the table's
     * rows.
     */
    private void adicionarTotais(Tabela tabela, Reg0440 reg0440, BigDecimal aliquota) {
        List<String> result = null;
        String labelTotal = "";

        Reg0400ApuracaoIssqnRepositorio repositorio = InjecaoDeDependencia
                .resolver(Reg0400ApuracaoIssqnRepositorio.class);

        if (aliquota != null) {
            List<BigDecimal> lista = repositorio.obterSomaTotaisPorDependenciaAliquota(reg0440, aliquota);
            result = new ArrayList<String>(lista.size());
            for (BigDecimal item : lista)
                result.add(Format.toDecimal(item));
            labelTotal = "SUBTOTAL";

        }
        else {
            List<BigDecimal> lista = repositorio.obterSomaTotaisPorDependencia(reg0440);
            result = new ArrayList<String>(lista.size());
            for (BigDecimal item : lista)
                result.add(Format.toDecimal(item));
            labelTotal = "TOTAL";
        }
        // The repository's list maps in order onto the columns Receita to Incentivos (indexes 0 to
        // 5) and ISSQN a Recolher to Débitos (6 to 8), so it must hold at least nine values; no
        // row is added when the first formatted sum is null.
        if (result.get(0) != null) {
            // The light-yellow background is set for this row only and reset to white after it, so
            // detail rows that follow stay white.
            tabela.setCorDeFundoLinha(new BaseColor(255, 252, 187));
            tabela.adicionaLinha(
                    new String[] { labelTotal, "", result.get(0), result.get(1), result.get(2), result.get(3),
                            result.get(4), result.get(5), "", result.get(6), result.get(7), result.get(8) },
                    new int[] { 1, 1, 2, 2, 2, 1, 2, 2, 2, 2, 2, 2 }, TipoFonte.LINHA_TABELA_NEGRITO);
            tabela.setCorDeFundoLinha(BaseColor.WHITE);
        }
    }

    /**
     * Builds a flat Excel-pattern CSV: one header line, then one line per Reg0430 of every
     * dependency in ascending rate order, each repeating its dependency's identification. No
     * subtotals or totals are written, and the protocol cell is empty when the module has no
     * protocol.
     */
    @Override
    public String criarPlanilha() {
        ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
        Protocolo protocolo = protocoloRepositorio.obterPorModulo(apuracaoIssqn);

        CSVFile relatorio = new CSVFile();
        relatorio.setPattern(CSVPattern.EXCEL);

        CSVElement cabecalho = new CSVElement();
        // Informa Bloco
        cabecalho.add("Protocolo");
        cabecalho.add("CNPJ Proprio");
        cabecalho.add("Dependencia");
        cabecalho.add("Endereco");
        cabecalho.add("CNPJ Unificador");
        cabecalho.add("Razao Social");
        cabecalho.add("Competencia");
        // Subtitulo-PGCC
        cabecalho.add("Subtitulo-PGCC");
        cabecalho.add("Codigo Tributacao");
        cabecalho.add("Receita");
        cabecalho.add("Deducoes");
        cabecalho.add("Base de Calculo");
        cabecalho.add("Aliquota");
        cabecalho.add("ISSQN Devido");
        cabecalho.add("Incentivos");
        cabecalho.add("Processo");
        cabecalho.add("ISSQN a Recolher");
        cabecalho.add("Creditos");
        cabecalho.add("Debitos");
        relatorio.add(cabecalho);

        for (Reg0400ApuracaoIssqn reg0400 : apuracaoIssqn.getListReg0400()) {
            // Sorting a copy leaves the record's own list in its current order.
            List<Reg0430> list = new ArrayList<Reg0430>(reg0400.getListReg0430());
            Collections.sort(list, new Reg0430ListComparator());
            for (Reg0430 reg : list) {
                CSVElement linha = new CSVElement();
                // Informa o bloco
                if (protocolo != null)
                    linha.add(protocolo.getNumero());
                else
                    linha.add("");
                linha.add(reg0400.getCnpjProprio());
                linha.add(reg0400.getCodigoDependencia());
                linha.add(reg0400.getEnderecoDependencia());
                linha.add(reg0400.getReg0000().getCnpj() + reg0400.getCnpjUnif());
                linha.add(reg0400.getReg0000().getNome());
                linha.add(Util.getCompetenciaFormatada(reg0400.getReg0000().getAnoMesFimCompetencia()));
                // Informa o subtitulo-PGCC
                BigDecimal aliquota = reg.getAliquotaIssqn().divide(new BigDecimal(100));
                // Same formula as addDetailReg0430: rate percent over 100 times base, floored to
                // two decimals.
                BigDecimal issqn = aliquota.multiply(reg.getBaseCalculo()) == null ? BigDecimal.ZERO
                        : aliquota.multiply(reg.getBaseCalculo()).setScale(2, RoundingMode.FLOOR);
                linha.add(reg.getCodigoSubtitulo());
                linha.add(reg.getCodigoDesif());
                linha.add(Format.toDecimal(reg.getReceitaDeclarada()));
                linha.add(Format.toDecimal(reg.getDeducoesReceitaDeclarada()));
                linha.add(Format.toDecimal(reg.getBaseCalculo()));
                linha.add(Format.toDecimal(reg.getAliquotaIssqn()));
                linha.add(Format.toDecimal(issqn));
                linha.add(Format.toDecimal(reg.getValorIncentivoFiscal()));
                linha.add(reg.getProcessoSuspensaoExigibilidade());
                linha.add(Format.toDecimal(issqn));
                linha.add(Format.toDecimal(reg.getValorTotalCreditoSubtitulo()));
                linha.add(Format.toDecimal(reg.getValorTotalDebitoSubtitulo()));
                relatorio.add(linha);
            }
        }
        return relatorio.write();
    }
}
