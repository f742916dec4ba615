/*
 * Builds JAX-WS client proxies for the declaration service. The WSDL location is read once from
 * Configuracao when the class is initialised and kept in a static field; a malformed value is
 * stored as a WebServiceException instead of failing class loading. Constructors without a URL ask
 * __getWsdlLocation for that value and so throw the stored exception, while the URL-taking
 * constructors bypass it. Callers then obtain the port with
 * getServicoDeRecebimentoDaDeclaracaoPort and invoke the interface methods on it.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import br.com.dalritec.desif.cliente.configuracoes.Configuracao;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

/**
 * The wsdlLocation in this annotation is not read by the constructors here; the default location
 * comes from the configuration.
 */
@WebServiceClient(name = "ServicoDeRecebimentoDaDeclaracaoService", targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", wsdlLocation = "http://desif-server.example:8080/desif/ServicoDeRecebimentoDaDeclaracaoService?wsdl")
public class ServicoDeRecebimentoDaDeclaracaoService
    extends Service
{

    private final static URL SERVICODERECEBIMENTODADECLARACAOSERVICE_WSDL_LOCATION;
    private final static WebServiceException SERVICODERECEBIMENTODADECLARACAOSERVICE_EXCEPTION;
    private final static QName SERVICODERECEBIMENTODADECLARACAOSERVICE_QNAME = new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "ServicoDeRecebimentoDaDeclaracaoService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
        	// Evaluated once per class load, so later changes to the configured address do not
        	// affect instances created afterwards.
        	url = new URL(Configuracao.getContext().getWebserviceURL());
        } catch (MalformedURLException ex) {
            // Kept rather than thrown so the class still loads and the URL-accepting constructors
            // remain usable.
            e = new WebServiceException(ex);
        }
        SERVICODERECEBIMENTODADECLARACAOSERVICE_WSDL_LOCATION = url;
        SERVICODERECEBIMENTODADECLARACAOSERVICE_EXCEPTION = e;
    }

    public ServicoDeRecebimentoDaDeclaracaoService() {
        super(__getWsdlLocation(), SERVICODERECEBIMENTODADECLARACAOSERVICE_QNAME);
    }

    public ServicoDeRecebimentoDaDeclaracaoService(WebServiceFeature... features) {
        super(__getWsdlLocation(), SERVICODERECEBIMENTODADECLARACAOSERVICE_QNAME);
    }

    /**
     * Uses the given WSDL location directly, skipping both the configured URL and any stored
     * configuration error.
     */
    public ServicoDeRecebimentoDaDeclaracaoService(URL wsdlLocation) {
        super(wsdlLocation, SERVICODERECEBIMENTODADECLARACAOSERVICE_QNAME);
    }

    public ServicoDeRecebimentoDaDeclaracaoService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, SERVICODERECEBIMENTODADECLARACAOSERVICE_QNAME);
    }

    public ServicoDeRecebimentoDaDeclaracaoService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public ServicoDeRecebimentoDaDeclaracaoService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName);
    }

    /**
     * 
     * @return
     *     returns ServicoDeRecebimentoDaDeclaracao
     */
    @WebEndpoint(name = "ServicoDeRecebimentoDaDeclaracaoPort")
    public ServicoDeRecebimentoDaDeclaracao getServicoDeRecebimentoDaDeclaracaoPort() {
        // Returns a proxy implementing the interface for the named port of the WSDL; calling its
        // methods sends the SOAP requests.
        return super.getPort(new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "ServicoDeRecebimentoDaDeclaracaoPort"), ServicoDeRecebimentoDaDeclaracao.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns ServicoDeRecebimentoDaDeclaracao
     */
    @WebEndpoint(name = "ServicoDeRecebimentoDaDeclaracaoPort")
    public ServicoDeRecebimentoDaDeclaracao getServicoDeRecebimentoDaDeclaracaoPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "ServicoDeRecebimentoDaDeclaracaoPort"), ServicoDeRecebimentoDaDeclaracao.class, features);
    }

    private static URL __getWsdlLocation() {
        // Rethrows the same exception instance on every no-URL construction when the configured
        // address was malformed.
        if (SERVICODERECEBIMENTODADECLARACAOSERVICE_EXCEPTION!= null) {
            throw SERVICODERECEBIMENTODADECLARACAOSERVICE_EXCEPTION;
        }
        return SERVICODERECEBIMENTODADECLARACAOSERVICE_WSDL_LOCATION;
    }

}
