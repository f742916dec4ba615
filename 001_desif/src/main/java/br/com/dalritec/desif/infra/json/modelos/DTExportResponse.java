/*
 * Carries an exported table plus the report header data: logo, generation time, municipality name,
 * header text and user. The time is stamped in the constructor with dd/MM/yyyy HH:mm:ss. Two
 * constructor families fill the header. The name-only ones use the configured logo and "DES-IF".
 * The ConfiguracaoMunicipio ones prefer the municipality's coat of arms, name and complementary
 * data, falling back to the same defaults.
 */
package br.com.dalritec.desif.infra.json.modelos;

import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.infra.utils.Imagem;

import com.im.imjutil.config.Configurator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DTExportResponse extends DTResponse
{
	/**
	 * Instance field, initialised before any constructor body runs, so each constructor can format
	 * the current date with it.
	 */
	SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	
	private List<String[]> tabela;
	private String logo;
	private String dataGeracao;
	private String nomeMunicipio;
	private String cabecalho;
	private String usuarioLogado;
	private String documentoUsuarioLogado; 
		
	public DTExportResponse(List<String[]> tabela, String nomeUsuario) 
	{
		this.tabela           =  tabela;
		this.dataGeracao      =  format.format( new Date() );
		this.logo             =  Configurator.get("report.page.header.logo.base64");
		this.nomeMunicipio    =  "DES-IF";
		this.cabecalho        =  "";
		// A null user name is stored as an empty string. The three- and four-argument constructors
		// apply the same rule.
		this.usuarioLogado    =  nomeUsuario != null ? nomeUsuario : "";
		this.documentoUsuarioLogado = "";
	}
	
	public DTExportResponse(List<String[]> tabela, String nomeUsuario, String documento)
	{
		this.tabela           =  tabela;
		this.dataGeracao      =  format.format( new Date() );
		this.logo             =  Configurator.get("report.page.header.logo.base64");
		this.nomeMunicipio    =  "DES-IF";
		this.cabecalho        =  "";
		this.usuarioLogado    =  nomeUsuario != null ? nomeUsuario : "";
		this.documentoUsuarioLogado = documento != null ? documento : "";
	}
	
	/**
	 * A null configuracaoMunicipio throws NullPointerException here. usuarioLogado and
	 * documentoUsuarioLogado stay null unless a chained constructor sets them.
	 */
	public DTExportResponse(List<String[]> tabela, ConfiguracaoMunicipio configuracaoMunicipio)
	{		
		this.tabela   =  tabela;
		this.dataGeracao  =  format.format( new Date() );
		
		// With a coat of arms present, its image bytes are Base64-encoded and replace the
		// configured default logo.
		if (configuracaoMunicipio.getBrasao() != null)
		{
			this.logo =  Imagem.toBase64(configuracaoMunicipio.getBrasao());					
		}
		else
		{
			this.logo =  Configurator.get("report.page.header.logo.base64");
		}
		
		// The name falls back to "DES-IF" when no municipality is linked.
		if(configuracaoMunicipio.getMunicipio() != null)
			this.nomeMunicipio =  configuracaoMunicipio.getMunicipio().getNome();
		else
			this.nomeMunicipio =  "DES-IF";
		
		if(configuracaoMunicipio.getDadosComplementares() != null)
			this.cabecalho =  configuracaoMunicipio.getDadosComplementares();
		else
			this.cabecalho =  "";
		
	}
	

	
	public DTExportResponse(List<String[]> tabela, ConfiguracaoMunicipio configuracaoMunicipio, String nomeUsuario) 
	{
		// Runs the municipality-based setup first, then adds only the user name.
		this(tabela, configuracaoMunicipio);
		this.usuarioLogado = nomeUsuario != null ? nomeUsuario : "";
	}
	
	public DTExportResponse(List<String[]> tabela, ConfiguracaoMunicipio configuracaoMunicipio, String nomeUsuario, String documentoUsuarioLogado)
	{
		// Chains through both constructors above, so only the document is added here. A null
		// document is stored as an empty string.
		this(tabela, configuracaoMunicipio, nomeUsuario);
		this.documentoUsuarioLogado = documentoUsuarioLogado != null ? documentoUsuarioLogado : "";
	}

	public List<String[]> getTabela() 
	{
		return tabela;
	}

	public void setTabela(List<String[]> conteudo) 
	{
		this.tabela = conteudo;
	}

	public String getLogo() 
	{
		return logo;
	}

	public void setLogo(String logo) 
	{
		this.logo = logo;
	}

	public String getDataGeracao() 
	{
		return dataGeracao;
	}

	public void setDataGeracao(String dataGeracao)
	{
		this.dataGeracao = dataGeracao;
	}

	public String getNomeMunicipio()
	{
		return nomeMunicipio;
	}

	public void setNomeMunicipio(String nomeMunicipio) 
	{
		this.nomeMunicipio = nomeMunicipio;
	}

	public String getCabecalho() 
	{
		return cabecalho;
	}

	public void setCabecalho(String cabecalho) 
	{
		this.cabecalho = cabecalho;
	}

	public String getUsuarioLogado() 
	{
		return usuarioLogado;
	}
	
	public void setUsuarioLogado(String usuarioLogado)
	{
		this.usuarioLogado = usuarioLogado;
	}
	
	public String getDocumentoUsuarioLogado() 
	{
		return documentoUsuarioLogado;
	}
	
	public void setDocumentoUsuarioLogado(String documentoUsuarioLogado)
	{
		this.documentoUsuarioLogado = documentoUsuarioLogado;
	}
}
