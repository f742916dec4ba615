package br.com.dalritec.desif.infra.json.modelos;

/**
 * Texto de busca global do request object.
 */
public class DTSearch
{
	private String value = "";

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
