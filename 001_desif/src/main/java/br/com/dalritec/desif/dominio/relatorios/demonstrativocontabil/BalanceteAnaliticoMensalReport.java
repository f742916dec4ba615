/*
 * Renders a module's Reg0400 dependency records and their Reg0410 balance lines in two forms: a
 * paginated PDF and an Excel-pattern CSV. The two-argument constructor builds and saves the PDF at
 * once through criar. The one-argument constructor only sets fields, which is enough for
 * criarPlanilha. Both outputs read the same DemonstrativoContabil and look up its protocol through
 * the injection resolver. When there is no protocol, the PDF shows the file name instead and the
 * CSV leaves the cell empty.
 */
package br.com.dalritec.desif.dominio.relatorios.demonstrativocontabil;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoContabil;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0400DemonstrativoContabil;
import br.com.dalritec.desif.dominio.registros.registro0400.Reg0410;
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

public class BalanceteAnaliticoMensalReport extends Report implements RelatorioPlanilha {
	private DemonstrativoContabil demonstrativoContabil;
	public String nomeArquivo;
	/**
	 * Name passed to save, built as "BalanceteAnaliticoMensal_" + CNPJ + "_IBGE_" + municipal
	 * code, so modules sharing CNPJ and municipality get the same name.
	 */
	private String nomePDFRelatorio;

	public BalanceteAnaliticoMensalReport(AbstractModulo modulo, String nomeArquivo) {
		super("Balancete Analítico Mensal\nRegistro 410");
		// The cast throws ClassCastException if the module is not a DemonstrativoContabil.
		this.demonstrativoContabil = (DemonstrativoContabil) modulo;
		this.nomeArquivo = nomeArquivo;
		this.nomePDFRelatorio = "BalanceteAnaliticoMensal_" + demonstrativoContabil.getReg0000().getCnpj() + "_IBGE_" + demonstrativoContabil.getReg0000().getCodigoMunicipal();
		// criar reads nomeArquivo and nomePDFRelatorio, so this call must stay after both
		// assignments.
		criar();
	}
	
	public BalanceteAnaliticoMensalReport(AbstractModulo modulo) {
		super("Balancete Analítico Mensal\nRegistro 410");
		this.demonstrativoContabil = (DemonstrativoContabil) modulo;
		// No criar call here, so nothing is added or saved; criarPlanilha needs only
		// demonstrativoContabil.
		this.nomeArquivo = "";
		this.nomePDFRelatorio = "BalanceteAnaliticoMensal_" + demonstrativoContabil.getReg0000().getCnpj() + "_IBGE_" + demonstrativoContabil.getReg0000().getCodigoMunicipal();
	}

	private void criar(){
		Tabela tabela = null;
		Paragraph paragrafo = null;
		// Suppresses the break before the first dependency, so N Reg0400 records add N-1 NewPage
		// elements; three dependencies give two breaks and three sections, each starting a page.
		boolean primeiraPagina = true;
		for (Reg0400DemonstrativoContabil reg0400DemonstrativoContabil : demonstrativoContabil.getListReg0400()){
			if (primeiraPagina){
				primeiraPagina = false;
			}else{
				addElement(new NewPage());
			}
			tabela = new Tabela();
			tabela.setCorDeFundoCabecalho(BaseColor.LIGHT_GRAY);
			
			paragrafo = new Paragraph();
			// Resolved inside the loop, once per dependency, always with the same module.
			ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
			Protocolo protocolo = protocoloRepositorio.obterPorModulo(demonstrativoContabil);
			if (protocolo == null){
				paragrafo.add(new Phrase("Arquivo...........: " + nomeArquivo, TipoFonte.ETIQUETA.get()));
			}
			else {
				paragrafo.add(new Phrase("Protocolo.........: " +  protocolo.getNumero(), TipoFonte.ETIQUETA.get()));
			}
			paragrafo.add("\n");			
			paragrafo.add(new Phrase("CNPJ .............: " + demonstrativoContabil.getReg0000().getCnpjCompleto() + " - " + demonstrativoContabil.getReg0000().getNome(), TipoFonte.ETIQUETA.get()));
			paragrafo.add("\n");
			paragrafo.add(new Phrase("Nome .............: " + demonstrativoContabil.getReg0000().getNome(), TipoFonte.ETIQUETA.get()));
			paragrafo.add("\n");
			paragrafo.add(new Phrase("Cód Dependência ..: " + reg0400DemonstrativoContabil.getCodigoDependencia(), TipoFonte.ETIQUETA.get()));
			paragrafo.add("\n");
			paragrafo.add(new Phrase("CNPJ Próprio .....: " + reg0400DemonstrativoContabil.getCnpjProprio(), TipoFonte.ETIQUETA.get()));
			paragrafo.add("\n");
			paragrafo.add(new Phrase("End Depêndencia ..: " + reg0400DemonstrativoContabil.getEnderecoDependencia(), TipoFonte.ETIQUETA.get()));
			paragrafo.add("\n");
			addElement(paragrafo);
			
			tabela.setColunas(new String[]{"Subtítulo-PGCC", "Saldo Inicial", "Débito", "Crédito", "Saldo Final", "Competência"});
			tabela.setDimensoesDeBaseDasColunas(9f, 10f, 9f, 9f, 10f, 6f);
			
			for (Reg0410 reg0410 : reg0400DemonstrativoContabil.getListReg0410()){
				// One row per Reg0410, with amounts formatted by Format.toDecimal. The int array
				// gives one value per column: 1 for account and competence, 2 for the four
				// amounts.
				tabela.adicionaLinha(
						new String[]{reg0410.getConta(), Format.toDecimal(reg0410.getSaldoInicial()), Format.toDecimal(reg0410.getValorDebito()), 
								Format.toDecimal(reg0410.getValorCredito()), 
								Format.toDecimal(reg0410.getSaldoFinal()), Util.getCompetenciaFormatada(reg0410.getAnoMesCompetencia())},
						new int[]{1,2,2,2,2,1});
			}
			addElement(tabela.getPdfPTable());
		}
		// Runs only after every section is added; save then writes under nomePDFRelatorio.
		gerarRelatorio();
		save(nomePDFRelatorio);
	}
	
	/**
	 * Reads the inherited stream's bytes; only the two-argument constructor runs criar, which adds
	 * content and saves.
	 */
	public byte[] buildInMemory(){
		return getStream().toByteArray();
	}

	/**
	 * Flattens both levels into one CSV row per Reg0410, repeating company and dependency fields
	 * on each. For example, dependencies with 3 and 2 balance lines give a header plus 5 rows, and
	 * a dependency with no Reg0410 adds none.
	 */
	@Override
	public String criarPlanilha() {
		
		ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		Protocolo protocolo = protocoloRepositorio.obterPorModulo(demonstrativoContabil);
			
		CSVFile relatorio = new CSVFile();
		relatorio.setPattern(CSVPattern.EXCEL);
		
		CSVElement cabecalho = new CSVElement();
		cabecalho.add("Protocolo");
		cabecalho.add("CNPJ");
		cabecalho.add("Razao Social");
		cabecalho.add("Codigo Dependencia");
		cabecalho.add("CNPJ Proprio");
		cabecalho.add("Endereco Dependencia");
		cabecalho.add("Subtitulo-PGCC");
		cabecalho.add("Saldo Inicial");
		cabecalho.add("Debito");
		cabecalho.add("Credito");
		cabecalho.add("Saldo Final");
		cabecalho.add("Competencia");
		relatorio.add(cabecalho);
		
		for (Reg0400DemonstrativoContabil reg0400DemonstrativoContabil : demonstrativoContabil.getListReg0400()){
			for (Reg0410 reg0410 : reg0400DemonstrativoContabil.getListReg0410()){
				CSVElement linha = new CSVElement();
				// An empty cell, rather than the file name, keeps every row at twelve columns
				// under the header.
				if (protocolo != null ){
					linha.add(protocolo.getNumero());
				} else {
					linha.add("");
				}
				linha.add(demonstrativoContabil.getReg0000().getCnpjCompleto());
				linha.add(demonstrativoContabil.getReg0000().getNome());
				linha.add(reg0400DemonstrativoContabil.getCodigoDependencia());
				linha.add(reg0400DemonstrativoContabil.getCnpjProprio());
				linha.add(reg0400DemonstrativoContabil.getEnderecoDependencia());
				linha.add(reg0410.getConta());
				linha.add(Format.toDecimal(reg0410.getSaldoInicial()));
				linha.add(Format.toDecimal(reg0410.getValorDebito()));
				linha.add(Format.toDecimal(reg0410.getValorCredito()));
				linha.add(Format.toDecimal(reg0410.getSaldoFinal()));
				linha.add(Util.getCompetenciaFormatada(reg0410.getAnoMesCompetencia()));
				relatorio.add(linha);
			}
		}
		return relatorio.write();
	}

}
