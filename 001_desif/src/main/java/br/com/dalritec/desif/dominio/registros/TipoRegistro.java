/*
 * Lists the record codes read from position 2 of a declaration line, each with a description;
 * convert maps a code back to its constant.
 */
package br.com.dalritec.desif.dominio.registros;

public enum TipoRegistro {

	REG_0000("0000",	"Registro 0000"),
	REG_0100("0100",	"Registro 100"),
	REG_0200("0200",	"Registro 200"),
	REG_0300("0300",	"Registro 300"),
	REG_0400("0400",	"Registro 400"),
	REG_0410("0410",	"Registro 410"),
	REG_0420("0420",	"Registro 420"),
	REG_0430("0430",	"Registro 430"),
	REG_0440("0440",	"Registro 440"),
	REG_1000("1000",	"Registro 1000"),

	/**
	 * Fallback constant that convert returns when no other code matches.
	 */
	NENHUM("",	"");
	

	private String name;
	private String description;


	TipoRegistro(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		if (name != null)
			this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if (description != null)
			this.description = description;
	}


	/**
	 * Exact, case-sensitive scan of all constants. An unknown code or null returns NENHUM, and ""
	 * also matches NENHUM itself. Calling setName changes what convert matches for every caller.
	 */
	public static TipoRegistro convert(String name) {
		for (TipoRegistro tipoRegistro : TipoRegistro.values()) {
			if (tipoRegistro.getName().equals(name))
				return tipoRegistro;
		}

		return NENHUM;
	}
}
