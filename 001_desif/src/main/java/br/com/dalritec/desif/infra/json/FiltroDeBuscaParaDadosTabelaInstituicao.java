/*
 * Turns a data-table request into an institution search filter, using only the generic text,
 * paging and ordering fields.
 */
package br.com.dalritec.desif.infra.json;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFiltroBusca;
import br.com.dalritec.desif.infra.json.modelos.DTRequestObjectSearcher;

public class FiltroDeBuscaParaDadosTabelaInstituicao extends DTRequestObjectSearcher<InstituicaoFiltroBusca>
{
	public FiltroDeBuscaParaDadosTabelaInstituicao()
	{
		super(InstituicaoFiltroBusca.class);
	}
}
