package br.com.dalritec.desif.dominio.relatorios.utils;

import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.pdf.BaseFont;

import java.io.File;
import java.io.IOException;

/**
 * Each constant loads its BaseFont through FontFactory when the enum is first used, or on a later
 * use if the font was not registered yet. Every report that uses a constant shares that one BaseFont.
 */
public enum FonteBase {
    HELVICA("Helvetica"),
    COURIER("Courier"),
    TIMES_ROMAN("Times-Roman"),
    VERDANA("VERDANA");    

    private BaseFont fonte;
    private final String nome;

    FonteBase() {
        this(null);
    }

    FonteBase(String fonteBase) {
        nome = fonteBase;
        fonte = FontFactory.getFont(fonteBase).getBaseFont();
    }

    public BaseFont get() {
        if (fonte == null) {
            fonte = FontFactory.getFont(nome).getBaseFont();
        }
        return fonte;
    }

    public Font get(float tamanho, int formatacao) {
        // Each call returns a new Font, so changing its size or style does not affect other
        // callers.
        return new Font(get(), tamanho, formatacao);
    }    
    
    /**
     * Registra uma fonte de um arquivo ttf para uso na classe report.
     * Não é preciso definir a extensão ".ttf" apenas o nome da fonte.
     */
    public void registrarFonteTTF(String fonte, String arquivo) throws IOException{
    	// Fonts are registered under the upper-cased name. A name that is already registered keeps
    	// its first file.
    	String fonteUpercase = fonte.toUpperCase();   	
    	if(new File(arquivo).exists()){
    		if(!FontFactory.isRegistered(fonteUpercase)){  
    			FontFactory.register(arquivo, fonteUpercase); 
    		}
    	} else {
    		// A missing file throws even if the name is already registered.
    		throw new IOException("[FonteBase.registrarFonteTTF] Erro: Arquivo de fonte não encontrado.");
    	}
    }    
}
