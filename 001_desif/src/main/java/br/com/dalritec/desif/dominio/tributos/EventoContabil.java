/*
 * Fixed catalogue of accounting events, each with a numeric code, a category, the entry side it
 * applies to, and a description. Codes 101 to 118 are revenue appropriations posted as credits,
 * and 201 to 205 are reversals posted as debit or either side. NENHUM and DESCONHECIDO are markers
 * for missing input and unmatched codes. The two convert methods resolve a number or numeric text
 * to a constant by scanning the constants' current codes. Enum constants are singletons, so each
 * setter changes the value every user of that constant sees, convert included.
 */
package br.com.dalritec.desif.dominio.tributos;

import br.com.dalritec.desif.dominio.declaracoes.TipoPartida;

import com.im.imjutil.validation.Validator;

public enum EventoContabil {
    /*---------------------------------------------------
     * APROPRIACAO DE RECEITAS
     *---------------------------------------------------*/
    EVENTO_101(101, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Taxa estabelecida pelo Conselho Monetário Nacional (Quando cobrada do cliente)."),
    EVENTO_102(102, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Taxa, tarifa e demais valores especificados na Tabela de Produtos e Serviços Bancários."),
    EVENTO_103(103, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Comissão recebida pela administrção de fundos e performance."),
    EVENTO_104(104, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Comissão recebida pela administração de bens e negócios de terceiros."),
    EVENTO_105(105, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Comissão recebida pela administração de carteira de clientes."),
    EVENTO_106(106, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Comissão recebida pela prestação de serviços de correspondente (câmbio)."),
    EVENTO_107(107, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Comissão recebida pelo agenciamento e/ou intermediação na venda de produtos e serviços de terceiros, tais como: pacotes de turismo, seguros, cartões de crédito, leasing, previdência privada, títulos de capitalização, planos de saúde, etc."),
    EVENTO_108(108, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Comissão recebida pela intermidiação de títulos, colocação de títulos, colocação de títulos no mercado."),
    EVENTO_109(109, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Comissão recebida pela prestação de serviços não especificados."),
    EVENTO_110(110, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Corretagem recebida sobre quaisquer operações."),
    EVENTO_111(111, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Taxa ou tarifa não especificada na Tabela de Produtos e Serviços Bancários."),
    EVENTO_112(112, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Valor referente ao rateio de receitas por prestação de serviços de assessoria, consultoria, assistência técnica e serviços técnicos especializados, tais como: análise de projetos, vistoria, avaliação de bens, perícias, laudos, etc."),
    EVENTO_113(113, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Valor referente ao rateio de receitas por prestação de serviços."),
    EVENTO_114(114, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Ressarcimento de despesas na prestação de serviços."),
    EVENTO_115(115, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Ressarcimento de custos / despesas entre dependências de instituição."),
    EVENTO_116(116, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Multa ou correção monetária."),
    EVENTO_117(117, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Juros ou amortização"),
    EVENTO_118(118, TipoEventoContabil.APROPRIACAO_RECEITAS, TipoPartida.CREDITO, "Outras receitas não especificadas de natureza exclusivamente financeira."),
    /*---------------------------------------------------
     * ESTORNOS
     *---------------------------------------------------*/
    EVENTO_201(201, TipoEventoContabil.ESTORNOS, TipoPartida.AMBOS, "Estorno de lançamento classificado em Conta indevida."),
    EVENTO_202(202, TipoEventoContabil.ESTORNOS, TipoPartida.AMBOS, "Estorno referente à reclassificação contábil."),
    EVENTO_203(203, TipoEventoContabil.ESTORNOS, TipoPartida.DEBITO, "Estorno referente à devolução parcial ou integral de taxa ou tarifa cobrada de cliente."),
    EVENTO_204(204, TipoEventoContabil.ESTORNOS, TipoPartida.AMBOS, "Estorno para correção do valor e/ou data."),
    EVENTO_205(205, TipoEventoContabil.ESTORNOS, TipoPartida.DEBITO, "Ressarcimento de despesas na prestação de serviços."),
    /**
     * NENHUM (code 0) is what convert(String) returns for empty or rejected text, and convert(0)
     * also resolves to it. DESCONHECIDO (code 1) is the fallback convert(int) returns when no code
     * matches.
     */
    NENHUM(0, TipoEventoContabil.NENHUM, TipoPartida.NENHUM, ""),
    DESCONHECIDO(1, TipoEventoContabil.DESCONHECIDO, TipoPartida.NENHUM, "");

    /**
     * Category of an event. NENHUM and DESCONHECIDO mirror the two marker constants of the outer
     * enum.
     */
    enum TipoEventoContabil {

        APROPRIACAO_RECEITAS,
        ESTORNOS, NENHUM, DESCONHECIDO
    }
    private int codigo;
    private TipoEventoContabil tipo;
    private TipoPartida tipoPartida;
    private String descricao;

    private EventoContabil(int codigo, TipoEventoContabil tipo, TipoPartida tipoPartida, String descricao) {
        this.codigo = codigo;
        this.tipo = tipo;
        this.descricao = descricao;
        this.tipoPartida = tipoPartida;
    }

    public int getCodigo() {
        return codigo;
    }

    /**
     * Unlike the other setters there is no guard, and convert reads this value. If EVENTO_101 were
     * set to 999, convert(101) would return DESCONHECIDO and convert(999) would return EVENTO_101.
     */
    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public TipoEventoContabil getTipo() {
        return tipo;
    }

    /**
     * A null category is ignored, so tipo keeps its previous value.
     */
    public void setTipo(TipoEventoContabil tipo) {
        if (tipo != null) {
            this.tipo = tipo;
        }
    }

    public TipoPartida getTipoPartida() {
        return tipoPartida;
    }

    public void setTipoPartida(TipoPartida tipoPartida) {
        if (tipoPartida != null) {
            this.tipoPartida = tipoPartida;
        }
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        if (descricao != null) {
            this.descricao = descricao;
        }
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code matches.
     * convert(203) gives EVENTO_203, convert(0) gives NENHUM, and convert(150) matches nothing and
     * gives DESCONHECIDO. If a setter gives two constants the same code, the one declared first
     * wins.
     */
    public static EventoContabil convert(int codigo) {
        for (EventoContabil tipo : EventoContabil.values()) {
            if (tipo.getCodigo() == codigo) {
                return tipo;
            }
        }
        return DESCONHECIDO;
    }

    /**
     * isEmpty is checked first, and && skips Validator.isNumber for "", which returns NENHUM. Text
     * that isNumber rejects also returns NENHUM. Text such as "205" is parsed to 205 and passed to
     * convert(int), giving EVENTO_205. A null argument throws NullPointerException at isEmpty.
     */
    public static EventoContabil convert(String codigo) {
        if ((!codigo.isEmpty()) && (Validator.isNumber(codigo))) {
            return convert(Integer.valueOf(codigo).intValue());
        } else {
            return NENHUM;
        }
    }
}
