// Stand-in for the municipal DES-IF server: the types of its SOAP contract, as the client reads them.
/**
 * Types in the service's namespace; their child elements are unqualified.
 */
@XmlSchema(namespace = "http://ws.aplicacao.servidor.desif.dalritec.com.br/")
package br.com.dalritec.desif.stubs.servidor.ws;

import javax.xml.bind.annotation.XmlSchema;
