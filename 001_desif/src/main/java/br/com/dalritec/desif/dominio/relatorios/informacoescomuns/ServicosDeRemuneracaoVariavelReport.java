/*
 * Builds the report of an InformacoesComuns module's variable-remuneration service records
 * (Reg0300) in two forms: a PDF through the Report base class and a CSV text through
 * criarPlanilha. The two-argument constructor fills the PDF at once by calling criar, while the
 * one-argument constructor only sets fields. Both outputs look up the module's Protocolo in the
 * repository resolved by InjecaoDeDependencia, and both take CNPJ and name from the module's
 * Reg0000.
 */
package br.com.dalritec.desif.dominio.relatorios.informacoescomuns;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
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

public class ServicosDeRemuneracaoVariavelReport extends Report implements RelatorioPlanilha{
	private InformacoesComuns informacoesComuns;
	/**
	 * Public field that only reaches the output as the "Arquivo..:" label, and only when no
	 * protocol is found for the module.
	 */
	public String nomeArquivo;
	/**
	 * Name handed to save, built from CNPJ and municipal code; for CNPJ 12345678 and code 4205407
	 * it becomes "ServicosDeRemuneracaoVariavel_12345678_IBGE_4205407".
	 */
	private String nomePDFRelatorio;
	
	public ServicosDeRemuneracaoVariavelReport(AbstractModulo modulo, String nomeArquivo){
		super("Serviços de Remuneração Variável\nRegistro 300");
		// The cast throws ClassCastException for any other module subtype, and getReg0000 must be
		// non-null because the name is built from it right after.
		informacoesComuns = (InformacoesComuns) modulo;
		this.nomeArquivo = nomeArquivo;
		nomePDFRelatorio = "ServicosDeRemuneracaoVariavel_"+
				informacoesComuns.getReg0000().getCnpj()+"_IBGE_"+informacoesComuns.getReg0000().getCodigoMunicipal();
		// Called last because criar reads nomeArquivo and nomePDFRelatorio, which must already be
		// set.
		criar();
	}
	
	public ServicosDeRemuneracaoVariavelReport(AbstractModulo modulo){
		super("Serviços de Remuneração Variável\nRegistro 300");
		informacoesComuns = (InformacoesComuns) modulo;
		// This constructor never calls criar, so neither the header paragraph nor the table is
		// added here.
		nomeArquivo = "";
		nomePDFRelatorio = "ServicosDeRemuneracaoVariavel_"+
				informacoesComuns.getReg0000().getCnpj()+"_IBGE_"+informacoesComuns.getReg0000().getCodigoMunicipal();
	}
	
	private void criar(){
		Paragraph paragrafo = new Paragraph();
		
		ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		Protocolo protocolo = protocoloRepositorio.obterPorModulo(informacoesComuns);
		// The first header line is chosen by lookup result: with no protocol it shows the file
		// name, otherwise the protocol number.
		if (protocolo == null) {
			paragrafo.add( new Phrase("Arquivo..: "+nomeArquivo, TipoFonte.ETIQUETA.get()));
		} else {
			paragrafo.add( new Phrase("Protocolo: "+protocolo.getNumero(), TipoFonte.ETIQUETA.get()));
		}
		paragrafo.add("\n");
		paragrafo.add( new Phrase("CNPJ.....: "+ informacoesComuns.getReg0000().getCnpj(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add( new Phrase("Nome.....: "+ informacoesComuns.getReg0000().getNome(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		
		addElement(paragrafo);

		Tabela tabela = new Tabela();
		tabela.setCorDeFundoCabecalho(BaseColor.LIGHT_GRAY);
		tabela.setColunas(new String[]{"Subtítulo-PGCC", "Serviço de Remuneração", "Descrição Complementar"});
		// Relative widths, so the description column gets 65 of 82 parts of the table width.
		tabela.setDimensoesDeBaseDasColunas(8,9,65);
		// One row per Reg0300 in list order; an empty list leaves a table with only the header.
		for (Reg0300 reg0300: informacoesComuns.getListReg0300()) {
			tabela.adicionaLinha(new String[]{reg0300.getCodigoSubtitulo(), reg0300.getCodigoServicoRemuneravelVariavel(), reg0300.getDescricaoComplementarServico()});
		}
		addElement(tabela.getPdfPTable());

		// Runs only after the paragraph and table are added, then saves under nomePDFRelatorio.
		gerarRelatorio();
		save(nomePDFRelatorio);
	}

	/**
	 * Returns whatever the base class stream holds; after the one-argument constructor criar has
	 * not run, so nothing from this class was added.
	 */
	public byte[] buildInMemory(){
		return super.getStream().toByteArray();
	}

	/**
	 * Produces one header row plus one row per Reg0300, repeating protocol, CNPJ and name on each
	 * row so every line carries its institution.
	 */
	public String criarPlanilha(){
		ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		Protocolo protocolo = protocoloRepositorio.obterPorModulo(informacoesComuns);
		
		CSVFile relatorio = new CSVFile();
		relatorio.setPattern(CSVPattern.EXCEL);
		CSVElement cabecalho = new CSVElement();
		cabecalho.add("Protocolo");
		cabecalho.add("CNPJ");
		cabecalho.add("Razao Social");
		cabecalho.add("Subtitulo-PGCC");
		cabecalho.add("Servico de Remuneracao");
		cabecalho.add("Descricao Complementar");
		relatorio.add(cabecalho);
		
		for (Reg0300 reg0300 : informacoesComuns.getListReg0300()) {
			CSVElement linha = new CSVElement();
			// A blank cell keeps the six columns aligned when the module has no protocol.
			if (protocolo != null) {
				linha.add(protocolo.getNumero());
			}else {
				linha.add("");
			}
			linha.add(informacoesComuns.getReg0000().getCnpj());
			linha.add(informacoesComuns.getReg0000().getNome());
			linha.add(reg0300.getCodigoSubtitulo());
			linha.add(reg0300.getCodigoServicoRemuneravelVariavel());
			linha.add(reg0300.getDescricaoComplementarServico());
			relatorio.add(linha);
		}

		return relatorio.write();
	}

}
