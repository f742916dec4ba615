/*
 * Declares the remote SOAP operations the client calls through a JAX-WS proxy: two lookups that
 * take a municipality IBGE code and return a version string, and one upload that sends a
 * Requisicao and gets back a Resposta. Each method is document-wrapped, so the runtime packs the
 * parameter into the named request wrapper class and unpacks the single field of the response
 * wrapper as the return value. The interface holds no state; the proxy that implements it comes
 * from ServicoDeRecebimentoDaDeclaracaoService.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", name = "ServicoDeRecebimentoDaDeclaracao")
@XmlSeeAlso({
    // Adds the package's ObjectFactory to the JAXB context, which brings in the bean and enum
    // types used by the wrappers.
    br.com.dalritec.desif.cliente.modelos.ws.api.ObjectFactory.class
})
public interface ServicoDeRecebimentoDaDeclaracao {

    // Empty target namespaces make the return and codigoIBGE elements unqualified inside their
    // wrappers; the Action values declare the action URIs for the request and response messages.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "retornarVersaoABRASAFDoMunicipio", targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", className = "br.com.dalritec.desif.cliente.modelos.ws.api.RetornarVersaoABRASAFDoMunicipio")
    @WebMethod
    @ResponseWrapper(localName = "retornarVersaoABRASAFDoMunicipioResponse", targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", className = "br.com.dalritec.desif.cliente.modelos.ws.api.RetornarVersaoABRASAFDoMunicipioResponse")
    @Action(input = "http://ws.aplicacao.servidor.desif.dalritec.com.br/ServicoDeRecebimentoDaDeclaracao/retornarVersaoABRASAFDoMunicipioRequest", output = "http://ws.aplicacao.servidor.desif.dalritec.com.br/ServicoDeRecebimentoDaDeclaracao/retornarVersaoABRASAFDoMunicipioResponse")
    public String retornarVersaoABRASAFDoMunicipio(
        @WebParam(name = "codigoIBGE", targetNamespace = "")
        String codigoIBGE);

    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "retornarVersaoDoClienteDESIFDoMunicipio", targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", className = "br.com.dalritec.desif.cliente.modelos.ws.api.RetornarVersaoDoClienteDESIFDoMunicipio")
    @WebMethod
    @ResponseWrapper(localName = "retornarVersaoDoClienteDESIFDoMunicipioResponse", targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", className = "br.com.dalritec.desif.cliente.modelos.ws.api.RetornarVersaoDoClienteDESIFDoMunicipioResponse")
    @Action(input = "http://ws.aplicacao.servidor.desif.dalritec.com.br/ServicoDeRecebimentoDaDeclaracao/retornarVersaoDoClienteDESIFDoMunicipioRequest", output = "http://ws.aplicacao.servidor.desif.dalritec.com.br/ServicoDeRecebimentoDaDeclaracao/retornarVersaoDoClienteDESIFDoMunicipioResponse")
    public String retornarVersaoDoClienteDESIFDoMunicipio(
        @WebParam(name = "codigoIBGE", targetNamespace = "")
        String codigoIBGE);

    // Sends the whole Requisicao in one call and returns the Resposta unmarshalled from the
    // response wrapper.
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "enviarArquivoDaDeclaracao", targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", className = "br.com.dalritec.desif.cliente.modelos.ws.api.EnviarArquivoDaDeclaracao")
    @WebMethod
    @ResponseWrapper(localName = "enviarArquivoDaDeclaracaoResponse", targetNamespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", className = "br.com.dalritec.desif.cliente.modelos.ws.api.EnviarArquivoDaDeclaracaoResponse")
    @Action(input = "http://ws.aplicacao.servidor.desif.dalritec.com.br/ServicoDeRecebimentoDaDeclaracao/enviarArquivoDaDeclaracaoRequest", output = "http://ws.aplicacao.servidor.desif.dalritec.com.br/ServicoDeRecebimentoDaDeclaracao/enviarArquivoDaDeclaracaoResponse")
    public Resposta enviarArquivoDaDeclaracao(
        @WebParam(name = "requisicao", targetNamespace = "")
        Requisicao requisicao);

}
