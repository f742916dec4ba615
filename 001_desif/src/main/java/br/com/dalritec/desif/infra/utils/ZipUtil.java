/*
 * Packs named in-memory entries into a zip written to a caller's stream, and unpacks a zip from
 * bytes or a stream into named byte arrays. The nested Arquivo holder is used in both directions.
 * Entries are copied through a 1 KB buffer, and any IOException is rethrown wrapped in a
 * RuntimeException.
 */
package br.com.dalritec.desif.infra.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	/**
	 * Each entry's source stream is closed after copying, and closing zipOut also closes saida, so
	 * the caller cannot write to it afterwards. A repeated entry name makes putNextEntry throw a
	 * ZipException, which surfaces as a RuntimeException. An Arquivo with neither a stream nor
	 * bytes fails with a NullPointerException.
	 */
	public static void compactar(OutputStream saida, Arquivo ... arquivos) {
		if (saida == null)  {
			throw new IllegalArgumentException("Saida nao pode ser nula");
		}
		if (arquivos == null || arquivos.length == 0) {
			throw new IllegalArgumentException("Arquivos nao pode ser nulos");
		}
		try {
			ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(saida));
			zipOut.setLevel(Deflater.BEST_COMPRESSION);
			BufferedInputStream stream;
			byte[] buffer = new byte[1024];
			for (Arquivo arquivo : arquivos) {
				if (arquivo.indicaStream()) {
					stream = new BufferedInputStream(arquivo.getStream());
				} else {
					stream = new BufferedInputStream(new ByteArrayInputStream(arquivo.getBytes()));
				}
				zipOut.putNextEntry(new ZipEntry(arquivo.getNome()));
				int length;
				while ((length = stream.read(buffer)) > 0) {
					zipOut.write(buffer, 0, length);
				}
				zipOut.flush();
				stream.close();
			}
			zipOut.finish();
			zipOut.close();
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public static Arquivo[] descompactar(byte[] entrada) {
		if (entrada == null || entrada.length == 0) {
			throw new IllegalArgumentException("Entrada nao pode ser nula");
		}
		return descompactar(new ByteArrayInputStream(entrada));
	}

	/**
	 * Each entry, including directory entries, becomes an Arquivo holding its full content in
	 * memory. entrada is not closed here.
	 */
	public static Arquivo[] descompactar(InputStream entrada) {
		if (entrada == null)  {
			throw new IllegalArgumentException("Entrada nao pode ser nula");
		}
		try {
			ZipInputStream zipStream = new ZipInputStream(entrada);
			ZipEntry entry;
			ArrayList<Arquivo> arquivos = new ArrayList<Arquivo>();
			byte[] buffer = new byte[1024];
			while ((entry = zipStream.getNextEntry()) != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int len;
				while ((len = zipStream.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
				arquivos.add(new Arquivo(entry.getName(), out.toByteArray()));
			}
			return arquivos.toArray(new Arquivo[arquivos.size()]);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * Holds either bytes or a stream, depending on the constructor used; compactar checks
	 * indicaStream first.
	 */
	public static class Arquivo {

		private String nome;
		private byte[] bytes;
		private InputStream stream;
		
		public Arquivo(String nome, byte[] bytes) {
			this.nome = nome;
			this.bytes = bytes;
		}

		public Arquivo(String nome, InputStream stream) {
			this.nome = nome;
			this.stream = stream;
		}
		
		public boolean indicaBytes() {
			return this.bytes != null;
		}
		
		public boolean indicaStream() {
			return this.stream != null;
		}

		public String getNome() {
			return nome;
		}

		public byte[] getBytes() {
			return bytes;
		}

		public InputStream getStream() {
			return stream;
		}
		
	}
	
}
