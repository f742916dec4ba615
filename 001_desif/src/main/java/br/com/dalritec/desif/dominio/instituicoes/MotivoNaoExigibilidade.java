package br.com.dalritec.desif.dominio.instituicoes;

import com.im.imjutil.validation.Convert;

/**
 * Codes are 1 and 2 for the two suspension reasons and 0 for none.
 */
public enum MotivoNaoExigibilidade {

    SUSPENSA_DECISAO_JUDICIAL(1),
    SUSPENSA_PROCEDIMENTO_ADMINISTRATIVO(2),
    NENHUM(0);
    /**
     * Fixed by the constructor; the setter is private.
     */
    private int codigo;

    MotivoNaoExigibilidade(int codigo) {
        this.setCodigo(codigo);
    }

    /**
     * @return the codigo
     */
    public int getCodigo() {
        return codigo;
    }

    /**
     * @param codigo the codigo to set
     */
    private void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    /**
     * Converte o código informado para o seu valor enumerado correspondente.
     *
     * @param codigo
     * @return MotivoNaoExigibilidade
     */
    public static MotivoNaoExigibilidade convert(int codigo) {
        // Any code without a match, not only 0, yields NENHUM. Callers therefore cannot tell an
        // unknown code from 0.
        for (MotivoNaoExigibilidade tipo : MotivoNaoExigibilidade.values()) {
            if (tipo.getCodigo() == codigo) {
                return tipo;
            }
        }
        return NENHUM;
    }

    /**
     * Converte o código informado para o seu valor enumerado correspondente.
     *
     * @param codigo
     * @return MotivoNaoExigibilidade
     */
    public static MotivoNaoExigibilidade convert(String codigo) {
        return convert(Convert.toInteger(codigo));
    }
}
