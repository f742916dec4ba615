/*
 * A message the server attaches to a result. It carries a code, an id, a reason, a suggested
 * solution, the message text and a TipoMensagem category. Protocolo keeps a list of these. All
 * values come from the server as given.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mensagem", propOrder = {"codigo", "id", "motivo", "solucao", "texto", "tipo"})
public class Mensagem {

    protected String codigo;
    // The id reads as 0 when the element is missing.
    protected long id;
    protected String motivo;
    protected String solucao;
    protected String texto;
    // The TipoMensagem enum travels as the text of its constant, so both sides must share the same
    // constant names.
    @XmlSchemaType(name = "string")
    protected TipoMensagem tipo;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String value) {
        this.codigo = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String value) {
        this.motivo = value;
    }

    public String getSolucao() {
        return solucao;
    }

    public void setSolucao(String value) {
        this.solucao = value;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String value) {
        this.texto = value;
    }

    public TipoMensagem getTipo() {
        return tipo;
    }

    public void setTipo(TipoMensagem value) {
        this.tipo = value;
    }

}
