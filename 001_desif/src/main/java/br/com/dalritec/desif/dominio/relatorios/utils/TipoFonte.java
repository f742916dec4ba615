/*
 * Named font presets pairing a FonteBase, a style and a point size, used by Report and Tabela. get
 * builds a new Font on each call, so a caller may change one without affecting others, and
 * getTamanho lets Report measure footer text at the size it draws it.
 */
package br.com.dalritec.desif.dominio.relatorios.utils;

import com.itextpdf.text.Font;

public enum TipoFonte {
    TITULO(FonteBase.HELVICA, Font.BOLD, 14),
    SUBTITULO(FonteBase.HELVICA,Font.BOLD,12),
    RODAPE(FonteBase.HELVICA,Font.NORMAL, 6),
    NORMAL(FonteBase.HELVICA, Font.NORMAL, 8),
    TITULO_TABELA(FonteBase.HELVICA, Font.NORMAL,7),
    LABEL(FonteBase.HELVICA,Font.BOLD , 9),
    PARAGRAFO(FonteBase.HELVICA,Font.NORMAL,8),
    LINHA_TABELA(FonteBase.HELVICA,Font.NORMAL,7),
    LINHA_TABELA_NEGRITO(FonteBase.HELVICA,Font.BOLD,7),
    ETIQUETA(FonteBase.COURIER, Font.NORMAL, 8);

    private FonteBase fonteBase;
    private int formatacao;
    private float tamanho;

    TipoFonte() {
        this(FonteBase.HELVICA, Font.NORMAL, 10);
    }

    TipoFonte(FonteBase fonteBase, int formatacao, float tamanho) {
        this.fonteBase = fonteBase;
        this.formatacao = formatacao;
        this.tamanho = tamanho;
    }

    public Font get() {
        return new Font(fonteBase.get(), tamanho, formatacao);
    }

    public float getTamanho() {
        return tamanho;
    }
}
