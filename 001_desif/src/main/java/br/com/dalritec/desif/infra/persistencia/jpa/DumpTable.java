/*
 * Rebuilds reference tables from CSV files and seeds the municipal configuration once. All sets a
 * shared root directory prefix and then runs the loaders in a fixed order. Each loader gets a DAO
 * from the system factory, parses its file and replaces the table contents with the parsed rows.
 * The root prefix is a static field, so a loader called on its own uses whatever root was last
 * set, which starts empty. tributacaoMunicipio and inicializarConfiguracaoMunicipio are not part
 * of All and must be called separately.
 */
package br.com.dalritec.desif.infra.persistencia.jpa;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.instituicoes.TipoClasseCooperativa;
import br.com.dalritec.desif.dominio.instituicoes.TipoSegmento;
import br.com.dalritec.desif.dominio.mensagens.Mensagem;
import br.com.dalritec.desif.dominio.mensagens.TipoMensagem;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.dominio.municipios.TributacaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.xml.ConfiguracaoMunicipioSerializador;
import br.com.dalritec.desif.dominio.tributos.Cosif;
import br.com.dalritec.desif.dominio.tributos.Servico;
import br.com.dalritec.desif.dominio.tributos.ServicoRemuneravelVariavel;
import br.com.dalritec.desif.dominio.tributos.Tributacao;
import br.com.dalritec.desif.infra.injecao.FabricaDoSistema;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.im.imjutil.dao.DAO;
import com.im.imjutil.query.NativeQueryAdapter;
import com.im.imjutil.report.csv.CSVElement;
import com.im.imjutil.report.csv.CSVFile;
import com.im.imjutil.report.csv.CSVPattern;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Validator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reloads reference tables from CSV files under resources/database/initialdump. Each loader
 * reads its file before truncating its table, then inserts every row with one addAll call.
 */
public class DumpTable
{
	/**
	 * The prefix is joined directly to relative paths with no separator added, so it needs a
	 * trailing slash: 'dados/' yields 'dados/resources/database/initialdump/cosifs.csv', while
	 * 'dados' would yield 'dadosresources/...'.
	 */
	private static String diretorioRaiz = "";	
	
	public DumpTable(){
	}

	public static void All(){
		// An empty root makes the CSV paths resolve against the process working directory.
		All("");
	}

	public static void All(String diretorio){
		// Stored before any loader runs, because every loader and codigoMunicipio read this field.
		diretorioRaiz = diretorio;

		FabricaDoSistema fabrica = InjecaoDeDependencia.resolver(FabricaDoSistema.class);
		cosifs(fabrica);
		mensagens(fabrica);
		municipios(fabrica);
		servicoRemuneravelVariavel(fabrica);
		servicos(fabrica);
		// Runs after servicos because each tributacao row looks up its Servico in t_servico.
		tributacao(fabrica);
		// instituicoesFinanceiras maps municipalities from municipios.csv itself, not from
		// t_municipio.
		instituicoesFinanceiras(fabrica);
	}
	
	/**
	 * Read errors are rethrown unchecked, so the caller stops before truncating its table.
	 */
	private static void getFileImport(CSVFile file, String filename){
		try {
			file.read(new File(filename));
		} catch (IOException e) {
			throw new IllegalStateException("Could not read " + filename, e);
		}
	}

    public static void cosifs(FabricaDoSistema fabrica)
    {
        DAO<Cosif> dao = fabrica.construirDAO(Cosif.class);
        
        CSVFile file = new CSVFile();
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/cosifs.csv");
        // The truncate runs after the file is read, so a CSV that cannot be loaded leaves the
        // table as it was.
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_cosif", Void.class), new Filter[0]);
        Cosif item = null;
        List<Cosif> cosifs = new ArrayList<Cosif>(100);
        for(CSVElement csv : file)
        {
        	item = new Cosif();
        	item.setConta(csv.get(0));
        	// Columns 1 and 5 are dates converted with Convert.toDate; column 4 is stored as plain
        	// text.
        	item.setDataCriacao(Convert.toDate(csv.get(1)));
        	item.setNome(csv.get(2));
        	item.setDescricaoFuncao(csv.get(3));
        	item.setContaSuperior(csv.get(4));
        	item.setDataExtincao(Convert.toDate(csv.get(5)));
        	cosifs.add(item);	
        }
        
        dao.addAll(cosifs);
    }

    public static void mensagens(FabricaDoSistema fabrica)
    {
        DAO<Mensagem> dao = fabrica.construirDAO(Mensagem.class);
        
        CSVFile file = new CSVFile();
        // Only this loader sets CSVPattern.DEFAULT explicitly; the other loaders keep the CSVFile
        // defaults, except the two institution files, which set their own pattern.
        file.setPattern(CSVPattern.DEFAULT);
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/mensagens.csv");        
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_mensagem", Void.class), new Filter[0]);
        Mensagem item = null;
        List<Mensagem> mensagens = new ArrayList<Mensagem>(100);
        for(CSVElement csv : file)
        {
        	item = new Mensagem();
        	item.setCodigo(csv.get(0));
        	item.setTexto(csv.get(1));
        	item.setMotivo(csv.get(2));
        	item.setSolucao(csv.get(3));
        	// Codes starting with E become ABRASF_ERRO and all others become ABRASF_ALERTA; for
        	// example, E001 is an error and A001 is an alert.
        	item.setTipo(item.getCodigo().startsWith("E")? TipoMensagem.ABRASF_ERRO : TipoMensagem.ABRASF_ALERTA);
        	// Rows with an empty code are dropped, which skips blank lines; the type test above
        	// does no harm on them, since an empty string never starts with E.
        	if(!item.getCodigo().isEmpty()){
        		mensagens.add(item);
        	}
        }
        
        dao.addAll(mensagens);
    }

    public static void municipios(FabricaDoSistema fabrica)
    {
        DAO<Municipio> dao = fabrica.construirDAO(Municipio.class);
        
        CSVFile file = new CSVFile();
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/municipios.csv");        
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_municipio", Void.class), new Filter[0]);
        Municipio item = null;
        List<Municipio> municipios = new ArrayList<Municipio>(5000);
        for(CSVElement csv : file)
        {
        	item = new Municipio();
        	item.setCodigoMunicipal(csv.get(0));
        	item.setNome(csv.get(1));
        	item.setUf(csv.get(2));
        	municipios.add(item);	
        }
        
        dao.addAll(municipios);
    }

    /**
     * Maps municipality name followed by UF to the municipal code; for example, name Curitiba and
     * UF PR give the key CuritibaPR. When a key repeats, the last row wins, and the file is read
     * again on each call.
     */
    private static Map<String, String> codigoMunicipio(){
    	Map<String, String> municipios = new HashMap<String, String>();
    	CSVFile fileMunicipio = new CSVFile();
		getFileImport(fileMunicipio, diretorioRaiz + "resources/database/initialdump/municipios.csv");        
        for(CSVElement csv : fileMunicipio)
        {
        	municipios.put(csv.get(1) + csv.get(2), csv.get(0));
        }
        return municipios;
    }    
    
    public static void instituicoesFinanceiras(FabricaDoSistema fabrica){
        DAO<InstituicaoFinanceira> dao = fabrica.construirDAO(InstituicaoFinanceira.class);

        CSVFile file = new CSVFile();
        file.setPattern(new CSVPattern("", "§", "\n"));
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/instituicoes.csv");
        InstituicaoFinanceira item = null;
        List<InstituicaoFinanceira> instituicoes = new ArrayList<InstituicaoFinanceira>(5000);
        // Codes come from the CSV map, so this loader does not need t_municipio to be filled
        // first.
        Map<String, String> municipios = codigoMunicipio();

        for(CSVElement csv : file)
        {
        	item = new InstituicaoFinanceira();
        	// Commas are stripped from the CNPJ base, so '12,345,678' becomes '12345678'.
        	item.setCnpjBase(csv.get(0).replace(",", "").trim());
        	item.setNome(csv.get(1).trim());
        	item.setSegmento(TipoSegmento.converter(csv.get(2).trim()));
        	// Three columns are trimmed and joined by ' - ', so 'A', 'B' and 'C' give 'A - B - C'.
        	item.setEndereco(csv.get(3).trim() + " - " + csv.get(4).trim() + " - " + csv.get(5).trim());
        	item.setCep(csv.get(6).trim());
        	// Columns 7 and 8 are concatenated in the same order as the codigoMunicipio key; a
        	// pair with no entry stores null.
        	item.setCodigoMunicipio(municipios.get(csv.get(7).trim() + csv.get(8).trim()));
        	// Two columns are joined without a separator, so '41' and '33334444' give
        	// '4133334444'.
        	item.setTelefone(csv.get(9).trim() + csv.get(10).trim());
        	// True only for the exact text Sim after trimming; any other value, including 'sim',
        	// gives false.
        	item.setCartaComercial("Sim".equals(csv.get(11).trim()));
        	item.setEmail(csv.get(12).trim());
        	item.setUrlSite(csv.get(13).trim());
        	instituicoes.add(item);	
        }        

        // Cooperatives come from a second file with a different column layout: it has no segment
        // column, and it adds cooperative type, class and affiliation. They join the same list as
        // the institutions.
        CSVFile fileCooperativas = new CSVFile();
        fileCooperativas.setPattern(new CSVPattern("", "§", "\n"));
		getFileImport(fileCooperativas, diretorioRaiz + "resources/database/initialdump/coperativas.csv");
        for(CSVElement csv : fileCooperativas)
        {
        	item = new InstituicaoFinanceira();
        	item.setCnpjBase(csv.get(0).replace(",", "").trim());
        	item.setNome(csv.get(1).trim());
        	item.setEndereco(csv.get(2).trim() + " - " + csv.get(3).trim() + " - " + csv.get(4).trim());
        	item.setCep(csv.get(5).trim());
        	item.setCodigoMunicipio(municipios.get(csv.get(6).trim() + csv.get(7).trim()));
        	item.setTelefone(csv.get(8).trim() + csv.get(9).trim());
        	item.setTipoCooperativa(csv.get(10).trim());
        	item.setTipoClasseCooperativa(TipoClasseCooperativa.converter(csv.get(11).trim()));
        	item.setFiliacao(csv.get(12).trim());
        	item.setEmail(csv.get(13).trim());
        	item.setUrlSite(csv.get(14).trim());
        	instituicoes.add(item);	
        }
        
        // Unlike the other loaders, the truncate waits until both files are parsed and the
        // municipality map is built, so a failure in either file keeps the existing rows.
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_instituicao_financeira", Void.class), new Filter[0]);
        dao.addAll(instituicoes);
    }

    public static void servicoRemuneravelVariavel(FabricaDoSistema fabrica)
    {
        DAO<ServicoRemuneravelVariavel> dao = fabrica.construirDAO(ServicoRemuneravelVariavel.class);
        
        CSVFile file = new CSVFile();
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/servicos_remuneracoes_variaveis.csv");        
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_servico_remuneravel_variavel", Void.class), new Filter[0]);
        ServicoRemuneravelVariavel item = null;
        List<ServicoRemuneravelVariavel> servicos = new ArrayList<ServicoRemuneravelVariavel>(100);
        for(CSVElement csv : file)
        {
        	item = new ServicoRemuneravelVariavel();
        	item.setCodigo(csv.get(0));
        	item.setServico(csv.get(1));
        	item.setDescricao(csv.get(2));
        	// The flag is true only when column 3 is exactly '1'; '0', 'true' or a blank give
        	// false.
        	item.setObrigatorioDescricaoComplementar(csv.get(3).equals("1"));
        	servicos.add(item);	
        }
        
        dao.addAll(servicos);
    }

    public static void servicos(FabricaDoSistema fabrica)
    {
    	DAO<Servico> dao = fabrica.construirDAO(Servico.class);
        
        CSVFile file = new CSVFile();
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/servicos.csv");        
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_servico", Void.class), new Filter[0]);
        Servico item = null;
        List<Servico> servicos = new ArrayList<Servico>(100);
        for(CSVElement csv : file)
        {
        	item = new Servico();
        	item.setCodigo(csv.get(0));
        	item.setDescricao(csv.get(1));
        	servicos.add(item);	
        }
        
        dao.addAll(servicos);

    }

    public static void tributacao(FabricaDoSistema fabrica)
    {
    	DAO<Tributacao> dao = fabrica.construirDAO(Tributacao.class);
    	DAO<Servico> daoServico = fabrica.construirDAO(Servico.class);
        
        CSVFile file = new CSVFile();
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/tributacoes.csv");        
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_tributacao", Void.class), new Filter[0]);
        Tributacao item = null;
        List<Tributacao> tributacoes = new ArrayList<Tributacao>(100);
        for(CSVElement csv : file)
        {
        	item = new Tributacao();
        	item.setCodigoDesif(csv.get(0));
        	// Runs one find per row, plus a second find when an alternate code is present.
        	item.setServico(daoServico.find(new Filter().add("!%codigo!%", csv.get(1))));
        	// The alternate service is looked up only when column 2 is numeric according to
        	// Validator.isNumber; otherwise it is left unset.
        	if(Validator.isNumber(csv.get(2)))
        		item.setServicoAlternativo(daoServico.find(new Filter().add("!%codigo!%", csv.get(2))));
        	item.setDescricao(csv.get(3));
        	tributacoes.add(item);	
        }
        
        dao.addAll(tributacoes);
    }

    /**
     * Not called by All. It needs t_municipio and t_tributacao already loaded, since each row
     * looks up its municipality by codigoMunicipal and its tributacao by codigoDesif.
     */
    public static void tributacaoMunicipio(FabricaDoSistema fabrica)
    {
    	DAO<TributacaoMunicipio> dao = fabrica.construirDAO(TributacaoMunicipio.class);
    	DAO<Municipio> daoMunicipio = fabrica.construirDAO(Municipio.class);
    	DAO<Tributacao> daoTributacao = fabrica.construirDAO(Tributacao.class);
        
        CSVFile file = new CSVFile();
		getFileImport(file, diretorioRaiz + "resources/database/initialdump/tributacoes_municipio.csv");        
        dao.execute(new NativeQueryAdapter("TRUNCATE TABLE t_tributacao_municipio", Void.class), new Filter[0]);
        TributacaoMunicipio item = null;
        List<TributacaoMunicipio> tributacoes = new ArrayList<TributacaoMunicipio>(100);
        for(CSVElement csv : file)
        {
        	item = new TributacaoMunicipio();
        	item.setCodigoTributacao(csv.get(0));
        	item.setAnoMesInicioVigencia(csv.get(1));
        	item.setMunicipio(daoMunicipio.find(new Filter().add("!%codigoMunicipal!%", csv.get(2))));
        	item.setTributacao(daoTributacao.find(new Filter().add("!%codigoDesif!%", csv.get(3))));
        	// The rate is parsed with Convert.toBigDecimal, which keeps decimal precision.
        	item.setAliquotaTributacaoMunicipio(Convert.toBigDecimal(csv.get(4)));
        	tributacoes.add(item);	
        }
        dao.addAll(tributacoes);
    }

    /**
     * Seeds the municipal configuration only when none exists yet, so repeated calls leave a saved
     * configuration untouched.
     */
    public static void inicializarConfiguracaoMunicipio(String configFile)
    {
    	ConfiguracaoMunicipioRepositorio repositorio = 
        		InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);

    	if (repositorio.existeConfiguracaoDoMunicipio())
        	return;

        ConfiguracaoMunicipioSerializador serializador = 
        		InjecaoDeDependencia.resolver(ConfiguracaoMunicipioSerializador.class);
        
        // The whole file is read into memory and handed to the serializer before anything is
        // saved.
        byte[] bytesArquivo = Convert.toBytes(new File(configFile));
        ConfiguracaoMunicipio configuracaoMunicipio = serializador.Deserializar(bytesArquivo);
        
        repositorio.salvar(configuracaoMunicipio);
    }
}
