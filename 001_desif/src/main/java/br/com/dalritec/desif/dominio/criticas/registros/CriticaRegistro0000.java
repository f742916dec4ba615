/*
 * Checks one 0000 header record on a pool thread. Each private criticize method builds a
 * MensagemPlano for one field, with a Campo holding the field name and its text value, and adds
 * the codes returned by the ED and EG rule helpers. call() gathers them through
 * CriticizeUtil.executeCriticize and wraps the outcome in a RegistroPlano, returning null when
 * there is nothing to report. Several checks branch on the module type (AM, IC), and two compare
 * the record with the municipality configuration given to the constructor.
 */
package br.com.dalritec.desif.dominio.criticas.registros;

import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.validacoes.erros.ED;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

public class CriticaRegistro0000 implements Callable<RegistroPlano> {

	private Reg0000 reg0000;
	/**
	 * Stays null unless call() finds messages; call() is the only code that writes it.
	 */
	private RegistroPlano resultCriticize;
	private ConfiguracaoMunicipio municipio;
	
	public CriticaRegistro0000(Reg0000 reg0000,ConfiguracaoMunicipio municipio) {
		this.reg0000 = reg0000;
		this.municipio = municipio;
	}	
	/**
	 * Executa todas as críticas do registro 0000 e devolve o registro com as
	 * mensagens encontradas, ou null se não houver nenhuma.
	 */	
	@Override
	public RegistroPlano call() {
				
		List<MensagemPlano> resultado=new ArrayList<MensagemPlano>();
		try {
			
		// All ten criticize methods run as arguments before executeCriticize is entered. An
		// exception in any of them therefore discards every message and leaves the empty list
		// above, to which the catch adds MW000.
		resultado = CriticizeUtil.executeCriticize(
				this.criticizeTipoInstituicao(),
				this.criticizeMunicipio(),
				this.criticizeAnoMesInicioCompetencia(),
				this.criticizeAnoMesFimCompetencia(),
				this.criticizeTipoDeclaracao(),
				this.criticizeProtocoloDeclaracao(),
				this.criticizeTipoConsolidacao(),
				this.criticizeCnpjResponsavelRecolhimento(),
				this.criticizeVersaoDesif(),
				this.criticizeTipoArredondamentoValores());			
		
		} catch (Exception e) {
			 resultado.add(new MensagemPlano( CodigoMensagem.MW000));
			 Logger.error(e);
		}
		
	
		 // An empty result leaves resultCriticize null, so a record with no findings returns null.
		 if (!resultado.isEmpty())
		 {
				resultCriticize= new RegistroPlano(reg0000);
				resultCriticize.addAllMensagem(resultado);
		 }
		 return resultCriticize;
	}
	
	public MensagemPlano criticizeCnpj() {
		return null;
	}

	private MensagemPlano criticizeTipoInstituicao() {
		
		// A missing institution type is shown as an empty string, but ED003 still receives the
		// null object.
		String valor = reg0000.getTipoInstituicao()!=null ? Convert.toString(reg0000.getTipoInstituicao().getCodigo()) : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("tipoInstituicao",valor ));
		mensagem.addMensagem(ED.ED003(reg0000.getTipoInstituicao()));
		return mensagem;
	}

	private MensagemPlano criticizeMunicipio() {		
		
		MensagemPlano mensagem = new MensagemPlano(new Campo("municipio", reg0000.getCodigoMunicipal()));		
		mensagem.addMensagem(EG.EG001(reg0000.getMunicipio()));		

		return mensagem;

	}

	private MensagemPlano criticizeAnoMesInicioCompetencia() {		
		MensagemPlano mensagem = new MensagemPlano(new Campo(
				"anoMesInicioCompetencia", reg0000.getAnoMesInicioCompetencia()));
		
		
		mensagem.addMensagem(ED.ED004(reg0000.getAnoMesInicioCompetencia()));
		// ED005 is skipped for IC modules. A null module type throws here and ends in MW000.
		if(!reg0000.getTipoModuloEnum().equals(TipoModuloEnum.IC)){
			Calendar competencia = getCompetencia(reg0000.getAnoMesInicioCompetencia());
			mensagem.addMensagem(ED.ED005(competencia));
		}
		Calendar inicioCompetencia = getCompetencia(reg0000.getAnoMesInicioCompetencia());
		Calendar fimCompetencia = getCompetencia(reg0000.getAnoMesFimCompetencia());
		// ED054 takes the end date first, unlike ED052, which takes start then end.
		mensagem.addMensagem(ED.ED054(fimCompetencia,inicioCompetencia));		
		return mensagem;

	}
	
	/**
	 * Parses year and month into the first day of that month. For example, "202403" gives year
	 * 2024 and month index 2, which is 1 March 2024, because Calendar months are zero-based. Any
	 * other length returns null, and the rules receive that null as it is. Non-digits throw
	 * NumberFormatException, and a null argument throws on isEmpty().
	 */
	public Calendar getCompetencia(String anoMes) {
		
		if(!anoMes.isEmpty() && anoMes.length() == 6)
		{
			int ano = Integer.parseInt(anoMes.substring(0,4));
			int mes = Integer.parseInt(anoMes.substring(4,6));			
						
			return new GregorianCalendar(ano,mes-1,1);			
		}		
		return null;
	}

	private MensagemPlano criticizeAnoMesFimCompetencia() {	
		
		MensagemPlano mensagem = new MensagemPlano(new Campo(
				"anoMesFimCompetencia", reg0000.getAnoMesFimCompetencia()));
		mensagem.addMensagem(ED.ED004(reg0000.getAnoMesFimCompetencia()));
		// Both dates are parsed again here, because each criticize method works on its own without
		// shared state.
		Calendar inicioCompetencia = getCompetencia(reg0000.getAnoMesInicioCompetencia());
		Calendar fimCompetencia = getCompetencia(reg0000.getAnoMesFimCompetencia());		
		mensagem.addMensagem(ED.ED023(reg0000.getTipoModuloEnum(),	inicioCompetencia,fimCompetencia));		
		mensagem.addMensagem(ED.ED052(inicioCompetencia,fimCompetencia));
		mensagem.addMensagem(EG.EG025(reg0000.getTipoModuloEnum(),fimCompetencia));		
		return mensagem;

	}

	private MensagemPlano criticizeTipoDeclaracao() {
		
		String valor = reg0000.getTipoDeclaracao() != null ? Convert.toString(reg0000.getTipoDeclaracao().getCodigo()) : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("tipoDeclaracao",valor ));
		mensagem.addMensagem(ED.ED046(reg0000.getTipoModuloEnum(),reg0000.getTipoDeclaracao()));		
		return mensagem;

	}
	
	private MensagemPlano criticizeProtocoloDeclaracao() {
		MensagemPlano mensagem = new MensagemPlano(new Campo("protocoloDeclaracaoAnterior", reg0000.getProtocoloDeclaracaoAnterior()));
		mensagem.addMensagem(ED.ED024(this.reg0000.getTipoDeclaracao(), this.reg0000.getProtocoloDeclaracaoAnterior()));
		mensagem.addMensagem(ED.ED026(this.reg0000.getTipoDeclaracao(), this.reg0000.getProtocoloDeclaracaoAnterior()));	
		return mensagem;
	}

	private MensagemPlano criticizeTipoConsolidacao() {
		
		String valor = reg0000.getTipoConsolidacao() != null ? Convert.toString(reg0000.getTipoConsolidacao().getCodigo()) : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("tipoConsolidacao", valor));
		
		// Only AM modules add ED012 and compare the consolidation type with the municipality
		// setting (ED022); every other module type gets ED021 alone.
		if(reg0000.getTipoModuloEnum() == TipoModuloEnum.AM)
		{
			mensagem.addMensagem(ED.ED012(reg0000.getTipoConsolidacao()));
			mensagem.addMensagem(ED.ED022(reg0000.getTipoConsolidacao(),municipio.getTipoConsolidacao()));
		}else
		{
			mensagem.addMensagem(ED.ED021(reg0000.getTipoConsolidacao()));
		}	
		return mensagem;
	}

	private MensagemPlano criticizeCnpjResponsavelRecolhimento() {
			
		MensagemPlano mensagem = new MensagemPlano(new Campo("cnpjResponsavelRecolhimento",reg0000.getCnpjResponsavelRecolhimento()));
		
		mensagem.addMensagem(ED.ED013(reg0000.getTipoModuloEnum(),reg0000.getTipoConsolidacao(),reg0000.getCnpjResponsavelRecolhimento()));
		mensagem.addMensagem(ED.ED048(reg0000.getTipoModuloEnum(),reg0000.getCnpjResponsavelRecolhimento()));
	
		mensagem.addMensagem(ED.ED051(reg0000.getTipoModuloEnum(),reg0000.getTipoConsolidacao(),reg0000.getCnpjResponsavelRecolhimento()));		
				
		// EG004 runs only for AM with a non-empty CNPJ, and it receives getCnpjCompleto() rather
		// than the value shown in the Campo. For AM, a null CNPJ throws on isEmpty() and ends in
		// MW000.
		if(reg0000.getTipoModuloEnum() == TipoModuloEnum.AM && !reg0000.getCnpjResponsavelRecolhimento().isEmpty())
			mensagem.addMensagem(EG.EG004(reg0000.getCnpjCompleto()));				
	
		return mensagem;

	}

	private MensagemPlano criticizeVersaoDesif() {
		MensagemPlano mensagem = new MensagemPlano(new Campo("versaoDesif",reg0000.getVersaoDesif() ));		
		mensagem.addMensagem(ED.ED042(reg0000.getVersaoDesif()));
		mensagem.addMensagem(ED.ED043(reg0000.getVersaoDesif()));			
		return mensagem;

	}

	private MensagemPlano criticizeTipoArredondamentoValores() {
		String valor =  reg0000.getTipoArredondamentoValores() !=null? Convert.toString(reg0000.getTipoArredondamentoValores().getCodigo()) : "";
		MensagemPlano mensagem = new MensagemPlano(new Campo("tipoArredondamentoValores", valor ));
		mensagem.addMensagem(ED.ED044(reg0000.getTipoModuloEnum(), reg0000.getTipoArredondamentoValores()));
		mensagem.addMensagem(ED.ED049(reg0000.getTipoModuloEnum(), reg0000.getTipoArredondamentoValores()));
		// ED061 compares the declared rounding type with the one configured for the municipality.
		mensagem.addMensagem(ED.ED061(reg0000.getTipoModuloEnum(), reg0000.getTipoArredondamentoValores(), municipio.getTipoArredondamentoValores()));		
		return mensagem;
	}
	
	
	
}
