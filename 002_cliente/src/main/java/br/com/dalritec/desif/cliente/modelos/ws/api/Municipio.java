/*
 * Identifies a municipality by its municipal code, its name and its uf text, along with a numeric
 * id. Protocolo uses it to record which municipality a submission belongs to.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "municipio", propOrder = {"codigoMunicipal", "id", "nome", "uf"})
public class Municipio {

    protected String codigoMunicipal;
    // The id is a primitive, so it reads as 0 when the XML leaves it out.
    protected long id;
    protected String nome;
    protected String uf;

    public String getCodigoMunicipal() {
        return codigoMunicipal;
    }

    public void setCodigoMunicipal(String value) {
        this.codigoMunicipal = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String value) {
        this.uf = value;
    }

}
