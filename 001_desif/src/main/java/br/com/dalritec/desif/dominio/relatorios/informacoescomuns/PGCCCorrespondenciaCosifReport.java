/*
 * Lists each Reg0100 account of an InformacoesComuns module with its parent account, its COSIF
 * account and its DES-IF code. The output is a PDF table and an Excel-pattern CSV. The
 * two-argument constructor builds and saves the PDF immediately through criar, and the
 * one-argument constructor only sets the fields that criarPlanilha uses. The protocol number comes
 * from ProtocoloRepositorio when the module has one.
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

public class PGCCCorrespondenciaCosifReport extends Report implements RelatorioPlanilha {
	private InformacoesComuns informacoesComuns;
	public String nomeArquivo;
	private String nomePDFRelatorio;
	
	public PGCCCorrespondenciaCosifReport(AbstractModulo modulo, String nomeArquivo) {
		super("PGCC e Correspondência COSIF\nRegistro 100");
		this.nomeArquivo = nomeArquivo;
		this.informacoesComuns = (InformacoesComuns) modulo;
		// Name passed to save: "PGCC_CorrespondenciaCosif_" + CNPJ + "_IBGE_" + municipal code.
		this.nomePDFRelatorio = "PGCC_CorrespondenciaCosif_" + informacoesComuns.getReg0000().getCnpj() + "_IBGE_" + informacoesComuns.getReg0000().getCodigoMunicipal();
		// criar reads nomeArquivo and nomePDFRelatorio, so this call must stay after all three
		// assignments.
		criar();
	}
	
	public PGCCCorrespondenciaCosifReport(AbstractModulo modulo) {
		super("PGCC e Correspondência COSIF\nRegistro 100");
		this.nomeArquivo = "";
		// The cast throws ClassCastException for any module that is not an InformacoesComuns.
		this.informacoesComuns = (InformacoesComuns) modulo;
	}

	private void criar(){
		Paragraph paragrafo = new Paragraph();
		ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		Protocolo protocolo = protocoloRepositorio.obterPorModulo(informacoesComuns);
		// Without a stored protocol, the header shows the file name passed to the constructor
		// instead.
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
		tabela.setColunas(new String[]{"Subtítulo-PGCC", "Conta Superior-PGCC", "Conta COSIF", "Cod.DES-IF"});
		// Equal base dimensions make the four code columns the same width.
		tabela.setDimensoesDeBaseDasColunas(7f, 7f, 7f, 7f);
		for (Reg0100 reg0100 : informacoesComuns.getListReg0100()){
			// The COSIF column is read through getContaCosif().getConta(), so each Reg0100 must
			// carry a ContaCosif object, or the call throws NullPointerException.
			tabela.adicionaLinha(new String[]{reg0100.getConta(), reg0100.getContaSuperior(), 
					reg0100.getContaCosif().getConta(), reg0100.getCodigoDesif()});
		}
		addElement(tabela.getPdfPTable());
		// gerarRelatorio runs once the header and full table are added; save then writes under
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
		cabecalho.add("Conta Superior-PGCC");
		cabecalho.add("Conta COSIF");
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
			linha.add(reg0100.getContaSuperior());
			// Same nested read as the PDF table; a Reg0100 whose getContaCosif() returns null
			// would throw here.
			linha.add(reg0100.getContaCosif().getConta());
			linha.add(reg0100.getCodigoDesif());
			relatorio.add(linha);
		}
		return relatorio.write();
	}
}
