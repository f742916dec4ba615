/*
 * Turns a list of flat records into one DemonstrativoPartida and stores it through the inherited
 * save. persistir runs converter and then salvar, so converter on its own builds the entity
 * without touching the database.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.modulos;

import br.com.dalritec.desif.dominio.modulos.DemonstrativoPartida;
import br.com.dalritec.desif.dominio.modulos.DemonstrativoPartidaRepositorio;
import br.com.dalritec.desif.dominio.modulos.TipoModuloEnum;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.conversores.ConversorDeRegistroPlanoEmRegistro;
import br.com.dalritec.desif.dominio.registros.registro1000.Reg1000;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import java.util.List;

import javax.inject.Inject;

public class DemonstrativoPartidaRepositorioJPA extends RepositorioAbstratoJPA<DemonstrativoPartida> implements DemonstrativoPartidaRepositorio{
	
	@Inject
	public DemonstrativoPartidaRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, DemonstrativoPartida.class);
	}
	
	@Override
	public DemonstrativoPartida persistir(List<Plain> arquivo) {
		DemonstrativoPartida demonstrativoPartida = converter(arquivo);
		DemonstrativoPartida demonstrativoPartidaSalvo = salvar(demonstrativoPartida);
		return demonstrativoPartidaSalvo;
	}
	
	@Override
	public DemonstrativoPartida converter(List<Plain> arquivo) {
		DemonstrativoPartida demonstrativoPartida = new DemonstrativoPartida();
		// Each non-null record is marked as belonging to the DP module before conversion, so the
		// converter treats it as a Reg1000. Null entries are skipped, and an empty list yields an
		// entity with no records.
		for (Plain plain : arquivo) {
			if (plain != null) {
				plain.setModuloPertencente(TipoModuloEnum.DP);
				Reg1000 reg1000 = ConversorDeRegistroPlanoEmRegistro.execute(plain);
				demonstrativoPartida.addReg1000(reg1000);
			}
		}
		return demonstrativoPartida;
	}

}
