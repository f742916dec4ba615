/*
 * Wraps an iText PdfPTable with header and row helpers for reports. setColunas or setCabecalho
 * must run first: each builds a new table whose column count is the number of titles, discarding
 * any earlier table. adicionaLinha then appends cells left to right, and the table wraps them into
 * rows of that width, so an array of another length shifts later cells. Background colours are
 * read as each cell is created, so colour setters affect only cells added afterwards.
 */
package br.com.dalritec.desif.dominio.relatorios.utils;

import com.im.imjutil.logging.Logger;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

public class Tabela {

    private PdfPTable pdfTable = null;
    private BaseColor corDeFundoCabecalho;
    private BaseColor corDeFundoLinha;

    public Tabela() {
        corDeFundoCabecalho = BaseColor.LIGHT_GRAY;
        corDeFundoLinha = BaseColor.WHITE;
    }

    public void setColunas(String[] colunas) {
        PdfPCell cell;

        pdfTable = new PdfPTable(colunas.length);
        pdfTable.setSpacingBefore(5.8f);
        pdfTable.setWidthPercentage(98f);

        // The first row is marked as header, so it repeats on each page the table spans;
        // setCabecalho does not do this.
        pdfTable.setHeaderRows(1);

        cell = null;

        for (String item : colunas) {
            cell = new PdfPCell(new Paragraph(item, TipoFonte.TITULO_TABELA.get()));
            cell.setBackgroundColor(corDeFundoCabecalho);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfTable.addCell(cell);
        }
    }

    public void setCabecalho(String[] colunas, int[] alinhamento) {
        PdfPCell celula;

        pdfTable = new PdfPTable(colunas.length);
        pdfTable.setSpacingBefore(5.8f);
        pdfTable.setWidthPercentage(98f);

        celula = null;
        int count = 0;
        for (String item : colunas) {
            celula = new PdfPCell(new Paragraph(item, TipoFonte.TITULO_TABELA.get()));
            celula.setBackgroundColor(corDeFundoCabecalho);
            // alinhamento needs at least as many entries as colunas, else
            // ArrayIndexOutOfBoundsException; values are Element alignment constants.
            celula.setHorizontalAlignment(alinhamento[count]);
            pdfTable.addCell(celula);
            count++;
        }
    }

    public void adicionaLinha(String[] celulas) {
        PdfPCell pdfCell = null;

        for (String item : celulas) {
            pdfCell = new PdfPCell(new Paragraph(item, TipoFonte.LINHA_TABELA.get()));
            pdfCell.setBackgroundColor(corDeFundoLinha);
            pdfTable.addCell(pdfCell);
        }
    }

    /**
     * Every cell of the row uses the given font; alinhamentos has the same length rule as in
     * setCabecalho.
     */
    public void adicionaLinha(String[] celulas, int[] alinhamentos, TipoFonte tipofonte) {
        PdfPCell pdfCell = null;
        int count = 0;
        for (String item : celulas) {
            pdfCell = new PdfPCell(new Paragraph(item, tipofonte.get()));
            pdfCell.setBackgroundColor(corDeFundoLinha);
            pdfCell.setHorizontalAlignment(alinhamentos[count]);
            pdfTable.addCell(pdfCell);
            count++;
        }
    }

    public void adicionaLinha(String[] celulas, int[] alinhamentos) {
        adicionaLinha(celulas, alinhamentos, TipoFonte.LINHA_TABELA);
    }

    public void setDimensoesDeBaseDasColunas(float... dimensoes) {
        try {
            // The widths are relative: 1 and 3 give a quarter and three quarters of the 98% width.
            // A count unlike the column number throws DocumentException, which is logged, and the
            // widths stay as they were.
            pdfTable.setWidths(dimensoes);
        } catch (DocumentException e) {
            Logger.error("[Tabela setTamanhosColunas]", e);
        }
    }

    public PdfPTable getPdfPTable() {
        // Null until setColunas or setCabecalho runs.
        return pdfTable;
    }

    public BaseColor getCorDeFundoCabecalho() {
        return corDeFundoCabecalho;
    }

    public void setCorDeFundoCabecalho(BaseColor cor) {
        corDeFundoCabecalho = cor;
    }

    public BaseColor getCorDeFundoLinha() {
        return corDeFundoLinha;
    }

    public void setCorDeFundoLinha(BaseColor cor) {
        corDeFundoLinha = cor;
    }
}
