/*
 * Holds one process-wide set of client settings: environment, operating system, application
 * version and revision, and the service URLs read from Configurator keys. initContext creates or
 * refills the single static instance for a chosen environment and can be called again to switch
 * it. getContext returns that instance, or first builds it with production values if nothing
 * initialized it. The getters read from the static instance, not from this, so every holder of a
 * reference sees the values of the latest initContext call.
 */
package br.com.dalritec.desif.cliente.configuracoes;

import com.im.imjutil.config.Configurator;

public final class Configuracao {
    
    /**
     * The only instance. It stays null until the first getContext or initContext.
     */
    private static Configuracao INSTANCIA;
    private TipoAmbiente tipoAmbiente;
    private TipoSistemaOperacional sistemaOperacional;
    private String webserviceURL;
    private String downloadURL;
    private String desifURL;
    private String versaoAplicativo;
    private String revisaoAplicativo;
    
    private Configuracao(){        
    }
    
    public static Configuracao getContext(){
        if (INSTANCIA == null){            
            INSTANCIA = new Configuracao();
            initContext(TipoAmbiente.PRODUCAO);            
        }            
        return INSTANCIA;        
    }

    public static void initContext(TipoAmbiente ambiente) {            
        if (INSTANCIA == null)
            INSTANCIA = new Configuracao();    
        
        // Mapping null and NENHUM to production makes the switch below always match one of its
        // three cases.
        if (ambiente == null || ambiente.equals(TipoAmbiente.NENHUM))
            INSTANCIA.tipoAmbiente = TipoAmbiente.PRODUCAO;
        else 
            INSTANCIA.tipoAmbiente = ambiente;                        

        INSTANCIA.versaoAplicativo  = Configurator.get("aplicativo.versao");
        INSTANCIA.revisaoAplicativo = Configurator.get("aplicativo.revisao");
        INSTANCIA.desifURL          = Configurator.get("desif.connection.url");     
        INSTANCIA.sistemaOperacional= Utilitario.getSistemaOperacional();
        // Only the web service and download URLs depend on the environment. For example,
        // HOMOLOGACAO reads webservice.homologacao.url and download.homologacao.url. Version,
        // revision and the DES-IF URL use the same keys in every environment.
        switch (INSTANCIA.tipoAmbiente) {
            case HOMOLOGACAO: {
                INSTANCIA.webserviceURL = Configurator.get("webservice.homologacao.url");
                INSTANCIA.downloadURL   = Configurator.get("download.homologacao.url");
                break;
            }
            case LOCALHOST: {
                INSTANCIA.webserviceURL = Configurator.get("webservice.localhost.url");
                INSTANCIA.downloadURL   = Configurator.get("download.localhost.url");
                break;
            }
            case PRODUCAO: {
                INSTANCIA.webserviceURL = Configurator.get("webservice.producao.url");
                INSTANCIA.downloadURL   = Configurator.get("download.producao.url");
                break;
            }}        
    }

    /**
     * @return the sistemaOperacional
     */
    public TipoSistemaOperacional getSistemaOperacional() {
        return INSTANCIA.sistemaOperacional;
    }        

    /**
     * @return the webserviceURL
     */
    public String getWebserviceURL() {
        return INSTANCIA.webserviceURL;
    }        

    /**
     * @return the downloadURL
     */
    public String getDownloadURL() {
        return INSTANCIA.downloadURL;
    }        

    public String getDesifURL() {
        return INSTANCIA.desifURL;
    }
    
    /**
     * @return the tipoAmbiente
     */
    public TipoAmbiente getTipoAmbiente() {
        return INSTANCIA.tipoAmbiente;
    }            

    /**
     * @return the versaoAplicativo
     */
    public String getVersaoAplicativo() {
        return INSTANCIA.versaoAplicativo;
    }          
    
    /**
     * Retorna a revisão do aplicativo
     * @return REVISAO
     */
    public String getRevisaoAplicativo() {
        return INSTANCIA.revisaoAplicativo;
    }   
}
