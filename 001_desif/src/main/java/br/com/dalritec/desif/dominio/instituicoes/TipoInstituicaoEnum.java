package br.com.dalritec.desif.dominio.instituicoes;

/**
 * valueOf looks constants up by name, so renaming a constant changes which codes convert accepts.
 */
public enum TipoInstituicaoEnum {
    // $ indica nenhum tipo
    $,

    U,
    B,
    D,
    K,
    I,
    F,
    J,
    A,
    C,
    T,
    S,
    W,
    E,
    R,
    O,
    L,
    M,
    N,
    H,
    P,
    Z;

    /**
     * Converte o código para a constante correspondente, ou $ se não houver.
     *
     * @param codigo
     * @return TipoInstituicaoEnum
     */
    public static TipoInstituicaoEnum convert(String codigo) {
        // Only IllegalArgumentException is caught. A null codigo throws NullPointerException from
        // toUpperCase.
        try {
            return TipoInstituicaoEnum.valueOf(codigo.toUpperCase());
        } catch (IllegalArgumentException e) {
            return TipoInstituicaoEnum.$;
        }
    }
}
