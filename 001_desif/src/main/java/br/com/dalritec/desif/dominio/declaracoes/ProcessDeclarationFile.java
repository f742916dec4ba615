/*
 * Loads a declaration file and checks it in stages, collecting every problem as a RegistroPlano
 * message in one shared list. The stages are isValidFile (empty or encoding), isValidLayout
 * (per-line parsing and line numbering) and isValidStructure (module-specific validation), and
 * each appends to that list. isValidLayout also fills the parsed-record list and sets the module
 * type that the later stages read. criticar runs the three stages when no module type is set yet,
 * then hands the parsed records to an injected Analisador, so getModulo works only after criticar.
 */
package br.com.dalritec.desif.dominio.declaracoes;

import br.com.dalritec.desif.dominio.criticas.modulos.Analisador;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.planos.conversores.ConversorDeLinhaEmRegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.modulos.ValidateApuracaoIssqn;
import br.com.dalritec.desif.dominio.validacoes.modulos.ValidateDemonstrativoContabil;
import br.com.dalritec.desif.dominio.validacoes.modulos.ValidateDemonstrativoPartida;
import br.com.dalritec.desif.dominio.validacoes.modulos.ValidateInformacoesComuns;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.threads.Buffer;
import br.com.dalritec.desif.infra.utils.Util;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ProcessDeclarationFile {

	/**
	 * Lines of the file as loaded in the constructor; the first one has any leading byte order
	 * mark stripped.
	 */
	private List<String> lines;
	/**
	 * Accumulates messages from every stage; a declaration counts as valid only while this stays
	 * empty.
	 */
	private List<RegistroPlano> registrosPlanos;
	/**
	 * Records parsed from lines that raised no layout message; these are what the structure
	 * validators and the analyzer receive.
	 */
	private List<Plain> registros;
	/**
	 * Stays null until isValidLayout reads a 0000 or 1000 record, which is what lets criticar skip
	 * re-running the stages.
	 */
	private TipoModuloEnum tipoModulo;
	private String nameFile;
	private Analisador analisador;
	private boolean isValidDeclaration;
	private int size;
	
	private static final char BOM = '\uFEFF';


	public ProcessDeclarationFile(String arquivo) {

		this.nameFile = arquivo;

		lines = Util.carregarArquivo(arquivo);
		// Remove o BOM do inicio da primeira linha
		if (!lines.isEmpty()) {
			String primeiraLinha = lines.get(0);
			if (!primeiraLinha.isEmpty() && primeiraLinha.charAt(0) == BOM) {
				primeiraLinha = primeiraLinha.substring(1, primeiraLinha.length());
				lines.set(0, primeiraLinha);
			}
		}
		// The count is taken after loading, so it reflects the physical line count even if later
		// stages reject lines.
		this.size = this.lines.size();

		this.registrosPlanos = new ArrayList<>();
		this.registros = new ArrayList<>();
		this.isValidDeclaration = false;
	}

	/**
	 * Valida o arquivo: se não está vazio e se está codificado em UTF-8.
	 * 
	 * @return boolean
	 * @throws UnsupportedEncodingException
	 */
	public boolean isValidFile() throws UnsupportedEncodingException {

		boolean result = false;
		List<MensagemPlano> listMessages = new ArrayList<>();

		// Both the empty-file and the encoding messages go into one untyped record.
		RegistroPlano registroPlano = new RegistroPlano();

		// Arquivo vazio
		if (lines.isEmpty()) {
			listMessages.add(new MensagemPlano(CodigoMensagem.EG018));
		}

		/**
		 * valida o arquivo quanto a codificacao UTF-8
		 */
		List<MensagemPlano> validaUTF8 = ValidateUtil.validaErroEg019(this.nameFile);
		if (!validaUTF8.isEmpty()) {
			listMessages.addAll(validaUTF8);
		}

		if (!listMessages.isEmpty()) {
			registroPlano.addAllMensagem(listMessages);
			registrosPlanos.add(registroPlano);
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Valida o layout do arquivo declaração.
	 * 
	 * @return boolean
	 */

	public boolean isValidLayout() {

		int lineNumber = 1;
		List<MensagemPlano> listMessages = null;
		Plain registroAtual = null;
		TipoRegistro tipoRegistro = TipoRegistro.NENHUM;

		RegistroPlano registroPlano = new RegistroPlano(TipoRegistro.NENHUM, lineNumber);
		
		int quantidadeReg0000 = 0;
		int quantidadeReg1000 = 0;
		
		// Executa a verificação linha a linha do arquivo
		for (String line : lines) {

			// A fresh untyped record per line; it gets the real type only once the line parses, so
			// lines that fail still report their position.
			registroPlano = new RegistroPlano(TipoRegistro.NENHUM, lineNumber);

			try {

				listMessages = new ArrayList<>();
				// A line that still holds a CR or LF is reported as EG020 and is not parsed at
				// all.
				boolean eg020 = (line.indexOf('\r') > -1 || line.indexOf('\n') > -1);

				if (eg020) {
					listMessages.add(new MensagemPlano(CodigoMensagem.EG020));
				} else {

					// The limit of -1 keeps trailing empty fields, so "a|b|" yields 3 fields,
					// which matters for the EG014 column count check below.
					String[] fields = line.split("\\|", -1);

					try {

						registroAtual = ConversorDeLinhaEmRegistroPlano.execute(fields);
						tipoRegistro = TipoRegistro
								.convert(registroAtual.getRegistro().getValor());

						registroPlano = new RegistroPlano(tipoRegistro, lineNumber);

						// Each 0000 record sets the module from its moduloDeclaracao field and
						// each 1000 record sets DP, so the last such record read decides the
						// module.
						if (tipoRegistro.equals(TipoRegistro.REG_0000)) {
							tipoModulo = TipoModuloEnum.convert(registroAtual.getCampo("moduloDeclaracao").getValor());
							// The count is raised before the comparison, so the first 0000 record
							// passes and each later one gets ED037.
							if(++quantidadeReg0000 > 1) {
								listMessages.add(new MensagemPlano(new Campo("registro", registroAtual.getTipoRegistro()), CodigoMensagem.ED037));
							}
						} else if (tipoRegistro.equals(TipoRegistro.REG_1000)) {
							tipoModulo = TipoModuloEnum.DP;
							quantidadeReg1000++;
						}

						boolean eg014 = (registroAtual.getNumeroColunasRegistro() != fields.length);

						if (eg014) {
							listMessages.add(new MensagemPlano(CodigoMensagem.EG014));
						}

						String regLineNumber = registroAtual.getNumLinha().getValor();

						// EG009 flags a line-number field longer than 6 characters, e.g.
						// "1234567"; the numeric checks below still run.
						if (regLineNumber.length() > 6) {
							listMessages.add(new MensagemPlano
									(new Campo("numLinha", registroAtual.getNumLinha().getValor()), CodigoMensagem.EG009));
						}

						boolean eg013 = !Validator.isNumber(regLineNumber);

						if (eg013) {
							listMessages.add(new MensagemPlano
									(new Campo("numLinha", registroAtual.getNumLinha().getValor()), CodigoMensagem.EG013));
						} else {
							// Line numbers count from 1 by position, so the third line must carry
							// "3" or it gets EG003.
							boolean eg003 = (Convert.toInteger(regLineNumber) != lineNumber);

							if (eg003) {
								listMessages.add(new MensagemPlano(new Campo("numLinha",registroAtual.getNumLinha().getValor()), 
										CodigoMensagem.EG003));
							}

						}
					} catch (Exception ex) {

						// Any failure while converting or reading the fields is reported as EG012
						// for this line, and the scan goes on.
						listMessages.add(new MensagemPlano(CodigoMensagem.EG012));

						Logger.error("[ConversorDeLinhaEmRegistroPlano] ERRO: ", ex, " Linha: ", line);
					}

				}

				// A line is either reported with its messages or kept as a parsed record, never
				// both.
				if (!listMessages.isEmpty()) {
					registroPlano.addAllMensagem(listMessages);
					registrosPlanos.add(registroPlano);
				} else {
					registros.add(registroAtual);
				}

			} catch (Exception e) {

				// Any other failure ends the scan at once with false; messages added for earlier
				// lines stay in the list.
				Logger.error(e, "ProcessDeclarationFile error");
				
				return false;
			}

			lineNumber++;
		}
		
		// ED035 is added when there is no 0000 record and not every line is a 1000 record; three
		// lines that are all 1000 records pass, and so does an empty file (0 equals 0).
		if(quantidadeReg1000 != lines.size() && quantidadeReg0000 == 0) {
			listMessages = new ArrayList<>();
			listMessages.add(new MensagemPlano(CodigoMensagem.ED035));
			RegistroPlano rg = new RegistroPlano();
			rg.addAllMensagem(listMessages);
			registrosPlanos.add(rg);
		}

		// The result also counts messages from isValidFile, since the list is shared.
		return registrosPlanos.isEmpty();
	}

	/**
	 * Valida a estrutura do arquivo, tanto cabecalho quanto detalhe.
	 * 
	 * @throws Exception 
	 */
	public boolean isValidStructure() throws Exception {
		// Only one validator runs, chosen by the module type; a null or other type adds nothing.
		if (TipoModuloEnum.IC.equals(tipoModulo)) {
			registrosPlanos.addAll(ValidateInformacoesComuns.validate(registros));
		}

		if (TipoModuloEnum.AM.equals(tipoModulo)) {
			registrosPlanos.addAll(ValidateApuracaoIssqn.validate(registros));
		}

		if (TipoModuloEnum.DC.equals(tipoModulo)) {
			registrosPlanos.addAll(ValidateDemonstrativoContabil.validate(registros));
		}

		if (TipoModuloEnum.DP.equals(tipoModulo)) {
			registrosPlanos.addAll( new ValidateDemonstrativoPartida().validate(registros));
		}

		return registrosPlanos.isEmpty();
	}

	public void criticar() {
		this.criticar(null);
	}

	/**
	 *
	 * Critica a declaração
	 * @param progress 
	 */
	public void criticar(Buffer progress) {

		try {

			// The stages run whatever their results are, and the analyzer runs even after they
			// report errors.
			if (tipoModulo == null) {
				this.isValidFile();
				this.isValidLayout();
				this.isValidStructure();
			}
	
			// The analyzer is kept in a field because getModulo reads it afterwards.
			analisador = InjecaoDeDependencia.resolver(Analisador.class);
			analisador.executar(registros, tipoModulo, progress);
			
			// The declaration is valid only when neither the analyzer nor an earlier stage added
			// messages.
			if (!analisador.getResultadoAnalise().isEmpty()) {
				registrosPlanos.addAll(analisador.getResultadoAnalise());
				isValidDeclaration = false;
			} else {		
				// With no analyzer messages, validity still depends on the messages from earlier
				// stages.
				isValidDeclaration = registrosPlanos.isEmpty();
			}
			
		}  catch (InterruptedException e) {
			Logger.error("[ParserArquivoDeclaracao criticar]", e);
		} catch (Exception e1) {
			Logger.error("[ParserArquivoDeclaracao criticar]", e1);
		}

	}

	public boolean isValidDeclaration() {
		return isValidDeclaration;
	}

	public String getFileName() {
		return nameFile;
	}

	public List<RegistroPlano> getMensagens() {
		return registrosPlanos;
	}

	/**
	 * The analyzer is set only by criticar, so this must be called after it.
	 */
	public AbstractModulo getModulo() {
		return analisador.getModulo();
	}

	public TipoModuloEnum getTipoModulo() {
		return tipoModulo;
	}

	public int size() {
		return size;
	}

}
