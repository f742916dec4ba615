/*
 * Declares municipality lookups beyond the generic Repositorio contract: by code, by name, all
 * municipalities, an institution count and a revenue total for a competence date.
 */
package br.com.dalritec.desif.dominio.municipios;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface MunicipioRepositorio extends Repositorio<Municipio>
{
	Municipio obterPorCodigo(String codigo);
	List<Municipio> obterPorNome(String nome);
    int obterQuantidadeInstituicoes(long idMunicipio);
	BigDecimal obterTotalArrecadacaoPorCompetencia(long idMunicipio, Date competencia);
	Collection<Municipio> obterTodos();
}
