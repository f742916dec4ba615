/*
 * Carries one municipality's configuration as a JAXB-bound XML document and converts it in both
 * directions. The constructor flattens a ConfiguracaoMunicipio into text: enums become their
 * string form, the coat-of-arms image becomes Base64, and the tax entries and institutions become
 * TributacaoXML and InstituicaoXML arrays. The static converter builds a new ConfiguracaoMunicipio
 * from those fields. It looks up the municipality and each DESIF tax through repositories resolved
 * from InjecaoDeDependencia, and it links every child back to the new configuration.
 */
package br.com.dalritec.desif.dominio.municipios.xml;

import br.com.dalritec.desif.dominio.declaracoes.TipoArredondamentoValores;
import br.com.dalritec.desif.dominio.declaracoes.TipoConsolidacao;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceiraMunicipio;
import br.com.dalritec.desif.dominio.instituicoes.TipoInscricaoMunicipal;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.MunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.dominio.tributos.TipoGrupoCosif;
import br.com.dalritec.desif.dominio.tributos.TributacaoRepositorio;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;
import br.com.dalritec.desif.infra.utils.Imagem;

import com.im.imjutil.validation.Convert;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ConfiguracaoDoMunicipioXML {
	/**
	 * JAXB binds these public fields by default. Both arrays are null after unmarshalling when the
	 * document lacks them, which is why converter checks them.
	 */
	public TributacaoXML[] tributos;
	public InstituicaoXML[] instituicoes;
	
	public String codigoMunicipal;
	public String versaoABRASF;
	public String versaoAplicativo;
	/**
	 * Holds an enum's toString text, and the three fields below do the same. converter parses each
	 * one back with valueOf, which throws on null or on a name that matches no constant.
	 */
	public String tipoConsolidacao;
	public String tipoArredondamentoValores;
	public String tipoInscricaoMunicipal;
	public String tipoGrupoCosif;
    public String dadosComplementares;
	/**
	 * Base64 text of the image bytes. converter decodes it with Convert.toBytes only when it is
	 * not null.
	 */
	public String brasao;
    public boolean integracaoWebiss2;
    public boolean indicaExigenciaGrupo8Cosif;
	
	/**
	 * JAXB needs this constructor to create the object during unmarshalling.
	 */
	public ConfiguracaoDoMunicipioXML() {}
	
	/**
	 * Requires a configuration whose municipality and four enum values are set, since calling
	 * toString on a null enum throws NullPointerException.
	 */
	public ConfiguracaoDoMunicipioXML(ConfiguracaoMunicipio config) {
		this.codigoMunicipal            = config.getMunicipio().getCodigoMunicipal();
		this.versaoABRASF               = config.getVersaoABRASF();
		this.versaoAplicativo           = config.getVersaoAplicativo();
		this.tipoConsolidacao           = config.getTipoConsolidacao().toString();
		this.tipoArredondamentoValores  = config.getTipoArredondamentoValores().toString();
		this.tipoInscricaoMunicipal     = config.getTipoInscricaoMunicipal().toString();
		this.tipoGrupoCosif             = config.getTipoGrupoCosif().toString();
		this.dadosComplementares        = config.getDadosComplementares();
		this.brasao                     = Imagem.toBase64(config.getBrasao());
		this.integracaoWebiss2          = config.isIntegracaoWebiss2();
		this.indicaExigenciaGrupo8Cosif = config.isIndicaExigenciaGrupo8Cosif();

		// Array slots follow the collection's iteration order, and i advances once per entry, so a
		// collection of 3 fills slots 0, 1 and 2.
		this.tributos = new TributacaoXML[config.getTributosDoMunicipio().size()];
		int i = 0;
		for (TributacaoMunicipio tributacao : config.getTributosDoMunicipio()) {
			this.tributos[i++] = new TributacaoXML(tributacao);
		}
		
		// i is reset before it indexes the second array.
		i = 0;
		this.instituicoes = new InstituicaoXML[config.getInstituicoesFinanceiras().size()];
		for (InstituicaoFinanceiraMunicipio instituicaoFinanceira : config.getInstituicoesFinanceiras()) {
		    this.instituicoes[i++] = new InstituicaoXML(instituicaoFinanceira);
		}
	}

	/**
	 * Resolves both repositories on every call. The municipality and the tax references are loaded
	 * from them, while the institutions are built from the XML alone.
	 */
	public static ConfiguracaoMunicipio converter(ConfiguracaoDoMunicipioXML configuracaoDoMunicipioXML) {
		MunicipioRepositorio municipioRepositorio = InjecaoDeDependencia.resolver(MunicipioRepositorio.class);
		TributacaoRepositorio tributacaoRepositorio = InjecaoDeDependencia.resolver(TributacaoRepositorio.class);

		
		ConfiguracaoMunicipio configuracaoMunicipio = new ConfiguracaoMunicipio();
		configuracaoMunicipio.setVersaoABRASF(configuracaoDoMunicipioXML.versaoABRASF);
		configuracaoMunicipio.setVersaoAplicativo(configuracaoDoMunicipioXML.versaoAplicativo);
		// Must run before the tax loop, which copies this municipality into each
		// TributacaoMunicipio.
		configuracaoMunicipio.setMunicipio(municipioRepositorio.obterPorCodigo(configuracaoDoMunicipioXML.codigoMunicipal));
		configuracaoMunicipio.setTipoArredondamentoValores(TipoArredondamentoValores.valueOf(configuracaoDoMunicipioXML.tipoArredondamentoValores));
		configuracaoMunicipio.setTipoConsolidacao(TipoConsolidacao.valueOf(configuracaoDoMunicipioXML.tipoConsolidacao));
		configuracaoMunicipio.setTipoGrupoCosif(TipoGrupoCosif.valueOf(configuracaoDoMunicipioXML.tipoGrupoCosif));
		configuracaoMunicipio.setTipoInscricaoMunicipal(TipoInscricaoMunicipal.valueOf(configuracaoDoMunicipioXML.tipoInscricaoMunicipal));
		configuracaoMunicipio.setDadosComplementares(configuracaoDoMunicipioXML.dadosComplementares);
		configuracaoMunicipio.setIntegracaoWebiss2(configuracaoDoMunicipioXML.integracaoWebiss2);
		configuracaoMunicipio.setIndicaExigenciaGrupo8Cosif(configuracaoDoMunicipioXML.indicaExigenciaGrupo8Cosif);

		if (configuracaoDoMunicipioXML.brasao != null) {
			configuracaoMunicipio.setBrasao(Convert.toBytes(configuracaoDoMunicipioXML.brasao));
		}

		if (configuracaoDoMunicipioXML.tributos != null) {
			List<TributacaoMunicipio> tributos = new ArrayList<TributacaoMunicipio>();
			TributacaoMunicipio tributacaoMunicipio = null;
			for (TributacaoXML tributo : configuracaoDoMunicipioXML.tributos) {
				tributacaoMunicipio = new TributacaoMunicipio();
				tributacaoMunicipio.setAliquotaTributacaoMunicipio(tributo.getAliquotaTributacaoMunicipio());
				tributacaoMunicipio.setAnoMesInicioVigencia(tributo.getAnoMesInicioVigencia());
				tributacaoMunicipio.setCodigoTributacao(tributo.getCodigoTributacao());
				tributacaoMunicipio.setConfiguracao(configuracaoMunicipio);
				tributacaoMunicipio.setMunicipio(configuracaoMunicipio.getMunicipio());
				// Only the DESIF code selects the tax; the entry's codigoMunicipal, descricao,
				// codigoDesif3 and codigoLC116 are not read here.
				tributacaoMunicipio.setTributacao(tributacaoRepositorio.obterPorCodigoDesif(tributo.getCodigoDesif()));
				tributacaoMunicipio.setCompetenciaFimVigencia(tributo.getCompetenciaFimVigencia());
				
				tributos.add(tributacaoMunicipio);
			}
			// Entries are appended to the collection the configuration exposes, but only after the
			// whole array has been converted.
			configuracaoMunicipio.getTributosDoMunicipio().addAll(tributos);
		}

		if (configuracaoDoMunicipioXML.instituicoes != null)
		{
			List<InstituicaoFinanceiraMunicipio> instituicaoFinanceiras = new ArrayList<>();
			for (InstituicaoXML instituicao : configuracaoDoMunicipioXML.instituicoes)
			{
				InstituicaoFinanceiraMunicipio instituicaoFinanceira = new InstituicaoFinanceiraMunicipio();
				// A new InstituicaoFinanceira is created carrying only cnpjBase and nome, with no
				// repository lookup.
				instituicaoFinanceira.setInstituicaoFinanceira(new InstituicaoFinanceira());
				instituicaoFinanceira.setAliquotaDiferenciada(instituicao.getAliquotaDiferenciada());
				instituicaoFinanceira.getInstituicaoFinanceira().setCnpjBase(instituicao.getCnpjBase());
				instituicaoFinanceira.setConfiguracaoMunicipio(configuracaoMunicipio);
				instituicaoFinanceira.setEmAuditoria(instituicao.isEmAuditoria());
				instituicaoFinanceira.setEmProducao(instituicao.isEmProducao());
				instituicaoFinanceira.getInstituicaoFinanceira().setNome(instituicao.getNome());
				
				instituicaoFinanceiras.add(instituicaoFinanceira);
			}
			
			configuracaoMunicipio.getInstituicoesFinanceiras().addAll(instituicaoFinanceiras);
		}
		
		return configuracaoMunicipio;
	}
}
