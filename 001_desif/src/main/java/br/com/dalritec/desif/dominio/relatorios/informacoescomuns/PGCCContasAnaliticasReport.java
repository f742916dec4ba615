/*
 * Lists the chart-of-accounts entries (Reg0100) of an InformacoesComuns module as one PDF table
 * and as an Excel-pattern CSV. The two-argument constructor builds and saves the PDF at once
 * through criar, while the one-argument constructor only sets the fields that criarPlanilha reads.
 * Both outputs take the protocol number from ProtocoloRepositorio when one exists for the module.
 */
package br.com.dalritec.desif.dominio.relatorios.informacoescomuns;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.relatorios.utils.RelatorioPlanilha;
import br.com.dalritec.desif.dominio.relatorios.utils.Report;
import br.com.dalritec.desif.dominio.relatorios.utils.Tabela;
import br.com.dalritec.desif.dominio.relatorios.utils.TipoFonte;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.im.imjutil.report.csv.CSVElement;
import com.im.imjutil.report.csv.CSVFile;
import com.im.imjutil.report.csv.CSVPattern;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

public class PGCCContasAnaliticasReport extends Report implements RelatorioPlanilha {
	private InformacoesComuns informacoesComuns;
	public String nomeArquivo;
	/**
	 * Name passed to save: "PGCC_ContasAnaliticas_" + CNPJ + "_IBGE_" + municipal code.
	 */
	private String nomePDFRelatorio;
	
	public PGCCContasAnaliticasReport(AbstractModulo modulo, String nomeArquivo) {
		super("PGCC - Contas Analíticas\nRegistro 100");
		// The cast throws ClassCastException if the module is not an InformacoesComuns.
		this.informacoesComuns = (InformacoesComuns) modulo;
		this.nomeArquivo = nomeArquivo;
		this.nomePDFRelatorio = "PGCC_ContasAnaliticas_" + informacoesComuns.getReg0000().getCnpj() + "_IBGE_" + informacoesComuns.getReg0000().getCodigoMunicipal();
		// criar reads nomeArquivo and nomePDFRelatorio, so it must follow their assignments.
		criar();
	}
	
	public PGCCContasAnaliticasReport(AbstractModulo modulo) {
		super("PGCC - Contas Analíticas\nRegistro 100");
		this.informacoesComuns = (InformacoesComuns) modulo;
		this.nomeArquivo = "";
		this.nomePDFRelatorio = "PGCC_ContasAnaliticas_" + informacoesComuns.getReg0000().getCnpj() + "_IBGE_" + informacoesComuns.getReg0000().getCodigoMunicipal();
	}
	
	/**
	 * Unlike the monthly balance report, there are no page breaks: one header paragraph and then a
	 * single table holding every Reg0100.
	 */
	private void criar(){
		Paragraph paragrafo = new Paragraph();
		ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		Protocolo protocolo = protocoloRepositorio.obterPorModulo(informacoesComuns);
		// Without a stored protocol, the header identifies the report by the file name given to
		// the constructor.
		if (protocolo == null){
			paragrafo.add(new Phrase("Arquivo..: " + nomeArquivo, TipoFonte.ETIQUETA.get()));
		}
		else {
			paragrafo.add(new Phrase("Protocolo: " +  protocolo.getNumero(), TipoFonte.ETIQUETA.get()));
		}
		paragrafo.add("\n");			
		paragrafo.add(new Phrase("CNPJ.....: " + informacoesComuns.getReg0000().getCnpj(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");			
		paragrafo.add(new Phrase("Nome.....: " + informacoesComuns.getReg0000().getNome(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		addElement(paragrafo);		
		Tabela tabela = new Tabela();			
		tabela.setCorDeFundoCabecalho(BaseColor.LIGHT_GRAY);
		tabela.setColunas(new String[]{"Subtítulo-PGCC", "Nome", "Descrição", "Cod.DES-IF"});
		// Description gets the largest base dimension (35 of 66), since it carries the longest
		// text.
		tabela.setDimensoesDeBaseDasColunas(8f, 15f, 35f, 8f);
				
		for (Reg0100 reg0100 : informacoesComuns.getListReg0100()){
			// One row per Reg0100 in list order; an empty list leaves the table with no data rows.
			tabela.adicionaLinha(new String[]{reg0100.getConta(), reg0100.getNome(), reg0100.getDescricaoConta(), reg0100.getCodigoDesif()});
		}
		addElement(tabela.getPdfPTable());
		// gerarRelatorio runs only after paragraph and table are added; save follows under
		// nomePDFRelatorio.
		gerarRelatorio();
		save(nomePDFRelatorio);
	}
	
	public byte[] buildInMemory(){
		return getStream().toByteArray();
	}

	@Override
	public String criarPlanilha() {
		ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		Protocolo protocolo = protocoloRepositorio.obterPorModulo(informacoesComuns);
		
		CSVFile relatorio = new CSVFile();
		relatorio.setPattern(CSVPattern.EXCEL);		
		CSVElement cabecalho = new CSVElement();
		cabecalho.add("Protocolo");
		cabecalho.add("CNPJ");
		cabecalho.add("Razao Social");
		cabecalho.add("Subtitulo-PGCC");
		cabecalho.add("Nome");
		cabecalho.add("Descricao");
		cabecalho.add("Codigo DES-IF");
		relatorio.add(cabecalho);
		
		for (Reg0100 reg0100 : informacoesComuns.getListReg0100()){
			CSVElement linha = new CSVElement();
			if (protocolo != null ){
				linha.add(protocolo.getNumero());
			} else {
				linha.add("");
			}				
			linha.add(informacoesComuns.getReg0000().getCnpj());
			linha.add(informacoesComuns.getReg0000().getNome());
			linha.add(reg0100.getConta());
			linha.add(reg0100.getNome());
			linha.add(reg0100.getDescricaoConta());
			linha.add(reg0100.getCodigoDesif());
			relatorio.add(linha);
		}
		return relatorio.write();
	}
}
