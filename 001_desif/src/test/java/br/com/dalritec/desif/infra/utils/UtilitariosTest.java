/*
 * Checks ZipUtil by round-tripping two entries, one built from bytes and one from a stream. Also
 * checks UtilitarioMascaras by applying and removing masks on a CNPJ, a CPF, a CEP, a phone number
 * and a custom pattern.
 */
package br.com.dalritec.desif.infra.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class UtilitariosTest {

	@Test
	public void arquivosCompactadosEDescompactados() {
		String declaracao = "1|0000|11222333|BANCO EXEMPLO SA|B|3550308|202301|202312|3|1||||3.1|\r\n";
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipUtil.compactar(zip,
				new ZipUtil.Arquivo("ic.txt", declaracao.getBytes(StandardCharsets.UTF_8)),
				new ZipUtil.Arquivo("version", new ByteArrayInputStream("3.1.0".getBytes(StandardCharsets.UTF_8))));

		// Entries come back in the order they were written, with names and bytes unchanged, CRLF
		// included.
		ZipUtil.Arquivo[] arquivos = ZipUtil.descompactar(zip.toByteArray());
		assertEquals(2, arquivos.length);
		assertEquals("ic.txt", arquivos[0].getNome());
		assertEquals(declaracao, new String(arquivos[0].getBytes(), StandardCharsets.UTF_8));
		assertEquals("version", arquivos[1].getNome());
		assertEquals("3.1.0", new String(arquivos[1].getBytes(), StandardCharsets.UTF_8));
	}

	@Test
	public void mascarasAplicadasERemovidas() {
		assertEquals("11.222.333/0001-81", UtilitarioMascaras.aplicarMascaraCpfCnpj("11222333000181"));
		// Surrounding blanks are dropped before masking; 11 digits get the CPF mask, and 14 digits
		// get the CNPJ mask.
		assertEquals("123.456.789-09", UtilitarioMascaras.aplicarMascaraCpfCnpj(" 12345678909 "));
		assertEquals("01001-000", UtilitarioMascaras.aplicarMascaraCep("01001.000"));
		assertEquals("(11) 98765-4321", UtilitarioMascaras.aplicarMascaraTelefone("11 98765 4321"));
		// Shorter input is padded with leading zeros to fill the pattern's 6 digit places: 1234
		// becomes 001234, and then 0012.34.
		assertEquals("0012.34", UtilitarioMascaras.aplicarMascara("1234", "9999.99"));
		assertEquals("11222333000181", UtilitarioMascaras.removerMascara("11.222.333/0001-81"));
		// Removing a mask keeps only letters and digits, and it lowercases the letters.
		assertEquals("ab12", UtilitarioMascaras.removerMascara("A(b) [1]-2*"));
	}
}
