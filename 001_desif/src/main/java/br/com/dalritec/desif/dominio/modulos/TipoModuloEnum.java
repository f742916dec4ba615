package br.com.dalritec.desif.dominio.modulos;

import com.im.imjutil.validation.Convert;

/**
 * Define os tipos de módulo que podem ser importados
 */
public enum TipoModuloEnum {

    /**
     * Codes do not follow declaration order (DC is 1, AM is 2), so use getCode, never ordinal.
     * Constant names are stored through EnumType.STRING and match the discriminator values, so
     * renaming one changes stored data.
     */
    $(0, "Nenhum"), AM(2, "Apuração Mensal"), DC(1, "Demonstrativo Contábil"), IC(3, "Informações Comuns"), DP(4,
            "Demonstrativo Partidas");

    private final int code;
    private final String name;

    private TipoModuloEnum(final int code, final String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Converte o codigo referente ao módulo
     * 
     * @param codigo codigo numerico do módulo
     * @return TipoModuloEnum
     */
    public static TipoModuloEnum convert(final String codigo) {
        // Any code outside 0 to 4 maps to $, the same as 0.
        switch (Convert.toInteger(codigo)) {
            case 0:
                return $;
            case 1:
                return DC;
            case 2:
                return AM;
            case 3:
                return IC;
            case 4:
                return DP;
            default:
                return $;
        }
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
