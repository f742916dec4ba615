/*
 * Builds a PDF report of a municipality configuration and saves it inside the constructor. The
 * constructor passes the title to Report, sets the coat of arms, full name and details, derives
 * the file name, and then calls criar. criar adds a paragraph of settings, then a table of the
 * municipal taxes sorted by DES-IF code, and finishes with gerarRelatorio and save.
 * configuracaoMunicipio and its municipality are used at once, so both must be non-null.
 */
package br.com.dalritec.desif.dominio.relatorios;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.dominio.relatorios.utils.Report;
import br.com.dalritec.desif.dominio.relatorios.utils.Tabela;
import br.com.dalritec.desif.dominio.relatorios.utils.TipoFonte;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

import java.util.Collections;
import java.util.List;

public class ConfiguracaoMunicipioReport extends Report {

	/**
	 * Set before criar runs, because criar reads every printed value from it.
	 */
	private ConfiguracaoMunicipio configuracaoMunicipio;

	private String nomePDFRelatorio;
	


	public ConfiguracaoMunicipioReport(ConfiguracaoMunicipio configuracaoMunicipio) {
		super("Configuração do Município");
		
		this.configuracaoMunicipio = configuracaoMunicipio;
		
		setBrasao(configuracaoMunicipio.getBrasao());
		
		String nomeMunicipio = "";
		nomeMunicipio = configuracaoMunicipio.getMunicipio().getNomeCompleto();
		setNomeMunicipio(nomeMunicipio);
		
		setDetalhesMunicipio(configuracaoMunicipio.getDadosComplementares());
		
		// A municipality named "Alfa" with municipal code "1234567" gives
		// "ConfiguracaoMunicipio_Alfa_IBGE_1234567".
		nomePDFRelatorio = "ConfiguracaoMunicipio_"+this.configuracaoMunicipio.getMunicipio().getNome()+"_IBGE_"+this.configuracaoMunicipio.getMunicipio().getCodigoMunicipal();
		
		// Must come last, since it reads the fields set above and ends by generating and saving
		// the PDF.
		criar();
	}

	private void criar() {
		Paragraph paragrafo = null;
		paragrafo = new Paragraph();
		paragrafo.add(new Phrase("Município..................: "
						+ configuracaoMunicipio.getMunicipio().getNome() + "/"
						+ configuracaoMunicipio.getMunicipio().getUf(),
						TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Código IBGE................: "
				+ configuracaoMunicipio.getMunicipio().getCodigoMunicipal(),TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Versão do modelo conceitual: "
				+ configuracaoMunicipio.getVersaoABRASF(),TipoFonte.ETIQUETA.get()));	
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Tipo de consolidação.......: "
				+ configuracaoMunicipio.getTipoConsolidacao().getNome(),TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Tipo de arredondamento.....: "
				+ configuracaoMunicipio.getTipoArredondamentoValores()
						.getNome(),TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Código de dependência......: "
				+ configuracaoMunicipio.getTipoInscricaoMunicipal().getNome(),TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		// Group 7 is always listed, and " e 8 Despesas" is added only when
		// isIndicaExigenciaGrupo8Cosif is true.
		paragrafo.add(new Phrase("Grupos de contas exigidos no registro 0100 - Plano Geral de Contas Comentado (PGCC)...:  7 Receitas"+(configuracaoMunicipio.isIndicaExigenciaGrupo8Cosif()?" e 8 Despesas":""),TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add("\n");
		addElement(paragrafo);

		String codigo116 = "";
		
		Tabela tabela = new Tabela();
		tabela.setCorDeFundoCabecalho(BaseColor.LIGHT_GRAY);
		tabela.setColunas(new String[] { "Cód.Município",
				"Cód.DES-IF", "LC-116", "Descrição", "Alíquota",
				"Início Vigência" });
		// Descrição gets 23 of the 42 base units and the other columns share the rest.
		tabela.setDimensoesDeBaseDasColunas(5, 5, 3, 23, 3, 3);
		List<TributacaoMunicipio> listaTributacaoMunicipio = configuracaoMunicipio
				.getTributosDoMunicipio();
		// Sorts the returned list in place by DES-IF code, so the table rows appear in that order.
		Collections.sort(listaTributacaoMunicipio, new TributacaoMunicipioListComparator());
		for (TributacaoMunicipio tributo :listaTributacaoMunicipio) {
			
			// Reset for each tax so that no code carries over from the previous row.
			codigo116 = "";
			// When the alternative-service flag is off, the regular service code is used; when it
			// is on, the alternative code is used if one exists, otherwise the regular code.
			if (!configuracaoMunicipio.getIndicaServicoAlternativo()){
				codigo116 = tributo.getTributacao().getServico().getCodigo();
			}else{
				if (tributo.getTributacao().getServicoAlternativo() != null){
					codigo116 = tributo.getTributacao().getServicoAlternativo().getCodigo();
				}else{
					codigo116 = tributo.getTributacao().getServico().getCodigo();
				}
			}
			// The int array holds one value per column: 0 for Descrição and 1 for every other
			// column.
			tabela.adicionaLinha(new String[] {
					tributo.getCodigoTributacao(),
					tributo.getTributacao().getCodigoDesif(),					
					codigo116,
					tributo.getTributacao().getDescricao(),
					tributo.getAliquotaTributacaoMunicipio().toString(),
					tributo.getAnoMesInicioVigencia() },
					new int[] { 1, 1, 1, 0, 1, 1 });
		}
		addElement(tabela.getPdfPTable());

		// The document is generated first and only then saved under the name built in the
		// constructor.
		gerarRelatorio();
		save(nomePDFRelatorio);
	}
}
