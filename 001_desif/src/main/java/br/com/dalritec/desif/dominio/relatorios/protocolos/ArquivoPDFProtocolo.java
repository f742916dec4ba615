/*
 * Renders a single-page PDF receipt for a submitted Protocolo, headed with the municipality's
 * crest, name and details from ConfiguracaoMunicipio. The constructor sets those municipality
 * values and then calls criar, which writes one label paragraph with protocol number, declaration
 * type, rectified protocol, institution, CNPJ, municipality, status, send time and competence, and
 * saves it as "Protocolo_" plus the number.
 */
package br.com.dalritec.desif.dominio.relatorios.protocolos;

import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracao;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.protocolos.Protocolo;
import br.com.dalritec.desif.dominio.relatorios.utils.Report;
import br.com.dalritec.desif.dominio.relatorios.utils.TipoFonte;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.validation.Format;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;

public class ArquivoPDFProtocolo extends Report{
	private Protocolo protocolo;
	private ConfiguracaoMunicipio configuracaoMunicipio;
	public String nomeArquivo;
	
	public ArquivoPDFProtocolo(Protocolo protocolo, ConfiguracaoMunicipio configuracaoMunicipio){
		// The title takes the module type's name, so protocolo must be non-null with a type set.
		super("Protocolo do envio - "+protocolo.getTipoModuloEnum().getName());
		this.protocolo = protocolo;
		// For protocol number 2023001 the saved name is "Protocolo_2023001".
		nomeArquivo = "Protocolo_"+protocolo.getNumero();
		this.configuracaoMunicipio = configuracaoMunicipio;
		// Crest, municipality name and details are set before criar so they are in place when
		// gerarRelatorio and save run.
		setBrasao(this.configuracaoMunicipio.getBrasao());
		setNomeMunicipio(this.configuracaoMunicipio.getMunicipio().getNomeCompleto());
		setDetalhesMunicipio(this.configuracaoMunicipio.getDadosComplementares());
		criar();
	}
	
	private void criar(){
		Paragraph paragrafo = new Paragraph();
		paragrafo.add(new Phrase("Protocolo...........: "+protocolo.getNumero(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");

		TipoDeclaracao tipoDeclaracao = protocolo.getModulo().getReg0000().getTipoDeclaracao();
		// Only a RETIFICADORA declaration shows the rectified protocol's number, and for it
		// getProtocoloRetificado must be non-null; every other type shows "-".
		String protocoloRetificado = TipoDeclaracao.RETIFICADORA.equals(tipoDeclaracao) ? protocolo.getProtocoloRetificado().getNumero() : "-";
		paragrafo.add(new Phrase("Tipo Declaração.....: "+tipoDeclaracao, TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		
		paragrafo.add(new Phrase("Protocolo Retificado: "+protocoloRetificado, TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		
		paragrafo.add(new Phrase("Nome da Instituição.: "+protocolo.getModulo().getReg0000().getNome(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("CNPJ Raiz...........: "+protocolo.getModulo().getReg0000().getCnpj(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Municipio...........: "+protocolo.getMunicipio().getNome(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Status..............: "+protocolo.getStatus().getNome(), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		paragrafo.add(new Phrase("Data/hora de envio..: "+Format.toTimestamp(protocolo.getData()), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		// Competence is the end year-month of the declaration, formatted by
		// Util.getCompetenciaFormatada.
		paragrafo.add(new Phrase("Competência.........: "+Util.getCompetenciaFormatada(protocolo.getModulo().getReg0000().getAnoMesFimCompetencia()), TipoFonte.ETIQUETA.get()));
		paragrafo.add("\n");
		
		addElement(paragrafo);

		// Generation runs after the single paragraph is added, then the result is saved under
		// nomeArquivo.
		gerarRelatorio();
		save(nomeArquivo);
	}

}
