/*
 * Keeps proxy settings in a properties file named .proxy and applies them to the whole JVM. The
 * constructor loads the file, creating it with empty values if it is absent. Setters change only
 * the fields. salvar writes the fields and then calls the static loadConfiguration. That method
 * builds a fresh instance from the file and sets or clears the http.proxy system properties and
 * the default Authenticator. The property keys come from TipoProxy.
 */
package br.com.dalritec.desif.cliente.configuracoes;

import com.im.imjutil.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Properties;

/**
 * Classe utilitária para ler salvar configuração de proxy.
 */
public class ProxyUtils {
    
    /**
     * The path is built from user.dir, the working directory, so the file used depends on the
     * folder the application is started from.
     */
    private final String ARQUIVO = System.getProperty("user.dir") + "/.proxy";
    
    private String proxyHost;
    private String proxyUser;
    private String proxyPort;
    private String proxyPassword;
    
    /**
     * Derived on load: true when the host or the user is non-empty. For example, host "" and user
     * "x" gives true, while both empty gives false.
     */
    private boolean proxyManual;
    
    public ProxyUtils() {
        this.carregar();
    }
    
    private void carregar() {
        try {
            Properties p;
            File file = new File(ARQUIVO);
            if (file.exists()) {
                p = new Properties();
                FileInputStream in = new FileInputStream(file);
                try {
                    p.load(in);
                } finally {
                    in.close();
                }
                // A key missing from the file leaves the field null. isEmpty below then throws
                // into the catch, which only logs, so proxyManual keeps its previous value.
                this.proxyHost = p.getProperty(TipoProxy.HTTP.get());
                this.proxyPort =  p.getProperty(TipoProxy.PORTA.get());
                this.proxyUser =  p.getProperty(TipoProxy.LOGIN.get());
                this.proxyPassword = p.getProperty(TipoProxy.SENHA.get());
                proxyManual = (proxyHost.isEmpty()? (proxyHost.isEmpty() && proxyUser.isEmpty()? false:true) : true);
            } else {
                // Clearing first makes salvar write empty values rather than the text "null".
                clear();
                // If the file was created in the meantime, createNewFile returns false and nothing
                // is written.
                if (file.createNewFile()) {
                    // salvar ends by calling loadConfiguration, whose new instance finds the file
                    // just written and so reads it instead of coming back to this branch.
                    salvar();
                }
                proxyManual = false;
            }
        } catch (Exception e) {
             Logger.debug(new Object[] {"[Erro ao carregar configuração de proxy: " + e});
        }        
    }    
   
    /**
     * Writes the fields with Properties.store, in the format Properties.load reads. A null field
     * is written as the text "null".
     */
    public  void salvar ()   {
        try {   
            // FileWriter replaces the file's previous contents.
            FileWriter file = new FileWriter(ARQUIVO);
            Properties p = new Properties();
            
            p.setProperty(TipoProxy.HTTP.get(), String.valueOf(this.proxyHost));
            p.setProperty(TipoProxy.PORTA.get(), String.valueOf(this.proxyPort));
            p.setProperty(TipoProxy.LOGIN.get(), String.valueOf(this.proxyUser));
            p.setProperty(TipoProxy.SENHA.get(), String.valueOf(this.proxyPassword));
            p.store(file, null);
           
            file.flush();
            file.close();
            
        } catch (Exception e) {
            Logger.debug(new Object[] {"[Erro ao salvar configuração de proxy: " + e});
        } finally {
            // Because this runs in finally, the JVM proxy settings are reapplied from the file
            // even when the write failed.
            loadConfiguration();
        }
    }
    
     /**
      * Only the fields are reset. The file and the JVM settings stay as they were until salvar.
      */
     public void clear ()   {
        this.proxyHost = "";
        this.proxyPort = "";
        this.proxyUser = "";
        this.proxyPassword = "";
        proxyManual = false;
   }
    
    /**
     * Sets JVM-wide system properties, which affect every later HTTP connection in the process.
     * Outside manual mode, a proxy set earlier is dropped.
     */
    public static void loadConfiguration() {
        try {
            // Building an instance here reads the file, so the values applied are those on disk
            // and not any unsaved fields of the caller's instance.
            ProxyUtils proxyUtils = new ProxyUtils();            
            proxyUtils.carregar();
           
            if (proxyUtils.isProxyManual()) {
                System.setProperty("java.net.useSystemProxies", "true");
                System.setProperty("proxySet", "true");              
                // The host and port are put in exactly as stored in the file, as text.
                System.getProperties().put("http.proxyHost", proxyUtils.getHttp());                  
                System.getProperties().put("http.proxyPort", proxyUtils.getPorta());  
				System.setProperty( "http.proxyUser", proxyUtils.getLogin());
				System.setProperty( "http.proxyPassword", proxyUtils.getSenha());
                // The login answers the proxy's challenge; Basic is allowed for HTTPS tunnels too.
                System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
                final String login = proxyUtils.getLogin();
                // The login and password are captured now, so a later change needs another
                // loadConfiguration to reach the Authenticator.
                final char[] senha = proxyUtils.getSenha().toCharArray();
                // An empty login removes any default Authenticator. Otherwise it answers only
                // proxy challenges and returns null for server challenges, so servers get no
                // credentials from it.
                Authenticator.setDefault(login.isEmpty() ? null : new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return getRequestorType() == RequestorType.PROXY
                                ? new PasswordAuthentication(login, senha) : null;
                    }
                });
            } else {
                // Only the four http.proxy properties and the Authenticator are reset here.
                // proxySet and the tunneling setting made in manual mode keep their values.
                System.setProperty("java.net.useSystemProxies", "false");                
                System.clearProperty("http.proxyHost");
                System.clearProperty("http.proxyPort");
                System.clearProperty("http.proxyUser");
                System.clearProperty("http.proxyPassword");
                Authenticator.setDefault(null);
            }
        } catch (Exception ex) {
            // A failure, such as a null value passed to System.setProperty, is only logged and can
            // leave the properties partly set.
            Logger.error("[ProxyUtils loadConfiguration]",ex);
        }
    }
    
    public String getHttp() {
        return proxyHost;
    }

    /**
     * None of the setters persist or apply anything; that happens in salvar.
     */
    public void setHttp(String http) {
        this.proxyHost = http;
    }

    public String getLogin() {
        return proxyUser;
    }

    public void setLogin(String login) {
        this.proxyUser = login;
    }

    public String getPorta() {
        return proxyPort;
    }

    public void setPorta(String porta) {
        this.proxyPort = porta;
    }

    public String getSenha() {
        return proxyPassword;
    }

    public void setSenha(String senha) {
        this.proxyPassword = senha;
    }

    /**
     * @return the proxyManual
     */
    public boolean isProxyManual() {
        return proxyManual;
    }

    /**
     * @param proxyManual the proxyManual to set
     */
    public void setProxyManual(boolean proxyManual) {
        // proxyManual is not written by salvar, and the next load recomputes it from host and
        // user.
        this.proxyManual = proxyManual;
    }
}
