/*
 * Lists the kinds of branch an institution can have, each with a numeric code and a display
 * description, and maps codes back to constants.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import com.im.imjutil.validation.Convert;

public enum TipoDependencia {

    MATRIZ(1, "Matriz"),
    FILIAL_AGENCIA(2, "Filial ou Agência"),
    UNIDADE_ADMINISTRATIVA(3, "Unidade Administrativa"),
    POSTO_SERVICO(4, "Posto de atendimento"),
    POSTO_SERVICO_ELETRONICO(5, "Posto de atendimento eletrônico"),
    OUTROS(6, "Outros"),
    NENHUM(0, "");

    private int codigo;
    private String descricao;

    TipoDependencia(int code, String value) {
        this.codigo = code;
        this.descricao = value;
    }

    /**
     * @return the descricao
     */
    public String getDescricao() {
        return descricao;
    }

    /**
     * @param descricao the descricao to set
     */
    public void setDescricao(final String descricao) {
        this.descricao = descricao;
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
    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    /**
     * Scans values() in declaration order and returns the first match, so convert(2) gives
     * FILIAL_AGENCIA. An unknown code such as 9 falls back to NENHUM, and so does 0, which is
     * NENHUM's own code.
     */
    public static TipoDependencia convert(int code) {
        for (TipoDependencia tipo : TipoDependencia.values()) {
            if (tipo.getCodigo() == code) {
                return tipo;
            }
        }
        return NENHUM;
    }

    /**
     * Turns the text into a number with Convert.toInteger and looks the result up as convert(int)
     * does.
     */
    public static TipoDependencia convert(String code) {
        return convert(Convert.toInteger(code));
    }

}
