package br.com.dalritec.desif.infra.json.modelos;

/**
 * Representa o response object padrão a ser retornado pelos serviços REST.
 * 
 * Nesta implementação nenhuma informação adicional é necessária.
 */
public class DTResponse 
{
	
}
