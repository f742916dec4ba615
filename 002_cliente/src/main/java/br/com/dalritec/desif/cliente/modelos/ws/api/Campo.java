/*
 * Describes one field of a record: its name, whether it is mandatory, its position, a regex, its
 * size, its type and its value as text. The class only carries these values. No check here applies
 * the regex, size or mandatory flag to the value.
 */
package br.com.dalritec.desif.cliente.modelos.ws.api;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "campo", propOrder = {"nome", "obrigatorio", "posicao", "regex", "tamanho", "tipo", "valor"})
public class Campo {

    protected String nome;
    // Primitive flags and numbers default to false or 0 when the XML omits them, so a missing
    // element cannot be told apart from an explicit zero or false.
    protected boolean obrigatorio;
    protected int posicao;
    protected String regex;
    protected int tamanho;
    // The TipoCampo enum is written as the text of its constant.
    @XmlSchemaType(name = "string")
    protected TipoCampo tipo;
    protected String valor;

    public String getNome() {
        return nome;
    }

    public void setNome(String value) {
        this.nome = value;
    }

    public boolean isObrigatorio() {
        return obrigatorio;
    }

    public void setObrigatorio(boolean value) {
        this.obrigatorio = value;
    }

    public int getPosicao() {
        return posicao;
    }

    public void setPosicao(int value) {
        this.posicao = value;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String value) {
        this.regex = value;
    }

    public int getTamanho() {
        return tamanho;
    }

    public void setTamanho(int value) {
        this.tamanho = value;
    }

    public TipoCampo getTipo() {
        return tipo;
    }

    public void setTipo(TipoCampo value) {
        this.tipo = value;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String value) {
        this.valor = value;
    }

}
