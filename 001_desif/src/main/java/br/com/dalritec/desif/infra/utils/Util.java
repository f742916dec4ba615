package br.com.dalritec.desif.infra.utils;

import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoValores;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.util.Pair;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.text.Normalizer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import javax.swing.text.MaskFormatter;

public class Util {

	/**
	 * Carrega o arquivo, que será comparado na filtragem, em uma lista de String item
	 * 
	 * @param arquivo caminho do arquivo
	 * @return itens do arquivo em uma lista de String
	 */
	public static List<String> carregarArquivo(String arquivo) {
		// Each line has its diacritics removed. Lines read before an IOException are kept; a
		// missing file gives an empty list.
		List<String> result = new ArrayList<String>();
		try (BufferedReader myBuffer = new BufferedReader(new InputStreamReader(new FileInputStream(arquivo), "UTF-8"))) {
			while (myBuffer.ready()) {
				String linha = myBuffer.readLine();
				result.add(Util.removerAcentosECaracteresInvalidos(linha));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Accepts only "AAAAMM" with a month from 1 to 12 and a year from 2000 to 2030; anything else
	 * gives null. Example: "202403" gives 1 March 2024, with month index 2. A null argument throws
	 * at isEmpty().
	 */
	public static Calendar convertCompetencia(String anoMes) {
		Calendar resultado = null;
		if (!anoMes.isEmpty()) {
			try {
				int mes;
				int ano;
				// recebe uma data no formato AAAAMM
				if (!anoMes.isEmpty() && anoMes.length() == 6) {
					ano = Integer.parseInt(anoMes.substring(0, 4));
					mes = Integer.parseInt(anoMes.substring(4, 6));
					if ((mes <= 12 && mes >= 1) && (ano >= 2000 && ano <= 2030)) {
						resultado = new GregorianCalendar(ano, mes - 1, 1);
					}
				}
			} catch (Exception e) {
				Logger.error("[Util.convertCompetencia()] Erro na conversão para competência válida: ", anoMes);
			}
		}
		return resultado;
	}

	public static List<Pair<String, BigDecimal>> converterMultivalorado(String campoMultivalor) {
		Pair<String, BigDecimal> item = new Pair<String, BigDecimal>();
		List<Pair<String, BigDecimal>> lista = new ArrayList<Pair<String, BigDecimal>>();

		// REGRAS:
		// Os itens são separados pelo caractere '§'. Os códigos são separados dos valores pelo
		// caractere '£'. Como os separadores são usados em expressões regulares, é inserida a
		// barra invertida para que sejam tratados como literais.

		// O PRIMEIRO 'split(...)' ocorre em função do '§'.
		String[] tupla = campoMultivalor.split("\\§", -1);
		// Example: "01£10.5§02£3" gives [("01", 10.5), ("02", 3)]. An item without '£' is skipped,
		// and parts after the second are ignored.
		for (int i = 0; i < tupla.length; i++) {
			// O SEGUNDO 'split(...)' ocorre em função do '£'.
			String[] itemTupla = tupla[i].split("\\£", -1);
			// Executar o SPLIT sobre um 'String.EMPTY' resultará em um array de tamanho 1.
			if (itemTupla.length > 1) {
				// O item tem que possuir o 'código' e o 'valor' para ser adicionado. Obrigatórios.
				item = new Pair<String, BigDecimal>(itemTupla[0], Convert.toBigDecimal(itemTupla[1]));
				lista.add(item);
			}
		}
		return lista;
	}

	public static boolean isValidUTF8_EmAnalise_PoisFuncionaSomenteJava7(String arquivo) {
		boolean result = false;
		try {
			byte bytes[];
			try (FileInputStream fis = new FileInputStream(arquivo)) {
				bytes = Convert.toBytes(fis);
			}
			CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
			decoder.onMalformedInput(CodingErrorAction.REPORT);
			decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
			decoder.decode(ByteBuffer.wrap(bytes));
			// Only logs when the first byte is not a digit; the result is still true. An empty
			// file fails here and gives false through the generic catch.
			if(!Character.isDigit(bytes[0])){
			Logger.error("[EG019]-Arquivo não é UTF-8 ou é UTF-8 BOM.");
			}
			result = true;
		} catch (CharacterCodingException e) {
			Logger.error("[EG019]-Arquivo não é UTF-8 ou é UTF-8 BOM.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isValidUTF8(String arquivo) {
		boolean result = false;
		try {
			byte[] bytes;
			try (FileInputStream fis = new FileInputStream(arquivo)) {
				bytes = Convert.toBytes(fis);
			}
			Map<String, Charset> map = Charset.availableCharsets();
			Charset charset = map.get("UTF-8");
			// A new decoder reports malformed input by default, so invalid UTF-8 throws. A UTF-8
			// BOM is valid UTF-8 and passes.
			CharsetDecoder decoder = charset.newDecoder();
			// Tenta decodificar os bytes.
			decoder.decode(ByteBuffer.wrap(bytes));
			result = true;
		} catch (Exception e) {
			// Arquivo não reconhecido como UTF-8.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * NFKD also splits compatibility characters, for example "ﬁ" becomes "fi". Only combining
	 * marks are removed; other symbols stay.
	 */
	public static String removerAcentosECaracteresInvalidos(String acentuada) {
		// Usa a decomposição "NFKD" e, em seguida, a expressão regular para remoção das marcas diacríticas.
		return Normalizer.normalize(acentuada, Normalizer.Form.NFKD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	public static Boolean isValoresIguais(BigDecimal valor1, BigDecimal valor2, TipoArredondamentoValores tipoArredondamento) {
		if (tipoArredondamento.equals(TipoArredondamentoValores.TRUNCADO)) {
			// (Truncado) Compara somente até a 2ª casa decimal, descartando as demais
			return TruncateDecimal(valor1).compareTo(Util.TruncateDecimal(valor2)) == 0;
		} else {
			// With HALF_UP, 1.005 and 1.01 compare equal, while the truncated mode turns 1.005
			// into 1.00. compareTo ignores scale, so 1.0 equals 1.00.
			return valor1.setScale(2, RoundingMode.HALF_UP).compareTo(valor2.setScale(2, RoundingMode.HALF_UP)) == 0;
		}
	}

	/**
	 * Formata a competência no padrão AAAA/MM; retorna vazio se inválida
	 */
	public static String getCompetenciaFormatada(String competencia) {
		String result = "";
		if (Validator.isValid(competencia)) {
			try {
				// para conviver com competencias antigas sem a '/'
				competencia = competencia.replaceAll("/", "");

				// valida a competencia
				MaskFormatter mf = new MaskFormatter("AAAA/AA");
				// The value is stored without '/', and the formatter inserts it: "202403" gives
				// "2024/03". A value the mask rejects gives "".
				mf.setValueContainsLiteralCharacters(false);
				result = mf.valueToString(competencia);
			} catch (ParseException e) {
				result = "";
			}
		}
		return result;
	}

	/**
	 * Cuts to two decimals without rounding, towards zero. Examples: 12.349 gives 12.34 and -1.239
	 * gives -1.23. The value passes through double and its text form.
	 */
	public static BigDecimal TruncateDecimal(BigDecimal valor) {

		double result = valor.doubleValue();
		int digitos = 2;
		String arg = BigDecimal.valueOf(result).toPlainString();
		int idx = arg.indexOf('.');
		if (idx != -1) {
			// Cuts only when there are at least two digits after the point; "12.3" stays as it is.
			if (arg.length() > idx + digitos) {
				arg = arg.substring(0, idx + digitos + 1);
				result = Double.parseDouble(arg);
			}

		}
		return BigDecimal.valueOf(result);
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory. Failed
	 * deletions are silently ignored.
	 */
	public static void apagarArquivo(File file) {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				File[] lista = file.listFiles();
				for (File arquivo : lista) {
					apagarArquivo(arquivo);
				}
				file.delete();
			} else {
				file.delete();
			}
		}
	}

}
