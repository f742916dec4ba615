/*
 * Enumerates institution segments, each with a one-character code, a description and a flag for
 * whether a tariff is mandatory. Constants are resolved from either the description or the code,
 * and input that matches no constant yields NENHUM.
 */
package br.com.dalritec.desif.dominio.instituicoes;

public enum TipoSegmento {

    BANCO_BRASIL_BANCO_MULTIPLO('0', "Banco do Brasil - Banco Múltiplo ", true),
    BANCOS_MULTIPLOS('U', "Banco Múltiplo", true),
    BANCOS_MULTIPLOS_COPERATIVOS('5', "Banco Múltiplo Cooperativo", true),
    BANCOS_COMERCIAIS('B', "Banco Comercial", true),
    BANCOS_COMERCIAIS_COPERATIVOS('Q', "Banco Comercial Cooperativo", true),
    BANCOS_CAMBIO('Y', "Banco de Câmbio", true),
    BANCOS_COMERCIAIS_ESTRANGEIROS('1', "Banco Comercial Estrangeiro - Filial no país", true),
    BANCOS_DESENVOLVIMENTO('D', "Bancos de Desenvolvimento", false),
    AGENCIAS_FOMENTO('K', "Agências de Fomento ou de Desenvolvimento", false),
    BANCOS_INVESTIMENTOS('I', "Bancos de Investimentos", false),
    SOCIEDADES_CREDITO_FINANCIAMENTOS_INVESTIMENTOS('F', "Sociedades de Crédito, Financiamento e Investimentos", false),
    SOCIEDADES_CREDITO_MICROEMPREENDEDOR('J', "Sociedades de Crédito ao Microempreendedor", false),
    SOCIEDADES_ARRENDAMENTO_MERCANTIL('A', "Sociedades de Arrendamento Mercantil", false),
    SOCIEDADES_CORRETORAS_MOBILIARIO_CAMBIO('C', "Sociedades Corretoras de Títulos e Valores Mobiliários e Câmbio", false),
    SOCIEDADES_DISTRIBUIDORAS_MOBILIARIO('T', "Sociedades Distribuidoras de Títulos e Valores Mobiliários", false),
    SOCIEDADES_CREDITO_IMOBILIARIO('S', "Sociedades de Crédito Imobiliário e Asociações de Poupança e Empréstimo", false),
    COMPANHIAS_HIPOTECARIAS('W', "Companhias Hipotecárias", false),
    CAIXAS_ECONOMICAS('E', "Caixas Econômicas", true),
    COOPERATIVAS_CREDITO('R', "Cooperativas de Crédito", false),
    FUNDOS_INVESTIMENTO('O', "Fundos de Investimento", false),
    BANCO_BRASIL('L', "Banco do Brasil S.A", true),
    CAIXA_ECONOMICA_FEDERAL('M', "Caixa Econômica Federal", true),
    BANCO_NACIONAL_DESENVOLVIMENTO('N', "Banco Nacional de Desenvolvimento Econômico e Social", false),
    ADMINISTRADORAS_CONSORCIO('H', "Administradoras de Consórcio", false),
    GRUPOS_CONSORCIO('P', "Grupos de Consórcio", false),
    EMPRESAS_LIQUIDACAO_EXTRAJUDICIAL('Z', "Empresas em Liquidação Extrajudicial", false),
    NENHUM;

    private char codigo;
    private String descricao;
    /**
     * True only for the constants declared with true, such as BANCOS_MULTIPLOS and
     * CAIXAS_ECONOMICAS, and false for NENHUM.
     */
    private boolean tarifaObrigatoria;

    /**
     * NENHUM uses this constructor and gets '|' as its code, an empty description and no mandatory
     * tariff, so convert('|') also resolves to NENHUM.
     */
    TipoSegmento() {
        this('|', "", false);
    }

    TipoSegmento(char codigo, String descricao, boolean tarifaObrigatoria) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.tarifaObrigatoria = tarifaObrigatoria;
    }

    /**
     * Compares whole descriptions while ignoring case, so "banco comercial" gives
     * BANCOS_COMERCIAIS, and a null name matches nothing and returns NENHUM. The description of
     * BANCO_BRASIL_BANCO_MULTIPLO ends in a space, so a name must include that space to match it.
     */
    public static TipoSegmento converter(String nome) {
        for (TipoSegmento atual : values()) {
            if (atual.getDescricao().equalsIgnoreCase(nome)) {
                return atual;
            }
        }
        return NENHUM;
    }

    /**
     * @return the codigo
     */
    public char getCodigo() {
        return codigo;
    }

    /**
     * @param codigo
     */
    public void setCodigo(char codigo) {
        this.codigo = codigo;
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
    public void setDescricao(String descricao) {
        // Null is ignored so descriptions stay non-null, which converter relies on when it calls
        // equalsIgnoreCase on each one.
        if (descricao != null) {
            this.descricao = descricao;
        }
    }

    public boolean isTarifaObrigatoria() {

        return tarifaObrigatoria;
    }

    public void setTarifaObrigatoria(boolean tarifaObrigatoria) {
        this.tarifaObrigatoria = tarifaObrigatoria;
    }

    /**
     * Returns the first constant whose code equals the character, so 'U' gives BANCOS_MULTIPLOS
     * and 'X' gives NENHUM.
     */
    public static TipoSegmento convert(char codigo) {
        for (TipoSegmento tipo : TipoSegmento.values()) {
            if (tipo.getCodigo() == codigo) {
                return tipo;
            }
        }
        return NENHUM;
    }

}
