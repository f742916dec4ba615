/*
 * Builds the report of an InformacoesComuns module's institution service tariffs (Reg0200), both
 * as a PDF through the Report base class and as CSV text through criarPlanilha. The two-argument
 * constructor fills and saves the PDF immediately via criar; the one-argument constructor only
 * stores the module and an empty file name. Each output resolves ProtocoloRepositorio through
 * InjecaoDeDependencia to find the module's Protocolo, and reads CNPJ and name from the module's
 * Reg0000.
 */
package br.com.dalritec.desif.dominio.relatorios.informacoescomuns;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.protocolos.ProtocoloRepositorio;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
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

public class TarifasDeServicosDaInstituicaoReport extends Report implements RelatorioPlanilha{
	private InformacoesComuns informacoesComuns;
	/**
	 * Only shown in the PDF header when the module has no protocol.
	 */
	private String nomeArquivo;
	
	public TarifasDeServicosDaInstituicaoReport(AbstractModulo modulo, String nomeArquivo){
		super("Tarifas de Serviços da Instituição\nRegistro 200");
		// The cast throws ClassCastException if the module is not an InformacoesComuns.
		informacoesComuns = (InformacoesComuns) modulo;
		this.nomeArquivo = nomeArquivo;
		// Runs after nomeArquivo is set because criar may print it.
		this.criar();
	}
	
	public TarifasDeServicosDaInstituicaoReport(AbstractModulo modulo){
		super("Tarifas de Serviços da Instituição\nRegistro 200");
		informacoesComuns = (InformacoesComuns) modulo;
		// No call to criar here, so the PDF header and table are never added by this constructor.
		this.nomeArquivo = "";
	}
	
	private void criar(){
		Paragraph paragrafo = new Paragraph();
		ProtocoloRepositorio protocoloRepositorio = InjecaoDeDependencia.resolver(ProtocoloRepositorio.class);
		Protocolo protocolo = protocoloRepositorio.obterPorModulo(informacoesComuns);
		// Without a protocol the header falls back to the file name; with one it shows the
		// protocol number.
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
		tabela.setColunas(new String[]{"Subtítulo-PGCC", "Cod.Tarifa", "Descrição da Tarifa"});
		// Relative widths: the description takes 25 of 35 parts.
		tabela.setDimensoesDeBaseDasColunas(5,5,25);
		// One table row per Reg0200 in list order; an empty list yields just the header.
		for (Reg0200 r: informacoesComuns.getListReg0200()) {
			tabela.adicionaLinha(new String[]{r.getCodigoSubtitulo(), r.getCodigoTarifaInstituicao(), r.getDescricaoTarifa()});
		}
		addElement(tabela.getPdfPTable());

		gerarRelatorio();
		// Unlike the Reg0300 report, the saved name carries only the CNPJ, e.g.
		// "TarifasDeServicosDaInstituicao_12345678" for CNPJ 12345678.
		save("TarifasDeServicosDaInstituicao_"+informacoesComuns.getReg0000().getCnpj());
	}

	/**
	 * Reads the base class stream; it holds nothing added by this class unless the two-argument
	 * constructor ran criar.
	 */
	public byte[] buildInMemory(){
		return super.getStream().toByteArray();
	}

	/**
	 * Header plus one line per Reg0200; protocol, CNPJ and name are repeated on every line.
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
		cabecalho.add("Codigo Tarifa");
		cabecalho.add("Descricao Tarifa");
		relatorio.add(cabecalho);
		for (Reg0200 r : informacoesComuns.getListReg0200()) {
			CSVElement linha = new CSVElement();
			// Missing protocol becomes an empty first cell so each line keeps six columns.
			if (protocolo != null) {
				linha.add(protocolo.getNumero());
			}else {
				linha.add("");
			}
			linha.add(informacoesComuns.getReg0000().getCnpj());
			linha.add(informacoesComuns.getReg0000().getNome());
			
			linha.add(r.getCodigoSubtitulo());
			linha.add(r.getCodigoTarifaInstituicao());
			linha.add(r.getDescricaoTarifa());
			relatorio.add(linha);
		}

		return relatorio.write();
	}

}
