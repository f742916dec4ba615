// Stand-in for the SQL Server functions that H2 lacks, defined by DriverSqlServer on each connection.
package br.com.dalritec.desif.stubs.sqlserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.time.LocalDate;

public final class FuncoesSqlServer {

	private FuncoesSqlServer() {
	}

	/**
	 * STR(valor, tamanho): the value rounded to a whole number, right-aligned in tamanho characters;
	 * tamanho asterisks when it does not fit. STR(5, 2) is " 5".
	 */
	public static String str(BigDecimal valor, int tamanho) {
		if (valor == null) {
			return null;
		}
		String texto = valor.setScale(0, RoundingMode.HALF_UP).toPlainString();
		if (texto.length() > tamanho) {
			return "*".repeat(tamanho);
		}
		return " ".repeat(tamanho - texto.length()) + texto;
	}

	/** DATEFROMPARTS(ano, mes, dia): that date. */
	public static Date datefromparts(int ano, int mes, int dia) {
		return Date.valueOf(LocalDate.of(ano, mes, dia));
	}
}
