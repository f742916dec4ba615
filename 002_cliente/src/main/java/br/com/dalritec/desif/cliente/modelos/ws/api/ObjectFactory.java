/*
 * Registry JAXB reads to discover the package's types and to build them. It has one no-argument
 * create method per class, including the nested Campos and Entry. For each of six operation
 * request and response types it also has a method that wraps a value in a JAXBElement named in the
 * service namespace. The request and response classes shown carry only @XmlType, so marshalling
 * one as a root means wrapping it with its JAXBElement method first. Unmarshalling such a root
 * returns a JAXBElement, and getValue gives the object.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName ENVIAR_ARQUIVO_DA_DECLARACAO_RESPONSE_QNAME = new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "enviarArquivoDaDeclaracaoResponse");
    private static final QName RETORNAR_VERSAO_DO_CLIENTE_DESIF_DO_MUNICIPIO_QNAME = new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "retornarVersaoDoClienteDESIFDoMunicipio");
    private static final QName RETORNAR_VERSAO_DO_CLIENTE_DESIF_DO_MUNICIPIO_RESPONSE_QNAME = new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "retornarVersaoDoClienteDESIFDoMunicipioResponse");
    private static final QName ENVIAR_ARQUIVO_DA_DECLARACAO_QNAME = new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "enviarArquivoDaDeclaracao");
    private static final QName RETORNAR_VERSAO_ABRASAF_DO_MUNICIPIO_QNAME = new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "retornarVersaoABRASAFDoMunicipio");
    private static final QName RETORNAR_VERSAO_ABRASAF_DO_MUNICIPIO_RESPONSE_QNAME = new QName("http://ws.aplicacao.servidor.desif.dalritec.com.br/", "retornarVersaoABRASAFDoMunicipioResponse");

    /**
     * JAXB creates the registry through reflection, so a public no-argument constructor has to
     * stay.
     */
    public ObjectFactory() {
    }

    /**
     * Factory methods for nested classes are named outer class first, then inner class.
     */
    public AbstractRegistro.Campos createAbstractRegistroCampos() {
        return new AbstractRegistro.Campos();
    }

    public RetornarVersaoABRASAFDoMunicipio createRetornarVersaoABRASAFDoMunicipio() {
        return new RetornarVersaoABRASAFDoMunicipio();
    }

    public RetornarVersaoABRASAFDoMunicipioResponse createRetornarVersaoABRASAFDoMunicipioResponse() {
        return new RetornarVersaoABRASAFDoMunicipioResponse();
    }

    public EnviarArquivoDaDeclaracaoResponse createEnviarArquivoDaDeclaracaoResponse() {
        return new EnviarArquivoDaDeclaracaoResponse();
    }

    public RetornarVersaoDoClienteDESIFDoMunicipio createRetornarVersaoDoClienteDESIFDoMunicipio() {
        return new RetornarVersaoDoClienteDESIFDoMunicipio();
    }

    public RetornarVersaoDoClienteDESIFDoMunicipioResponse createRetornarVersaoDoClienteDESIFDoMunicipioResponse() {
        return new RetornarVersaoDoClienteDESIFDoMunicipioResponse();
    }

    public EnviarArquivoDaDeclaracao createEnviarArquivoDaDeclaracao() {
        return new EnviarArquivoDaDeclaracao();
    }

    public Conteudo createConteudo() {
        return new Conteudo();
    }

    public Mensagem createMensagem() {
        return new Mensagem();
    }

    public Requisicao createRequisicao() {
        return new Requisicao();
    }

    public Protocolo createProtocolo() {
        return new Protocolo();
    }

    public Resposta createResposta() {
        return new Resposta();
    }

    public MensagemPlano createMensagemPlano() {
        return new MensagemPlano();
    }

    public Municipio createMunicipio() {
        return new Municipio();
    }

    public Campo createCampo() {
        return new Campo();
    }

    public Reg0000 createReg0000() {
        return new Reg0000();
    }

    /**
     * Entry objects built here are then added to the list returned by Campos.getEntry.
     */
    public AbstractRegistro.Campos.Entry createAbstractRegistroCamposEntry() {
        return new AbstractRegistro.Campos.Entry();
    }

    /**
     * This overloads the no-argument creator of the same name. It takes an existing value and
     * returns it wrapped under the enviarArquivoDaDeclaracaoResponse element.
     */
    @XmlElementDecl(namespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", name = "enviarArquivoDaDeclaracaoResponse")
    public JAXBElement<EnviarArquivoDaDeclaracaoResponse> createEnviarArquivoDaDeclaracaoResponse(EnviarArquivoDaDeclaracaoResponse value) {
        // The third argument is the scope. Null marks a global element declaration rather than one
        // local to another type.
        return new JAXBElement<>(ENVIAR_ARQUIVO_DA_DECLARACAO_RESPONSE_QNAME, EnviarArquivoDaDeclaracaoResponse.class, null, value);
    }

    /**
     * Wraps the request for the DESIF client version of a municipality under its global element
     * name.
     */
    @XmlElementDecl(namespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", name = "retornarVersaoDoClienteDESIFDoMunicipio")
    public JAXBElement<RetornarVersaoDoClienteDESIFDoMunicipio> createRetornarVersaoDoClienteDESIFDoMunicipio(RetornarVersaoDoClienteDESIFDoMunicipio value) {
        return new JAXBElement<>(RETORNAR_VERSAO_DO_CLIENTE_DESIF_DO_MUNICIPIO_QNAME, RetornarVersaoDoClienteDESIFDoMunicipio.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", name = "retornarVersaoDoClienteDESIFDoMunicipioResponse")
    public JAXBElement<RetornarVersaoDoClienteDESIFDoMunicipioResponse> createRetornarVersaoDoClienteDESIFDoMunicipioResponse(RetornarVersaoDoClienteDESIFDoMunicipioResponse value) {
        return new JAXBElement<>(RETORNAR_VERSAO_DO_CLIENTE_DESIF_DO_MUNICIPIO_RESPONSE_QNAME, RetornarVersaoDoClienteDESIFDoMunicipioResponse.class, null, value);
    }

    /**
     * Wraps a filled request so it can be marshalled as the enviarArquivoDaDeclaracao element.
     */
    @XmlElementDecl(namespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", name = "enviarArquivoDaDeclaracao")
    public JAXBElement<EnviarArquivoDaDeclaracao> createEnviarArquivoDaDeclaracao(EnviarArquivoDaDeclaracao value) {
        return new JAXBElement<>(ENVIAR_ARQUIVO_DA_DECLARACAO_QNAME, EnviarArquivoDaDeclaracao.class, null, value);
    }

    /**
     * The request and its response, below, use distinct QNames, so each method must use the
     * constant matching its own element.
     */
    @XmlElementDecl(namespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", name = "retornarVersaoABRASAFDoMunicipio")
    public JAXBElement<RetornarVersaoABRASAFDoMunicipio> createRetornarVersaoABRASAFDoMunicipio(RetornarVersaoABRASAFDoMunicipio value) {
        return new JAXBElement<>(RETORNAR_VERSAO_ABRASAF_DO_MUNICIPIO_QNAME, RetornarVersaoABRASAFDoMunicipio.class, null, value);
    }

    /**
     * This is the last of the six element declarations. Any new operation needs its own QName
     * constant and a method like this one.
     */
    @XmlElementDecl(namespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/", name = "retornarVersaoABRASAFDoMunicipioResponse")
    public JAXBElement<RetornarVersaoABRASAFDoMunicipioResponse> createRetornarVersaoABRASAFDoMunicipioResponse(RetornarVersaoABRASAFDoMunicipioResponse value) {
        return new JAXBElement<>(RETORNAR_VERSAO_ABRASAF_DO_MUNICIPIO_RESPONSE_QNAME, RetornarVersaoABRASAFDoMunicipioResponse.class, null, value);
    }

}
