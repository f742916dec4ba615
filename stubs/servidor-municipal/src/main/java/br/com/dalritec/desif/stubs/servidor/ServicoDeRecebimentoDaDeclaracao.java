// Stand-in for the municipal DES-IF server: its SOAP service receiving signed declarations.
package br.com.dalritec.desif.stubs.servidor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracao;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.planos.Plain0000;
import br.com.dalritec.desif.dominio.registros.planos.Plain1000;
import br.com.dalritec.desif.dominio.registros.planos.conversores.ConversorDeLinhaEmRegistroPlano;
import br.com.dalritec.desif.infra.certificados.AssinadorDigital;
import br.com.dalritec.desif.stubs.servidor.ws.Conteudo;
import br.com.dalritec.desif.stubs.servidor.ws.Mensagem;
import br.com.dalritec.desif.stubs.servidor.ws.Municipio;
import br.com.dalritec.desif.stubs.servidor.ws.Protocolo;
import br.com.dalritec.desif.stubs.servidor.ws.Reg0000;
import br.com.dalritec.desif.stubs.servidor.ws.Requisicao;
import br.com.dalritec.desif.stubs.servidor.ws.Resposta;

/**
 * Receives a signed declaration: checks the municipality and, where it demands one, the taxpayer's
 * login; opens the signed zip and verifies its signature; reads the declaration's header (the 0000
 * line, or the 1000 lines of a DP file). It answers a numbered protocol, or messages with comErro.
 * The version operations answer the versions set for the municipality.
 */
@WebService(targetNamespace = ServicoDeRecebimentoDaDeclaracao.NS, name = "ServicoDeRecebimentoDaDeclaracao",
		serviceName = "ServicoDeRecebimentoDaDeclaracaoService", portName = "ServicoDeRecebimentoDaDeclaracaoPort")
public class ServicoDeRecebimentoDaDeclaracao {

	static final String NS = "http://ws.aplicacao.servidor.desif.dalritec.com.br/";

	private final Properties configuracao;

	public ServicoDeRecebimentoDaDeclaracao(Properties configuracao) {
		this.configuracao = configuracao;
	}

	@WebMethod
	@WebResult(targetNamespace = "")
	public String retornarVersaoDoClienteDESIFDoMunicipio(@WebParam(name = "codigoIBGE", targetNamespace = "") String codigoIBGE) {
		return versao(codigoIBGE, "cliente");
	}

	@WebMethod
	@WebResult(targetNamespace = "")
	public String retornarVersaoABRASAFDoMunicipio(@WebParam(name = "codigoIBGE", targetNamespace = "") String codigoIBGE) {
		return versao(codigoIBGE, "abrasf");
	}

	@WebMethod
	@WebResult(targetNamespace = "")
	public Resposta enviarArquivoDaDeclaracao(@WebParam(name = "requisicao", targetNamespace = "") Requisicao requisicao) {
		Map<String, Object> valores = new HashMap<>();
		for (Conteudo conteudo : requisicao.conteudos) {
			valores.put(conteudo.identificador, conteudo.valor);
		}
		String codigoIbge = (String) valores.get("codigoIbge");
		String nomeMunicipio = municipio(codigoIbge, "nome");
		if (nomeMunicipio == null) {
			return recusa("DS001", "Município " + codigoIbge + " não atendido por este servidor. ",
					"Confira o município configurado no cliente.");
		}
		String login = municipio(codigoIbge, "login");
		if (login != null && !login.isEmpty() && !(login.equals(valores.get("loginDoContribuinteWebIss"))
				&& municipio(codigoIbge, "senha").equals(valores.get("senhaDoContribuinteWebIss")))) {
			return recusa("DS002", "Login ou senha do contribuinte inválidos. ", "Informe o login e a senha do WebISS.");
		}
		if (!(valores.get("arquivoDeclaracaoAssinado") instanceof byte[])) {
			return recusa("DS003", "Arquivo da declaração não recebido. ", "Envie o arquivo assinado.");
		}

		List<String> linhas;
		try {
			linhas = abrirArquivoAssinado((byte[]) valores.get("arquivoDeclaracaoAssinado"));
		} catch (Exception e) {
			return recusa("DS004", "Assinatura digital do arquivo inválida: " + e.getMessage() + ". ",
					"Assine o arquivo validado com um certificado ICP-Brasil válido e envie-o sem alterações.");
		}

		Reg0000 reg0000;
		try {
			reg0000 = lerCabecalho(linhas, codigoIbge);
		} catch (Exception e) {
			return recusa("DS005", "Cabeçalho da declaração ilegível. ", "Envie um arquivo validado pelo cliente DES-IF.");
		}
		if (reg0000 == null) {
			return recusa("DS006", "A declaração não é do município " + codigoIbge + ". ", "Envie a declaração ao município dela.");
		}

		Protocolo protocolo = new Protocolo();
		protocolo.numero = new br.com.dalritec.desif.dominio.protocolos.Protocolo().getNumero();
		protocolo.data = new Date();
		protocolo.status = "RECEBIDO";
		protocolo.tipoModuloEnum = reg0000.moduloDeclaracao;
		protocolo.descricao = "Declaração " + TipoModuloEnum.valueOf(reg0000.moduloDeclaracao).getName() + " recebida";
		protocolo.municipio = new Municipio();
		protocolo.municipio.codigoMunicipal = codigoIbge;
		protocolo.municipio.nome = nomeMunicipio;
		protocolo.municipio.uf = municipio(codigoIbge, "uf");
		if ("RETIFICADORA".equals(reg0000.tipoDeclaracao)) {
			protocolo.protocoloRetificado = new Protocolo();
			protocolo.protocoloRetificado.numero = reg0000.protocoloDeclaracaoAnterior;
		}

		Resposta resposta = new Resposta();
		resposta.protocolo = protocolo;
		resposta.reg0000 = reg0000;
		return resposta;
	}

	private String municipio(String codigoIbge, String chave) {
		return configuracao.getProperty("municipio." + codigoIbge + "." + chave);
	}

	private String versao(String codigoIbge, String tipo) {
		String versao = municipio(codigoIbge, "versao." + tipo);
		return versao != null ? versao : "Município " + codigoIbge + " não atendido por este servidor.";
	}

	/** The lines of the declaration inside the signed zip, once its signature is verified. */
	private static List<String> abrirArquivoAssinado(byte[] arquivo) throws Exception {
		File zip = File.createTempFile("declaracao", ".zip");
		File declaracao = null;
		try {
			Files.write(zip.toPath(), arquivo);
			declaracao = new AssinadorDigital().obterArquivoDaDeclaracao(zip);
			String texto = new String(Files.readAllBytes(declaracao.toPath()), StandardCharsets.UTF_8);
			return List.of(texto.replace("\uFEFF", "").split("\r?\n"));
		} finally {
			zip.delete();
			if (declaracao != null) {
				declaracao.delete();
			}
		}
	}

	/**
	 * The header of the 0000 line, or, for a DP file, the CNPJ and the span of the entries' dates of
	 * its 1000 lines. Null when the declaration names another municipality.
	 */
	private static Reg0000 lerCabecalho(List<String> linhas, String codigoIbge) throws Exception {
		Reg0000 reg0000 = new Reg0000();
		Object primeiro = ConversorDeLinhaEmRegistroPlano.execute(linhas.get(0));
		if (primeiro instanceof Plain0000) {
			Plain0000 p = (Plain0000) primeiro;
			if (!codigoIbge.equals(p.getMunicipio().getValor())) {
				return null;
			}
			reg0000.cnpj = p.getCnpj().getValor();
			reg0000.nome = p.getNome().getValor();
			reg0000.anoMesInicioCompetencia = p.getAnoMesInicioCompetencia().getValor();
			reg0000.anoMesFimCompetencia = p.getAnoMesFimCompetencia().getValor();
			reg0000.moduloDeclaracao = TipoModuloEnum.convert(p.getModuloDeclaracao().getValor()).name();
			reg0000.tipoDeclaracao = TipoDeclaracao.convert(p.getTipoDeclaracao().getValor()).name();
			reg0000.protocoloDeclaracaoAnterior = p.getProtocoloDeclaracaoAnterior().getValor();
			reg0000.cnpjResponsavelRecolhimento = p.getCnpjResponsavelRecolhimento().getValor();
			reg0000.versaoDesif = p.getVersaoDesif().getValor();
		} else if (primeiro instanceof Plain1000) {
			for (String linha : linhas) {
				Plain1000 p = ConversorDeLinhaEmRegistroPlano.execute(linha);
				if (!codigoIbge.equals(p.getMunicipioPartidaLancamento().getValor())) {
					return null;
				}
				String competencia = p.getDataLancamento().getValor().substring(0, 6);
				if (reg0000.anoMesInicioCompetencia == null || competencia.compareTo(reg0000.anoMesInicioCompetencia) < 0) {
					reg0000.anoMesInicioCompetencia = competencia;
				}
				if (reg0000.anoMesFimCompetencia == null || competencia.compareTo(reg0000.anoMesFimCompetencia) > 0) {
					reg0000.anoMesFimCompetencia = competencia;
				}
				reg0000.cnpj = p.getCnpjPartidaLancamento().getValor().substring(0, 8);
			}
			reg0000.nome = "";
			reg0000.moduloDeclaracao = TipoModuloEnum.DP.name();
			reg0000.tipoDeclaracao = TipoDeclaracao.NORMAL.name();
		} else {
			throw new IllegalArgumentException("sem registro 0000 ou 1000");
		}
		return reg0000;
	}

	private static Resposta recusa(String codigo, String texto, String solucao) {
		Mensagem mensagem = new Mensagem();
		mensagem.codigo = codigo;
		mensagem.texto = texto;
		mensagem.motivo = "";
		mensagem.solucao = solucao;
		mensagem.tipo = "WEBSERVICE_DESIF_ERRO";
		Resposta resposta = new Resposta();
		resposta.comErro = true;
		resposta.mensagens.add(mensagem);
		return resposta;
	}
}
