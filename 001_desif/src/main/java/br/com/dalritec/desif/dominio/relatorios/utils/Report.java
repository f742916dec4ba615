/*
 * Builds A4 PDF reports with iText. A subclass collects elements through addElement or
 * setElements, calls gerarRelatorio to render them into an in-memory stream, and may then call
 * save to copy those bytes to a file under the user's home directory. The same object is
 * registered as the writer's page-event listener. onOpenDocument creates a shared page-count
 * template, onStartPage adds a header with the coat of arms, the municipality data or report name
 * and a timestamp, and onEndPage writes the "Página N de" footer. onCloseDocument then fills the
 * template with the final page count.
 */
package br.com.dalritec.desif.dominio.relatorios.utils;

import br.com.dalritec.desif.infra.utils.Imagem;

import com.im.imjutil.logging.Logger;
import com.im.imjutil.validation.Convert;
import com.im.imjutil.validation.Format;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class Report extends PdfPageEventHelper {

    /**
     * Rendered in order by gerarRelatorio; stays null unless the named constructor or setElements
     * provides a list.
     */
    private List<Element> elementos;
    /**
     * Holds the PDF bytes of the last gerarRelatorio run; save refuses to write while it is null.
     */
    private ByteArrayOutputStream stream;
    private Image brasao;
    /**
     * Either the PageSize.A4 constant itself or a rotated copy; onStartPage compares by reference
     * to tell portrait from landscape.
     */
    private Rectangle orientacaoPagina;
    /**
     * A single template drawn in every footer but written only at close, so every page shows the
     * final total.
     */
    private PdfTemplate totalPaginas;
    private File arquivo;
    /**
     * Footer position read by onEndPage: 0 left, 1 (default) middle, any other value right.
     */
    private int alinhamentoNumeracaoPagina = 1;
    protected String nomeRelatorio;
    /*Dados jurídicos do município*/
    protected String nomeMunicipio;
    protected String detalhesMunicipio;

    /**
     * Only the named constructor creates the element list. With this constructor, setElements must
     * supply a list before addElement or gerarRelatorio is called.
     */
    public Report() {
        setPaginaRetrato();
        brasao = Imagem.LOGO_RELATORIO.getImage();
        nomeMunicipio = "";
        detalhesMunicipio = "";
    }

    public Report(String nomeRelatorio) {
        this();
        elementos = new ArrayList<>();
        this.nomeRelatorio = nomeRelatorio;
    }

    /**
     * Uses the VERDANA base font, while the header, footer and Tabela use TipoFonte presets; each
     * call returns a new Font.
     */
    public Font getFont(float size, int style) {
        // fonte do relatorio
        Font font = new Font(FonteBase.VERDANA.get());
        font.setSize(size);
        font.setStyle(style);
        return font;
    }

    /**
     * Null or empty bytes restore the default logo. It must be called before gerarRelatorio,
     * because the image is read when each page starts.
     */
    public void setBrasao(byte[] brasao) {
        if (brasao == null || brasao.length == 0) {
            this.brasao = Imagem.LOGO_RELATORIO.getImage();
        } else {
            this.brasao = Imagem.toImage(brasao);
        }
    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        PdfPTable header;
        PdfPCell brasaoCell;
        PdfPCell dados;
        PdfPCell dataHora;
        PdfPCell titulo;
        Paragraph text = null;

        try {
            // Three cells with relative widths 15/65/20: in portrait, 595 - 30 - 30 = 535 points
            // splits into about 80, 348 and 107 points.
            header = new PdfPTable(3);
            if (orientacaoPagina == PageSize.A4) {
                header.setTotalWidth(PageSize.A4.getWidth() - document.leftMargin() - document.rightMargin());
                header.setWidths(new int[]{15, 65, 20});
            } else {
                // In landscape, the page width is A4's height, and the middle column gets a larger
                // share.
                header.setTotalWidth(PageSize.A4.getHeight() - document.topMargin() - document.bottomMargin());
                header.setWidths(new int[]{10, 70, 20});
            }
            header.setLockedWidth(true);
            header.setSpacingAfter(5);
            // The true flag scales the image to fit the cell width.
            brasaoCell = new PdfPCell(this.brasao, true);
            brasaoCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            brasaoCell.setPadding(5);
            brasaoCell.setBorder(Rectangle.BOTTOM);
            brasaoCell.setBorderWidth(1.5f);
            header.addCell(brasaoCell);
            //prefeitura

            dados = new PdfPCell();
            dados.setBorder(Rectangle.BOTTOM);
            dados.setBorderWidth(1.5f);
            dados.setVerticalAlignment(Element.ALIGN_TOP);

            // When the municipality name is blank, the report name takes the title place;
            // otherwise the report name gets its own row on page 1 below.
            if (nomeMunicipio.trim().length() == 0) {
                text = new Paragraph(nomeRelatorio, TipoFonte.TITULO.get());
            } else {
                text = new Paragraph(nomeMunicipio, TipoFonte.TITULO.get());
            }
            text.setAlignment(Element.ALIGN_LEFT);
            dados.addElement(text);
            text = new Paragraph(detalhesMunicipio, TipoFonte.NORMAL.get());
            text.setAlignment(Element.ALIGN_LEFT);
            dados.addElement(text);
            dados.setPaddingLeft(5);
            dados.setPaddingRight(5);
            header.addCell(dados);
            //datahora
            dataHora = new PdfPCell();
            dataHora.setBorder(Rectangle.BOTTOM);
            dataHora.setBorderWidth(1.5f);
            // The timestamp is taken again for each page, so pages may show different times.
            text = new Paragraph("Data / Hora\n" + Format.toTimestamp(new Date()), TipoFonte.TITULO_TABELA.get());
            text.setAlignment(Element.ALIGN_CENTER);
            dataHora.addElement(text);
            header.addCell(dataHora);

            // This is a full-width row spanning all three columns, added only on the first page
            // and only when the municipality name occupies the title.
            if (writer.getPageNumber() == 1 && nomeMunicipio.trim().length() > 0) {
                //titulo relat
                titulo = new PdfPCell();
                titulo.setBorder(Rectangle.NO_BORDER);
                titulo.setColspan(3);
                titulo.setVerticalAlignment(Element.ALIGN_TOP);
                titulo.setPadding(0);
                text = new Paragraph(nomeRelatorio, TipoFonte.SUBTITULO.get());
                text.setSpacingBefore(0);
                text.setAlignment(Element.ALIGN_LEFT);
                titulo.addElement(text);
                header.addCell(titulo);
            }
            // Adding through the document puts the header in the content flow, so it takes space
            // above the body on every page.
            document.add(header);
        } catch (DocumentException e) {
            // On failure, the page continues without a header.
            Logger.error("[Report onStartPage]", e);
        }
    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        // The bounding box starting at -20 gives the count written at close room around the
        // template origin.
        totalPaginas = writer.getDirectContent().createTemplate(100, 100);
        totalPaginas.setBoundingBox(new Rectangle(-20, -20, 100, 100));
        document.addTitle("DES-IF");
        document.addSubject("Desenvolvido com API iText");
        document.addKeywords("Java, PDF, iText");
        document.addCreator("Equipe de desenvolvimento Dalritec.");
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        // Only the prefix is drawn now. The count template is placed where the prefix ends,
        // measured in Helvetica at the 6-point footer size.
        String text = String.format("Página %s de ", writer.getPageNumber());
        // This is 20 points below the body's bottom edge, inside the 50-point bottom margin.
        float textBase = document.bottom() - 20;
        float textSize = FonteBase.HELVICA.get().getWidthPoint(text, TipoFonte.RODAPE.getTamanho());
        float adjust;

        cb.beginText();
        cb.setFontAndSize(FonteBase.HELVICA.get(), TipoFonte.RODAPE.getTamanho());

        // 1 centralizado
        if (1 == alinhamentoNumeracaoPagina) {
            // Text starts at half of document.right() rather than being centred: in portrait,
            // right() is 565, so it begins at 282.5.
            cb.setTextMatrix(document.right() / 2, textBase);
            cb.showText(text);
            cb.endText();
            cb.addTemplate(totalPaginas, document.right() / 2 + textSize, textBase);
        // 0 esquerda 
        } else if (0 == alinhamentoNumeracaoPagina) {

            cb.setTextMatrix(document.left(), textBase);
            cb.showText(text);
            cb.endText();
            cb.addTemplate(totalPaginas, document.left() + textSize, textBase);             
        // Default ou outro direita
        } else {
            // The prefix ends one "0" width before the right edge, and the template is drawn
            // there, leaving that width for the total.
            adjust = FonteBase.HELVICA.get().getWidthPoint("0", TipoFonte.RODAPE.getTamanho());
            cb.setTextMatrix(document.right() - textSize - adjust, textBase);
            cb.showText(text);
            cb.endText();
            cb.addTemplate(totalPaginas, document.right() - adjust, textBase);              
        }  
  
        cb.restoreState();        
    }

@Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        // This runs after the last onEndPage, so the template that every footer references
        // receives the count last.
        totalPaginas.beginText();
        totalPaginas.setFontAndSize(FonteBase.HELVICA.get(), TipoFonte.RODAPE.getTamanho());
        totalPaginas.setTextMatrix(0, 0);
        // At close the writer is still on the last page, so getPageNumber() is the page count.
        totalPaginas.showText(String.valueOf(writer.getPageNumber()));
        totalPaginas.endText();
    }

    protected void gerarRelatorio() {
        // Each call replaces the stream, discarding bytes from an earlier run.
        stream = new ByteArrayOutputStream();
        Document document = new Document(orientacaoPagina);
        // The margins are left 30, right 30, top 30 and bottom 50; the larger bottom margin holds
        // the footer.
        document.setMargins(30, 30, 30, 50);

        try {
            PdfWriter writer
                    = PdfWriter.getInstance(document, stream);  //listener

            // The listener must be registered before open, since open triggers onOpenDocument and
            // the first onStartPage.
            writer.setPageEvent(this);

            document.open();
            // Null entries are skipped. Entries whose type equals NewPage.TIPO only force a page
            // break and are not added.
            for (Element element : elementos) {
                if (element != null) {
                    // tipo NewPage: quebra de pagina
                    if (element.type() == NewPage.TIPO) {
                        document.newPage();
                        continue;
                    }
                    document.add(element);
                }
            }

        } catch (DocumentException e) {
            // On this path document.close is never reached.
            throw new RuntimeException(e);
        }

        // Closing fires onCloseDocument and writes the remaining bytes to the stream; save and
        // getStream depend on it.
        document.close();
    }

    /**
     * Returns false when the name is empty or no stream exists yet; a null name throws
     * NullPointerException.
     */
    public boolean save(String fileName) {
        final String barra = System.getProperty("file.separator");
        try {
            if (fileName.isEmpty() || stream == null) {
                return false;
            }

            File diretorio = new File(System.getProperty("user.home")
                    + barra + "des-if" + barra + "relatorios");
            diretorio.mkdirs();
             //Inclui chave diferencial para não ficar com nome repetido.
            String chaveDiferencial = Convert.toString(Calendar.getInstance().getTimeInMillis());
            // For example, "notas" becomes notas_RelSeq followed by the current milliseconds and
            // ".pdf" inside ~/des-if/relatorios.
            File arquivo = new File(diretorio, fileName + "_RelSeq" + chaveDiferencial + ".pdf");
            FileOutputStream fos = new FileOutputStream(arquivo);
            try {
                fos.write(stream.toByteArray());
            } finally {
                // Closing in finally releases the handle even when the write fails; the outer
                // catch then returns false.
                fos.close();
            }
            // Only a finished write records the file for getFile.
            setFile(arquivo);
            return true;
        } catch (IOException e) {
            Logger.error("[Report save] Erro: ", e);
            return false;
        }
    }

    public ByteArrayOutputStream getStream() {
        return stream;
    }

    /**
     * Null elements are dropped here, so the null check in gerarRelatorio matters only for lists
     * given through setElements.
     */
    public void addElement(Element element) {
        if (element != null) {
            elementos.add(element);
        }
    }

    public void setElements(List<Element> elements) {
        if (elements != null) {
            // The list is kept by reference, so later changes by the caller are rendered; null
            // keeps the current list.
            this.elementos = elements;
        }
    }

    public File getFile() {
        return arquivo;
    }

    private void setFile(File file) {
        this.arquivo = file;
    }

    /**
     * @param alinhamentoNumeracaoPagina the alinhamentoNumeracaoPagina to set
     */
    public void setAlinhamentoNumeracaoPagina(int alinhamentoNumeracaoPagina) {
        // Read by onEndPage on every page, so it takes effect only if set before gerarRelatorio.
        this.alinhamentoNumeracaoPagina = alinhamentoNumeracaoPagina;
    }

    public String getNomeRelatorio() {
        return nomeRelatorio;
    }

    public void setNomeRelatorio(String nomeRelatorio) {
        if (nomeRelatorio != null) {
            this.nomeRelatorio = nomeRelatorio;
        }
    }

    public void setPaginaRetrato() {
        this.orientacaoPagina = PageSize.A4;
    }

    public void setPaginaPaisagem() {
        // rotate returns a new rectangle, so onStartPage's reference check treats it as landscape.
        this.orientacaoPagina = PageSize.A4.rotate();
    }
    /*Métodos para passagem de dados jurídicos do município*/

    public void setNomeMunicipio(String nomeMunicipio) {
        // onStartPage calls trim on this value, so it needs a non-null value; an empty string
        // makes the header show the report name.
        this.nomeMunicipio = nomeMunicipio;
    }

    public void setDetalhesMunicipio(String detalhesMunicipio) {
        this.detalhesMunicipio = detalhesMunicipio;
    }
}
