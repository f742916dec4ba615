package br.com.dalritec.desif.cliente.telas.modelos;

import br.com.dalritec.desif.dominio.mensagens.Mensagem;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Campo;

/**
 * One error found at a line: the record type, field and message. numeroLinha is 0 and the other
 * fields are null until their setters are called.
 */
public class LinhaErro {
    
    private int numeroLinha;
    private TipoRegistro tipoRegistro;
    private Campo campo;
    private Mensagem mensagem;
    
    /**
     * @return the numeroLinha
     */
    public int getNumeroLinha() {
        return numeroLinha;
    }
    /**
     * @param numeroLinha the numeroLinha to set
     */
    public void setNumeroLinha(int numeroLinha) {
        this.numeroLinha = numeroLinha;
    }
    /**
     * @return the tipoRegistro
     */
    public TipoRegistro getTipoRegistro() {
        return tipoRegistro;
    }
    /**
     * @param tipoRegistro the tipoRegistro to set
     */
    public void setTipoRegistro(TipoRegistro tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }
    /**
     * @return the campo
     */
    public Campo getCampo() {
        return campo;
    }
    /**
     * @param campo the campo to set
     */
    public void setCampo(Campo campo) {
        this.campo = campo;
    }
    /**
     * @return the mensagem
     */
    public Mensagem getMensagem() {
        return mensagem;
    }
    /**
     * @param mensagem the mensagem to set
     */
    public void setMensagem(Mensagem mensagem) {
        this.mensagem = mensagem;
    }

}
