/*
 * Checks the header record of a declaration field by field and collects the problems found. call
 * first loads the municipality configuration by the record's municipality code, because the
 * municipality and consolidation-type checks read it from a field. It then runs thirteen field
 * checks, each returning a MensagemPlano tied to its field, and hands them to
 * ValidateUtil.executeValidator. Several checks depend on the module field: consolidation type,
 * the collection-responsible CNPJ and rounding type are fully checked only when the module value
 * is "2". Any exception during the lookup or the checks becomes a single MW000 message.
 */
package br.com.dalritec.desif.dominio.validacoes.registros;

import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.mensagens.CodigoMensagem;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.registros.planos.Campo;
import br.com.dalritec.desif.dominio.registros.planos.MensagemPlano;
import br.com.dalritec.desif.dominio.registros.planos.Plain0000;
import br.com.dalritec.desif.dominio.registros.planos.RegistroPlano;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.dominio.validacoes.erros.EG;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements Callable so the validation of one record can run as a task, with its result kept in a
 * field.
 */
public class ValidatePlain0000 implements Callable<RegistroPlano>{
	private Plain0000 plain0000;
	/**
	 * Null until call finds at least one message; then holds the record with those messages
	 * attached.
	 */
	private RegistroPlano resultValidate;
	/**
	 * Set by call from the repository and read by validaCodMunc and validaTipoCnso, which both
	 * test it for null before use.
	 */
	private ConfiguracaoMunicipio configuracaoMunicipio;
	private ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio;
		
	public ValidatePlain0000(Plain0000 plain0000, ConfiguracaoMunicipioRepositorio configuracaoMunicipioRepositorio){
		this.plain0000 = plain0000;
		this.configuracaoMunicipioRepositorio = configuracaoMunicipioRepositorio;
	}
	
	public RegistroPlano call() {
		List<MensagemPlano> resultado = new ArrayList<MensagemPlano>();
		
		// The lookup and every field check sit inside this try, so a failure in any of them
		// discards all other findings and leaves only MW000.
		try{
			// Must run before the check list below is built, since validaCodMunc and
			// validaTipoCnso read configuracaoMunicipio as they are evaluated.
			this.configuracaoMunicipio = this.configuracaoMunicipioRepositorio.obterPorCodigoMunicipal(this.plain0000.getMunicipio().getValor());
			
			// The thirteen checks are evaluated as arguments, left to right, before
			// executeValidator is called; its returned list replaces the empty one only if no
			// check threw.
			resultado = ValidateUtil.executeValidator(							
													validaCnpj(), 
													validaNome(), 
													validaTipoInti(), 
													validaCodMunc(),
													validaAnoMesInicCMPE(), 
													validaAnoMesFimCMPE(), 
													validaModuDecl(), 
													validaTipoDecl(), 
													validaPrtcDeclAnte(), 
													validaTipoCnso(), 
													validaCnpjRespRCLH(), 
													validaIdnVersao(), 
													validaTipoArred());
		}
		catch(Exception e){
			// resultado is still the initial empty list here, because the assignment above never
			// completed, so MW000 is its only entry.
			resultado.add(new MensagemPlano(CodigoMensagem.MW000));
			Logger.error(e);
		}
		
		// With no messages the record passed, and call returns resultValidate unchanged, which is
		// null on a fresh instance.
		if (resultado.isEmpty() == false){
			this.resultValidate = new RegistroPlano(this.plain0000);
			this.resultValidate.addAllMensagem(resultado);
		}
		
		return this.resultValidate;
	}
	
	/**
	 * CNPJ: ED001 when the value is blank after trimming or is not accepted by Validator.isNumber;
	 * EG009 receives the untrimmed length, so padding spaces count.
	 */
	public MensagemPlano validaCnpj(){
		Campo campo     = this.plain0000.getCnpj();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if (campo.getValor().trim().isEmpty() || !Validator.isNumber(campo.getValor())){
			m.addMensagem(CodigoMensagem.ED001);
		}
		
		return m;
	}
	
	public MensagemPlano validaNome(){
		Campo campo     = this.plain0000.getNome();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if (campo.getValor().trim().isEmpty()){
			m.addMensagem(CodigoMensagem.ED002);
		}
		
		return m;
	}
		
	public MensagemPlano validaTipoInti(){
		Campo campo     = this.plain0000.getTipoInstituicao();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if (campo.getValor().trim().isEmpty()){			
			m.addMensagem(CodigoMensagem.ED020);
		}		
		
		return m;
	}				
	
	/**
	 * Municipality code: a blank value gets EG010 and skips the configuration test; otherwise
	 * MW001 is added when no configuration was found or its municipal code differs from the field
	 * value, e.g. field "123" against a configured "124".
	 */
	public MensagemPlano validaCodMunc(){
		Campo campo     = this.plain0000.getMunicipio();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if (campo.getValor().trim().isEmpty()){
			m.addMensagem(CodigoMensagem.EG010);		
		}else {
			if (this.configuracaoMunicipio == null || !this.configuracaoMunicipio.getMunicipio().getCodigoMunicipal().equals(campo.getValor())){
				m.addMensagem(CodigoMensagem.MW001);
			}			
		}
		
		return m;
	}
	
	/**
	 * Start and end of the period get the same two checks; nothing in this class compares the
	 * start with the end.
	 */
	public MensagemPlano validaAnoMesInicCMPE(){
		Campo campo     = this.plain0000.getAnoMesInicioCompetencia();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		m.addMensagem(EG.EG007(campo.getValor()));
		
		return m;
	}
	
	public MensagemPlano validaAnoMesFimCMPE(){
		Campo campo     = this.plain0000.getAnoMesFimCompetencia();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		m.addMensagem(EG.EG007(campo.getValor()));
		
		return m;
	}
	
	/**
	 * Module: only "1", "2" and "3" pass the value test. ED014 comes from campo.isEmpty and ED015
	 * from the value test independently, so an empty string always gets ED015 and also ED014 when
	 * isEmpty holds.
	 */
	public MensagemPlano validaModuDecl(){
		Campo campo     = this.plain0000.getModuloDeclaracao();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if (campo.isEmpty()){
			m.addMensagem(CodigoMensagem.ED014);
		}
		
		if (!(campo.getValor().equals("1") || campo.getValor().equals("2") || campo.getValor().equals("3"))){
			m.addMensagem(CodigoMensagem.ED015);
		}
		
		return m;
	}
	
	/**
	 * Declaration type: only "1" or "2" pass (ED006); ED018 is added separately when the field is
	 * empty, so an empty string also gets ED006.
	 */
	public MensagemPlano validaTipoDecl(){
		Campo campo     = this.plain0000.getTipoDeclaracao();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));				
		
		if (!(campo.getValor().equals("1") || campo.getValor().equals("2"))){
			m.addMensagem(CodigoMensagem.ED006);
		}
		
		if (campo.isEmpty()) {			
			m.addMensagem(CodigoMensagem.ED018);
		}
		
		return m;
	}
	
	public MensagemPlano validaPrtcDeclAnte(){
		Campo campo     = this.plain0000.getProtocoloDeclaracaoAnterior();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		return m;
	}	
	
	/**
	 * Consolidation type: outside module "2" only the EG009 result is added; in module "2" the
	 * value must be one of "1" to "4" (ED031) and is then compared with the loaded configuration.
	 */
	public MensagemPlano validaTipoCnso(){		
		Campo campo     = this.plain0000.getTipoConsolidacao();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if(this.plain0000.getModuloDeclaracao().getValor().equals("2")){
			
			m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			
			if (!((campo.getValor().equals("1") || 
				  campo.getValor().equals("2") ||
				  campo.getValor().equals("3") ||
				  campo.getValor().equals("4")))){
					
				m.addMensagem(CodigoMensagem.ED031);
			
			}
			
			// The declared consolidation type must match the municipality's configuration
			if(this.configuracaoMunicipio != null){
				// This comparison runs even after ED031 was added, so a value outside "1" to "4"
				// still goes through TipoConsolidacao.convert.
				if (!TipoConsolidacao.convert(campo.getValor()).equals(this.configuracaoMunicipio.getTipoConsolidacao())){
					m.addMensagem(CodigoMensagem.ED022);
				}
			}
		}
		
		return m;
	}
	
	/**
	 * Checked only in module "2" with consolidation type "1" or "2"; in every other case the
	 * returned MensagemPlano carries no messages.
	 */
	public MensagemPlano validaCnpjRespRCLH(){
		Campo campo     = this.plain0000.getCnpjResponsavelRecolhimento();
		MensagemPlano m = new MensagemPlano(campo);
		
		if (this.plain0000.getModuloDeclaracao().getValor().equals("2") &&
			(this.plain0000.getTipoConsolidacao().getValor().equals("1") || 
			 this.plain0000.getTipoConsolidacao().getValor().equals("2"))){
			
			m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		}		
		
		return m;
	}	
	
	/**
	 * ED042 when the version field is empty, on top of the EG009 result.
	 */
	public MensagemPlano validaIdnVersao(){
		Campo campo     = this.plain0000.getVersaoDesif();
		MensagemPlano m = new MensagemPlano(campo);
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));
		
		if (campo.isEmpty()){
			m.addMensagem(CodigoMensagem.ED042);
		}
		
		return m;
	}	
	
	/**
	 * Rounding type: only "1" or "2" are accepted, and only in module "2"; for other modules just
	 * the EG009 result is added.
	 */
	public MensagemPlano validaTipoArred(){
		Campo campo		= this.plain0000.getTipoArredondamentoValores();
		MensagemPlano m = new MensagemPlano(campo);		
		
		m.addMensagem(EG.EG009(campo.getTipo(), campo.getTamanho(), campo.getValor().length()));			
		
		if(this.plain0000.getModuloDeclaracao().getValor().equals("2")){
			m.addMensagem(EG.EG008(campo.getTipo(), campo.getValor()));
			
			if(!(campo.getValor().equals("1") || campo.getValor().equals("2"))) {
				m.addMensagem(CodigoMensagem.ED045);
			}
		}
		return m;
	}	
	
}
