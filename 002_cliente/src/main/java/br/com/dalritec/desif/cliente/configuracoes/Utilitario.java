/*
 * Static helpers for the client. They build the download URL for this municipality and operating
 * system and compare the installed version with the one the server publishes. They also report
 * errors to the main window and by mail, list installed certificates, and test whether the DES-IF
 * server answers. The municipality methods resolve their repository through InjecaoDeDependencia,
 * so the container must be initialized first. The network methods read URLs from Configuracao,
 * which falls back to production when nothing initialized it.
 */
package br.com.dalritec.desif.cliente.configuracoes;

import br.com.dalritec.desif.cliente.modelos.ws.ClienteDoServidorDESIF;
import br.com.dalritec.desif.cliente.telas.TelaPrincipal;
import br.com.dalritec.desif.cliente.telas.modelos.StatusDaMensagem;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipio;
import br.com.dalritec.desif.dominio.municipios.ConfiguracaoMunicipioRepositorio;
import br.com.dalritec.desif.dominio.validacoes.ValidateUtil;
import br.com.dalritec.desif.infra.certificados.Certificado;
import br.com.dalritec.desif.infra.injecao.InjecaoDeDependencia;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SignatureException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.security.cert.CertificateException;

public class Utilitario {
    public static String urlDownloadDesif() {
        try {
            String codigoIBGE = "";
            ConfiguracaoMunicipioRepositorio repositorio = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
            // The loop keeps the last configuration's IBGE code, and an empty repository leaves it
            // as the empty string.
            for (ConfiguracaoMunicipio cm : repositorio.obterTodos()) {
                codigoIBGE = cm.obterCodigoIbge();                
            }            
            // MessageFormat puts the enum's name into {0}, for example WINDOWS, because the enum
            // does not override toString, and the IBGE code into {1}.
            return MessageFormat.format(Configuracao.getContext().getDownloadURL(),Utilitario.getSistemaOperacional(),codigoIBGE);
        } catch (Exception e) {
            Logger.error(e);
            // Any failure, such as a missing download pattern, is logged and gives an empty URL
            // instead of an exception.
            return "";                     
        }
    }
    
    public static TipoSistemaOperacional getSistemaOperacional() {  
        // Any name that contains neither WIN nor MACOS is treated as LINUX, so NENHUM is never
        // returned.
        String os = System.getProperty("os.name").toUpperCase();
        TipoSistemaOperacional resultado;
        if (os.contains("WIN")) {
            resultado = TipoSistemaOperacional.WINDOWS;
        } else if (os.contains("MACOS")) {
            resultado = TipoSistemaOperacional.MACOS;
        } else {
            resultado = TipoSistemaOperacional.LINUX;
        }
        return resultado;
    }
    
    public static boolean versaoCorretaDesif() {
        ConfiguracaoMunicipioRepositorio rep = InjecaoDeDependencia.resolver(ConfiguracaoMunicipioRepositorio.class);
        // Only the first configuration is used. An empty repository makes next() throw
        // NoSuchElementException to the caller.
        ConfiguracaoMunicipio config = rep.obterTodos().iterator().next();
        
        // The server is queried with the municipality's own code, taken from a different getter
        // than the one urlDownloadDesif uses.
        String codigoIBGE = config.getMunicipio().getCodigoMunicipal();
        String versaoMunicipio = "";
        
        // When offline, versaoMunicipio stays empty and the result is false unless the stored
        // version is also empty.
        if(Utilitario.estaConectado()){
            ClienteDoServidorDESIF clienteDoServidorDESIF = new ClienteDoServidorDESIF();
            versaoMunicipio = clienteDoServidorDESIF.retornarVersaoDoClienteDESIFDoMunicipio(codigoIBGE);
            // Only three dot-separated numbers, such as "1.4.12", are accepted. Any other reply is
            // thrown with the reply itself as the message.
            if (!versaoMunicipio.matches("^\\d+\\.\\d+\\.\\d+$")) //Verifica se o formato da versão é correto
                throw new RuntimeException(versaoMunicipio);    
        }
            
        // Plain string equality, so "1.4.2" and "1.4.02" count as different versions.
        return versaoMunicipio.equals(config.getVersaoAplicativo());
    }
    
    /**
     * Logs the error, shows it in the main window, then mails it, in that order. This needs
     * TelaPrincipal to have an instance.
     */
    public static void tratarErro(String message, Exception e) {
        Logger.error(message, e);

        StatusDaMensagem status = StatusDaMensagem.ERRO;
        String mensagem = Convert.toString("Ocorreu um erro inesperado na aplicação.\n",  getStackTraceAsString(e));

        // Signature and certificate errors are shown as an alert with the chain of messages
        // instead of the full stack trace.
        if (e instanceof SignatureException || e instanceof CertificateException) {
            status = StatusDaMensagem.ALERTA;
            mensagem = Convert.toString("Ocorreu um erro: ",  getErrorMessage(e));
        }

        TelaPrincipal.getInstance().addMessage(status, mensagem);
        
        ValidateUtil.sendmailError(message, e);
    }
    
    private static String getStackTraceAsString(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    private static String getErrorMessage(Throwable e) {
        // String.valueOf turns a null message into "null". The recursion appends every cause, for
        // example "A, causado por: B, causado por: C".
        StringBuilder sb = new StringBuilder(String.valueOf(e.getMessage()));
        if (e.getCause() != null) {
            sb.append(", causado por: ").append(getErrorMessage(e.getCause()));
        }

        return sb.toString();
    }

    public static List<String> obterCertificadosDoSistema() {
        Certificado cert = Certificado.instanciar();
        List<String> itemList = new ArrayList<>();

        // The list always starts with an empty entry, so its size is one more than the number of
        // certificates found.
        itemList.add("");
        if(!cert.obterMapaDeCertificados().isEmpty()) {
            itemList.addAll(cert.obterMapaDeCertificados().keySet());
        } else {
            // With no certificates, an alert is shown and the returned list holds only the empty
            // entry.
            TelaPrincipal.getInstance().addMessage(StatusDaMensagem.ALERTA, "Nao foram encontrados certificados instalados no sistema operacional,\n"
                    +"instale os arquivos necessarios e/ou conecte os tokens, reinicie e tente nomamente.");
        }
        return itemList;    
    }

    public static boolean estaConectado() {
        boolean estaConectado = false;
        try {
            if (temInterfaceDeRede()) {
                // Reachability is judged only by the DES-IF URL from Configuracao, and only when a
                // network interface is up.
                URL url = new URL(Configuracao.getContext().getDesifURL());
                HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
                try {
                // The 350 ms limit covers only connecting. No read timeout is set, so
                // getResponseCode waits as long as the connection's default allows.
                conexao.setConnectTimeout(350);
                conexao.connect();

                int codigoHttpDeResposta = conexao.getResponseCode();
                // 200, 302 and 301 count as connected; any other code, such as 404 or 500, gives
                // false.
                if (codigoHttpDeResposta == HttpURLConnection.HTTP_OK
                        || codigoHttpDeResposta == HttpURLConnection.HTTP_MOVED_TEMP
                        || codigoHttpDeResposta == HttpURLConnection.HTTP_MOVED_PERM){
                    estaConectado = true;
                }
                } finally {
                    conexao.disconnect();
                }
            }
        } catch (UnknownHostException e) {
            estaConectado = false;
            Logger.info("[VerificadorDeConexaoComAInternet estaConectado] Nao foi possivel conectar-se com a internet.");
        } catch (Exception e) {
            // Other failures, such as a connect timeout, are logged as errors and the result stays
            // false.
            Logger.error("[VerificadorDeConexaoComAInternet estaConectado] Erro: ", e);
        }
        return estaConectado;
    }

    private static boolean temInterfaceDeRede() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface interf = interfaces.nextElement();
                // Any interface that is up and not loopback counts; its addresses are not checked.
                if (interf.isUp() && !interf.isLoopback()) {
                    return true;
                }
            }
            return false;
        } catch (SocketException e) {
            Logger.error("[[VerificadorDeConexaoComAInternet  temInterfaceDeRede]", e);
            // If the interfaces cannot be listed, the machine is treated as having no network.
            return false;
        }

    }    
}
