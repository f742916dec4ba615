/*
 * Repository for InformacoesComuns. It adds persistir for a list of Plain items, two queries that
 * return string lists for the period given by a Reg0000 (one of them named for taxable accounts),
 * and atualizarVigencias for a module.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface InformacoesComunsRepositorio extends Repositorio<InformacoesComuns> {

	InformacoesComuns persistir(List<Plain> plains);

	List<String> obterContasPGCCInfoComunsDoPeriodoTributaveis(Reg0000 reg0000);

	List<String> obterContasPGCCInfoComunsDoPeriodo(Reg0000 reg0000);

	void atualizarVigencias(InformacoesComuns informacoesComuns);

}
