/*
 * Persistence contract for Dependencia: it lists branches by institution or by institution and
 * municipality, counts them per institution, removes one, and checks whether an equivalent one
 * already exists.
 */
package br.com.dalritec.desif.dominio.instituicoes;

import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface DependenciaRepositorio extends Repositorio<Dependencia>{

	List<Dependencia> obterDependenciasPorInstituicao(long idInstituicao);
	
	void remover(Dependencia dependencia);
	
	boolean jaExiste(Dependencia dependencia);
	
	int obterQuantidadeDependencias(long idInstituicao);
	
	List<Dependencia> obterDependenciasPor(long idInstituicao, long idMunicipio);

	
}
