/*
 * Repository for DemonstrativoPartida: persistir and converter each take a list of Plain items and
 * return a DemonstrativoPartida.
 */
package br.com.dalritec.desif.dominio.modulos;

import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.infra.persistencia.Repositorio;

import java.util.List;

public interface DemonstrativoPartidaRepositorio extends Repositorio<DemonstrativoPartida> {

	DemonstrativoPartida persistir(List<Plain> plains);

	DemonstrativoPartida converter(List<Plain> plains);

}
