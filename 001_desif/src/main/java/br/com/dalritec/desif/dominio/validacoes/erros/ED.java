/*
 * Stateless checks for the declaration header and the institution data, one static method per
 * error code. Each method returns its own code when an input fails isValid or breaks the rule tied
 * to the declaration module, consolidation type, declaration type or competence dates, and
 * CodigoMensagem.NENHUM otherwise. Several checks come in complementary pairs, so a caller runs
 * them side by side: ED024/ED026, ED013/ED051 and ED044/ED049.
 */
package br.com.dalritec.desif.dominio.validacoes.erros;

import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoValores;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.declaracoes.TipoDeclaracao;
import br.com.dalritec.desif.dominio.instituicoes.TipoDependencia;
import br.com.dalritec.desif.dominio.instituicoes.TipoInscricaoMunicipal;
import br.com.dalritec.desif.dominio.instituicoes.TipoSegmento;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;

import com.im.imjutil.config.Configurator;
import static com.im.imjutil.validation.Validator.isValid;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ED {

	private ED() {
	}

	public static CodigoMensagem ED003(TipoSegmento tipoInstituicao) {
		if (!isValid(tipoInstituicao)) {
			return CodigoMensagem.ED003;
		}
		// A segment that passes isValid but equals NENHUM is still rejected.
		if (TipoSegmento.NENHUM == tipoInstituicao) {
			return CodigoMensagem.ED003;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED004(String competencia) {
		// The regex accepts exactly six digits, so getCompetencia below never returns null here
		// and parseInt cannot fail.
		if (!isValid(competencia) || !competencia.matches("\\d{6}")) {
			return CodigoMensagem.ED004;
		}

		Calendar dtAtual = Calendar.getInstance();
		int decadaPassada = dtAtual.get(Calendar.YEAR) - 10;
		// The year may be at most ten years old: with the clock in year Y, a competence in year
		// Y-10 passes and one in Y-11 gives ED004.
		return getCompetencia(competencia).get(Calendar.YEAR) < decadaPassada ? CodigoMensagem.ED004
				: CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED005(Calendar competencia) {
		if (!isValid(competencia)) {
			return CodigoMensagem.ED005;
		}
		Calendar calendar = Calendar.getInstance();
		// The && binds tighter than the ||, so ED005 is returned for any competence later than
		// now, or for one in the current month of the current year; only past months pass.
		if (competencia.after(calendar) || competencia.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& competencia.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
			return CodigoMensagem.ED005;
		}
		return CodigoMensagem.NENHUM;
	}
	
	public static Calendar getCompetencia(String anoMes) {
		// Input shorter or longer than six characters gives null, and six non-digit characters
		// make parseInt throw. The month digits are reduced by one for the zero-based Calendar
		// month.
		if (!anoMes.isEmpty() && anoMes.length() == 6) {
			int ano = Integer.parseInt(anoMes.substring(0, 4));
			int mes = Integer.parseInt(anoMes.substring(4, 6));
			return new GregorianCalendar(ano, mes - 1, 1);
		}
		return null;
	}

	public static CodigoMensagem ED009(TipoInscricaoMunicipal tipoInscricaoMunicipal, String enderecoDependencia) {
		if (!isValid(tipoInscricaoMunicipal)) {
			return CodigoMensagem.ED009;
		} else if (tipoInscricaoMunicipal == TipoInscricaoMunicipal.CODIGO_INTERNO_INSTITUICAO
				&& !isValid(enderecoDependencia)) {
			return CodigoMensagem.ED009;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED012(TipoConsolidacao tipoConsolidacao) {
		if (!isValid(tipoConsolidacao)) {
			return CodigoMensagem.ED012;
		} else if (tipoConsolidacao == TipoConsolidacao.NENHUM) {
			return CodigoMensagem.ED012;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED013(TipoModuloEnum moduloDeclaracao, TipoConsolidacao tipoConsolidacao,
			String cnpjResponsavelRecolhimento) {
		if (!isValid(moduloDeclaracao, tipoConsolidacao)) {
			return CodigoMensagem.ED013;
		} else if (moduloDeclaracao == TipoModuloEnum.AM) {
			// In module AM, both institution-level consolidation types need a collecting CNPJ;
			// other modules and other types pass. ED051 covers the dependency-level types in the
			// opposite way.
			if (tipoConsolidacao == TipoConsolidacao.INSTITUICAO_ALIQUOTA
					|| tipoConsolidacao == TipoConsolidacao.INSTITUICAO_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF) {
				if (!isValid(cnpjResponsavelRecolhimento)) {
					return CodigoMensagem.ED013;
				}
			}
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED017(TipoDependencia tipoDependencia) {
		if (!isValid(tipoDependencia)) {
			return CodigoMensagem.ED017;
		} else if (tipoDependencia == TipoDependencia.NENHUM) {
			return CodigoMensagem.ED017;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED021(TipoConsolidacao tipoConsolidacao) {
		if (!isValid(tipoConsolidacao)) {
			return CodigoMensagem.ED021;
		}
		// The rule is inverted: only NENHUM passes, and any real consolidation type gives ED021.
		if (tipoConsolidacao != TipoConsolidacao.NENHUM) {
			return CodigoMensagem.ED021;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED022(TipoConsolidacao tipoConsolidacao, TipoConsolidacao tipoConsolidacaoMunicipio) {
		if (!isValid(tipoConsolidacao, tipoConsolidacaoMunicipio)) {
			return CodigoMensagem.ED022;
		} else if (!tipoConsolidacao.equals(tipoConsolidacaoMunicipio)) {
			return CodigoMensagem.ED022;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED023(TipoModuloEnum moduloDeclaracao, Calendar inicioCompetencia,
			Calendar fimCompetencia) {
		if (!isValid(moduloDeclaracao, fimCompetencia, inicioCompetencia)) {
			return CodigoMensagem.ED023;
		} else if (moduloDeclaracao == TipoModuloEnum.AM && fimCompetencia.compareTo(inicioCompetencia) != 0) {
			return CodigoMensagem.ED023;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED024(TipoDeclaracao tipoDeclaracao, String protocoloDeclaracaoAnterior) {
		if (!isValid(tipoDeclaracao)) {
			return CodigoMensagem.ED024;
		} else if (tipoDeclaracao == TipoDeclaracao.RETIFICADORA && !isValid(protocoloDeclaracaoAnterior)) {
			return CodigoMensagem.ED024;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED026(TipoDeclaracao tipoDeclaracao, String protocoloDeclaracaoAnterior) {
		if (!isValid(tipoDeclaracao)) {
			return CodigoMensagem.ED026;
		} else if (tipoDeclaracao != TipoDeclaracao.RETIFICADORA && isValid(protocoloDeclaracaoAnterior)) {
			return CodigoMensagem.ED026;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED029(int countRegistro0000) {
		// Zero or one 0000 record passes; two or more give ED029.
		if (countRegistro0000 > 1) {
			return CodigoMensagem.ED029;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED042(String version) {
		if (!isValid(version)) {
			return CodigoMensagem.ED042;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED043(String version) {
		if (!isValid(version)) {
			return CodigoMensagem.ED043;
		} else if (!version.equals(Configurator.get("model.version"))) {
			return CodigoMensagem.ED043;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED044(TipoModuloEnum moduloDeclaracao,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (!isValid(moduloDeclaracao, tipoArredondamentoValores)) {
			return CodigoMensagem.ED044;
		} else if (moduloDeclaracao == TipoModuloEnum.AM
				&& tipoArredondamentoValores == TipoArredondamentoValores.NENHUM) {
			return CodigoMensagem.ED044;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED046(TipoModuloEnum declaracaoModulo, TipoDeclaracao tipoDeclaracao) {
		if (isValid(declaracaoModulo)) {
			if (isValid(tipoDeclaracao)) {
				// Only module IC is limited to NORMAL declarations; an invalid module or
				// declaration type gives ED046 in every case.
				if (declaracaoModulo.equals(TipoModuloEnum.IC)) {
					if (!tipoDeclaracao.equals(TipoDeclaracao.NORMAL)) {
						return CodigoMensagem.ED046;
					}
				}
			} else {
				return CodigoMensagem.ED046;
			}
		} else {
			return CodigoMensagem.ED046;
		}

		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED048(TipoModuloEnum moduloDeclaracao, String cnpjResponsavelRecolhimento) {
		if (!isValid(moduloDeclaracao)) {
			return CodigoMensagem.ED048;
		} else if (moduloDeclaracao == TipoModuloEnum.DC || moduloDeclaracao == TipoModuloEnum.IC) {
			if (isValid(cnpjResponsavelRecolhimento)) {
				return CodigoMensagem.ED048;
			}
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED049(TipoModuloEnum declaracaoModulo,
			TipoArredondamentoValores tipoArredondamentoValores) {
		if (!isValid(declaracaoModulo, tipoArredondamentoValores)) {
			return CodigoMensagem.ED049;
		} else if (declaracaoModulo == TipoModuloEnum.DC || declaracaoModulo == TipoModuloEnum.IC) {
			if (tipoArredondamentoValores != TipoArredondamentoValores.NENHUM) {
				return CodigoMensagem.ED049;
			}
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED051(TipoModuloEnum moduloDeclaracao, TipoConsolidacao tipoConsolidacao,
			String cnpjResponsavelRecolhimento) {
		if (!isValid(moduloDeclaracao)) {
			return CodigoMensagem.ED051;
		} else if (moduloDeclaracao == TipoModuloEnum.AM) {
			// For AM with a dependency-level consolidation, any CNPJ that passes isValid is
			// rejected. An invalid consolidation type falls through to NENHUM.
			if (tipoConsolidacao == TipoConsolidacao.DEPENDENCIA_ALIQUOTA
					|| tipoConsolidacao == TipoConsolidacao.DEPENDENCIA_ALIQUOTA_CODIGO_TRIBUTACAO_DESIF) {
				if (isValid(cnpjResponsavelRecolhimento)) {
					return CodigoMensagem.ED051;
				}
			}
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED052(Calendar inicioCompetencia, Calendar fimCompetencia) {
		if (!isValid(fimCompetencia, inicioCompetencia)) {
			return CodigoMensagem.ED052;
		} else if (inicioCompetencia.get(Calendar.YEAR) != fimCompetencia.get(Calendar.YEAR)) {
			return CodigoMensagem.ED052;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED054(Calendar fimCompetencia, Calendar inicioCompetencia) {
		if (!isValid(fimCompetencia, inicioCompetencia)) {
			return CodigoMensagem.ED054;
		} else if (fimCompetencia.before(inicioCompetencia)) {
			return CodigoMensagem.ED054;
		}
		return CodigoMensagem.NENHUM;
	}

	public static CodigoMensagem ED061(TipoModuloEnum moduloDeclaracao,
			TipoArredondamentoValores tipoArredondamentoValores,
			TipoArredondamentoValores tipoArredondamentoValoresMunicipio) {
		if (!isValid(moduloDeclaracao, tipoArredondamentoValores, tipoArredondamentoValoresMunicipio)) {
			return CodigoMensagem.ED061;
		} else if (moduloDeclaracao == TipoModuloEnum.AM) {
			// For AM, the declared rounding type must equal the municipality's; other modules skip
			// the comparison once all three values pass isValid.
			if (!tipoArredondamentoValores.equals(tipoArredondamentoValoresMunicipio)) {
				return CodigoMensagem.ED061;
			}
		}
		return CodigoMensagem.NENHUM;
	}

}
