/*
 * Catalogs image resources as enum constants, each pairing a classpath path with a TipoImagem, and
 * converts them to a Swing ImageIcon, an AWT BufferedImage, an iText Image, bytes, Base64 and data
 * URIs. Byte-based output goes through getBufferedImage and then toByteArray, so it is always PNG
 * whatever the source format. Failures print a stack trace and return null instead of throwing.
 * The static helpers apply the same conversions to arbitrary byte arrays.
 */
package br.com.dalritec.desif.infra.utils;

import com.im.imjutil.validation.Convert;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public enum Imagem {
	// **************** MÓDULOS **************** 
	NOME_MODULO("/resources/images/new/moduleName.png", TipoImagem.PNG),
	// **************** LOGOS **************** 
	LOGO("/resources/images/new/logo.png", TipoImagem.PNG),
	LOGO_TRANSPARENTE("/resources/images/logo_transparent.png", TipoImagem.PNG),
	LOGO_RELATORIO("/resources/images/desif.png", TipoImagem.PNG),
	LOGO_SOBRE("/resources/images/about.png", TipoImagem.PNG),
	LOGO_SPLASH("/resources/images/splashDes.png", TipoImagem.PNG),
	LOGO_WEBISS("/resources/images/webiss.png", TipoImagem.PNG),
	LOGO_WEBISS_SPLASH("/resources/images/splashWebiss.png", TipoImagem.PNG),
	// **************** BACKGROUND **************** 
	BACKGROUND("/resources/images/new/bg.jpg", TipoImagem.JPG),
	BACKGROUND_SOBRE("/resources/images/new/bg-about.jpg", TipoImagem.JPG),
	BACKGROUND_SPLASH("/resources/images/new/bg-splash.jpg", TipoImagem.JPG),
	// **************** ÍCONES **************** 
	ICONE_LOGO("/resources/images/desif.png", TipoImagem.PNG),
	ICONE_SALVAR("/resources/images/harddrive.gif", TipoImagem.GIF),
	ICONE_DESATUALIZADO("/resources/images/desatualizado.png", TipoImagem.PNG),
	ICONE_ATUALIZADO("/resources/images/atualizado.png", TipoImagem.PNG),
	ICONE_LIGADO("/resources/images/new/btnOn.png", TipoImagem.PNG),
	ICONE_DESLIGADO("/resources/images/new/btnOff.png", TipoImagem.PNG),
	ICONE_UPLOAD("/resources/images/uploading.gif", TipoImagem.GIF),
	ICONE_SETA_PRIMEIRO("/resources/images/left2.png", TipoImagem.PNG),
	ICONE_SETA_ULTIMO("/resources/images/right2.png", TipoImagem.PNG),
	ICONE_SETA_PROXIMO("/resources/images/right.png", TipoImagem.PNG),
	ICONE_SETA_ANTERIOR("/resources/images/left.png", TipoImagem.PNG),
	ICONE_PESQUISAR("/resources/images/search.png", TipoImagem.PNG),
	ICONE_ASSINAR_DOCUMENTO("/resources/images/document-edit.gif", TipoImagem.GIF),
	// **************** MENSAGENS **************** 
	ICONE_SUCESSO("/resources/images/new/success.png", TipoImagem.PNG),
	ICONE_ERRO("/resources/images/new/error.png", TipoImagem.PNG),
	ICONE_INFORMACAO("/resources/images/new/info.png", TipoImagem.PNG),
	ICONE_ALERTA("/resources/images/new/alert.png", TipoImagem.PNG),
	// **************** Wizard **************** 
	ICONE_WIZARD_DESLIGADO("/resources/images/new/wizardOff.png", TipoImagem.PNG),
	ICONE_WIZARD_LIGADO("/resources/images/new/wizardOn.png", TipoImagem.PNG),
	ICONE_WIZARD_ERRO("/resources/images/new/wizardErro.png", TipoImagem.PNG),
	ICONE_WIZARD_SUCESSO("/resources/images/new/wizardOk.png", TipoImagem.PNG);

	/**
	 * Path resolved from the classpath root by getURL. Each constant is one shared instance, so a
	 * change made through setURL or setTipo is seen by every caller for the rest of the run.
	 */
	private String url;
	private TipoImagem tipo;
	
	private Imagem(String url, TipoImagem tipo) {
		this.url = url;
		this.tipo = tipo;
	}
	
	public TipoImagem getTipo() {
		return tipo;
	}

	public void setTipo(TipoImagem tipo) {
		this.tipo = tipo;
	}
	
	/**
	 * A null argument is ignored, keeping the current path.
	 */
	public void setURL(String url) {
		if (url != null) {
			this.url = url;
		}
	}

	public URL getURL() {
		return getClass().getResource(url);
	}
	
	/**
	 * Null bytes make toBase64 substitute LOGO_RELATORIO, so a missing resource yields the report
	 * logo's Base64 instead of null.
	 */
	public String getBase64() {
		return toBase64(getByteArray());
	}
	
	/**
	 * Labelled PNG because getByteArray always re-encodes to PNG; the prefix uses the enum name,
	 * giving data:image/PNG;base64, for every constant.
	 */
	public String getData() {
		return toData(getByteArray(), TipoImagem.PNG);
	}
	
	public ImageIcon getImageIcon() {
		return new ImageIcon(getURL());
	}
	
	/**
	 * A missing resource gives ImageIO.read a null URL, and the resulting exception is caught
	 * here, so callers must handle a null result.
	 */
	public BufferedImage getBufferedImage() {
		try {
			return ImageIO.read(getURL());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Decodes and then re-encodes, so JPG and GIF resources come back as PNG bytes; the result is
	 * null when the image could not be read.
	 */
	public byte[] getByteArray() {
		return toByteArray(getBufferedImage());
	}
	
	/**
	 * Unlike getByteArray, this passes the resource URL straight to iText, which keeps the source
	 * format; the result is null on any failure.
	 */
	public Image getImage() {
		Image result = null;
		try {
			result = Image.getInstance(getURL());
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * caminho is joined without a separator, so it must end with one: saveTo("/tmp/") on LOGO
	 * gives /tmp/LOGO.PNG. Opening the stream creates the file before the bytes are read, so the
	 * file is left empty when they are null. The content is the PNG re-encoding whatever the
	 * extension says, and the File is returned even when writing failed.
	 */
	public File saveTo(String caminho) {
		File file = new File(caminho + name() + "." + getTipo().name());
		try (FileOutputStream out = new FileOutputStream(file)) {
			byte[] bytes = getByteArray();
			if (bytes != null) {
				out.write(bytes);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	/**
	 * Uses the enum name, so TipoImagem.JPG gives the prefix data:image/JPG;base64,.
	 */
	public static String toData(byte[] byteArray, TipoImagem tipo) {
		String base64 = "data:image/" + tipo.name() + ";base64,";
		return base64 += toBase64(byteArray);
	}
	
	public static String toBase64(byte[] byteArray) {
		if (byteArray == null) {
			byteArray = LOGO_RELATORIO.getByteArray();
		}
		return byteArray == null ? null : Convert.toBase64(byteArray);
	}
	
	public static BufferedImage toBufferedImage(byte[] byteArray) {
		BufferedImage result = null;
		try {
			if (byteArray != null) {
				result = ImageIO.read(new ByteArrayInputStream(byteArray));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Always encodes as PNG. A null image makes ImageIO.write throw, which is caught here, so the
	 * result is null.
	 */
	public static byte[] toByteArray(BufferedImage imagem) {
		byte[] bytes = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(imagem, TipoImagem.PNG.name(), baos);
			baos.flush();
			bytes = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	/**
	 * Goes through BufferedImage and PNG, so iText always receives PNG bytes whatever the input
	 * format was; null input or undecodable bytes give null.
	 */
	public static Image toImage(byte[] byteArray) {
		Image result = null;
		try {
			BufferedImage imagem = toBufferedImage(byteArray);
			if (imagem != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ImageIO.write(imagem, TipoImagem.PNG.name(), baos);
				baos.flush();
				result = Image.getInstance(baos.toByteArray());
				baos.close();
			}
		} catch (BadElementException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
}
