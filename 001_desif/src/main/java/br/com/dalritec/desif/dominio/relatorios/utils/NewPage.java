package br.com.dalritec.desif.dominio.relatorios.utils;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.ElementListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Page-break marker for Report. It has no content of its own; Report turns its type, 99, into a
 * new page instead of adding it to the document.
 */
public class NewPage implements Element {

    public static final int TIPO = 99;

    @Override
    public boolean process(ElementListener listener) {
        return false;
    }

    @Override
    public int type() {
        return TIPO;
    }

    @Override
    public boolean isContent() {
        return false;
    }

    @Override
    public boolean isNestable() {
        return false;
    }

    @Override
    public List<Chunk> getChunks() {
        return new ArrayList<Chunk>();
    }
}
