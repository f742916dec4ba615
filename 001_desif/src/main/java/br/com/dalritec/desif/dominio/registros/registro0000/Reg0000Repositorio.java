/*
 * Persistence contract for Reg0000 records, built on the generic Repositorio. It lists competence
 * values with optional filters by municipality and institution, and looks up a module id by
 * institution, cnpj and dates. It also fetches a record by its module and updates a module's
 * end-of-validity date. obterIdModuloInfoComunsParaApuracao returns a boxed Long, which allows
 * null, while obterIdModuloInfoComuns returns a primitive long.
 */
package br.com.dalritec.desif.dominio.registros.registro0000;

import br.com.dalritec.desif.dominio.instituicoes.InstituicaoFinanceira;
import br.com.dalritec.desif.dominio.municipios.Municipio;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.Collection;
import java.util.Date;

public interface Reg0000Repositorio extends Repositorio<Reg0000> {

	Collection<String> obterTodasCompetencias();

	Collection<String> obterTodasCompetencias(Municipio municipio);

	Collection<String> obterTodasCompetencias(Municipio municipio,
			InstituicaoFinanceira instituicao);

	long obterIdModuloInfoComuns(long id_instituicao, String cnpj,
			Date competenciaInicial, Date competenciaFinal);

	Reg0000 obterPorModulo(long idModuloEntidade);

	Long obterIdModuloInfoComunsParaApuracao(long id_instituicao, String cnpj,
			Date competenciaInicial);

	void atualizaDataFimVigenciaModuloInfoComuns(Reg0000 modulo);

}
