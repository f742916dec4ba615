/*
 * Wraps the list of Conteudo items sent as the single argument of the declaration upload call.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requisicao", propOrder = {
    "conteudos"
})
public class Requisicao {

    @XmlElement(nillable = true)
    protected List<Conteudo> conteudos;

    // Created lazily and returned live; with no setter, callers add items to this list directly.
    public List<Conteudo> getConteudos() {
        if (conteudos == null) {
            conteudos = new ArrayList<Conteudo>();
        }
        return this.conteudos;
    }

}
