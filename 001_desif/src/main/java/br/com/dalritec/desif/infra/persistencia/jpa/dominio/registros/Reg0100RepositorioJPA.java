/*
 * Repository for Reg0100 account records. It offers paged search through Reg0100Buscador, a
 * transaction handle, lookups by account or parent account within a module, and native SQL reports
 * of duplicated accounts and of subtitle codes from approved modules linked to an info-comuns
 * module. JPQL lookups use the imjutil DAO with a Filter of named parameters, while the reports
 * run native queries through the entity manager.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100Repositorio;
import br.com.dalritec.desif.infra.persistencia.Transacao;
import br.com.dalritec.desif.infra.persistencia.buscas.FiltroBusca;
import br.com.dalritec.desif.infra.persistencia.buscas.ResultadoBusca;
import br.com.dalritec.desif.infra.persistencia.jpa.BuscadorGenerico;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.TransacaoAdaptadoraJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros.relatorios.Reg0100Buscador;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;
import com.im.imjutil.validation.Validator;

import java.util.List;

import javax.inject.Inject;

public class Reg0100RepositorioJPA extends RepositorioAbstratoJPA<Reg0100> implements Reg0100Repositorio{

	@Inject
	public Reg0100RepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, Reg0100.class);
	}

	@Override
	public ResultadoBusca<Reg0100> buscar(FiltroBusca filtro) {
		// A new buscador is created on each call over this repository's DAO, so no buscador is
		// shared between calls.
		BuscadorGenerico<Reg0100> buscador = new Reg0100Buscador(this.dao());
		ResultadoBusca<Reg0100> resultado = buscador.buscar(filtro);
		return resultado;
	}

	@Override
	public Transacao obterTransacao() {
		// Each call wraps the DAO's transaction in a new TransacaoAdaptadoraJPA.
		return new TransacaoAdaptadoraJPA(this.dao().transaction());
	}

	@Override
	public Reg0100 obterPorConta(long modulo, String conta) {
		// When Validator.isValid rejects the module id or the account, ValidationException is
		// thrown before any query runs.
		if(!Validator.isValid(modulo, conta))
			throw new ValidationException("Parametro invalido");
		
		Query query = new QueryAdapter("select r from Reg0100 r WHERE r.conta LIKE :conta AND r.modulo.id = :modulo_id");
		Filter filter = new Filter();
		filter.add("!%conta!%", conta);
		filter.add("modulo_id", modulo);
		Reg0100 reg = this.dao().execute(query, filter);
		
		return reg;
	}
	
	@Override
	public Reg0100 obterPorContaSuperior(long modulo, String conta) {
		// Same validation as obterPorConta, but the match is on contaSuperior instead of conta.
		if(!Validator.isValid(modulo, conta))
			throw new ValidationException("Parametro invalido");
		
		Query query = new QueryAdapter("select r from Reg0100 r WHERE r.contaSuperior LIKE :contaSuperior AND r.modulo.id = :modulo_id");
		Filter filter = new Filter();
		filter.add("!%contaSuperior!%", conta);
		filter.add("modulo_id", modulo);
		Reg0100 reg = this.dao().execute(query, filter);
		
		return reg;
	}

	@Override
	public List<Object[]> obterContasDuplicadas(long modulo) {
		if(!Validator.isValid(modulo))
			throw new ValidationException("Parametro invalido");
		
		List<Object[]> reg = (List<Object[]>) this.entityManager().createNativeQuery(
				" select x.conta, r100.numero_linha "
				+ " from ( "
				+ "	select "
				+ "  	r1.conta "
				+ " from "
				+ " 	t_reg_0100 r1 "
				+ "  where "
				+ " r1.id_modulo = ?1 "
				+ " group by "
				+ "  	r1.conta "
				+ " having "
				+ "  count(r1.conta) > 1 "
				+ ") x "
				+ " inner join t_reg_0100 r100 ON r100.id_modulo = ?1 and r100.conta = x.conta "
				+ " order by conta, numero_linha "
				)
				.setParameter(1, modulo)
				.getResultList()
		;
		
		return reg;
	}

	@Override
	public List<String> obterContasAMporPeriodoFormatadas(final long idModulo) {
		// Each string is the subtitle code, a slash and des_mista padded to two digits. STR
		// right-aligns in width 2 and REPLACE turns the padding space into 0, so subtitle 7110
		// with des_mista 3 gives 7110/03, and a null des_mista gives 7110/00. Only modules whose
		// id_modulo_InfoComuns equals idModulo and whose protocol is APROVADO count, and DISTINCT
		// removes repeats.
		List<String> reg = (List<String>) this.entityManager().createNativeQuery(
				" select "
				+ "	distinct Concat(r430.codigo_subtitulo,'/', REPLACE(STR( ISNUll(r430.des_mista, 0), 2), SPACE(1), '0')) "
				+ " from "
				+ "   	t_modulo m "
				+ " 	inner join t_reg_0400 r400 on r400.id_modulo = m.id "
				+ " 	inner join t_reg_0430 r430 on r430.id_reg_0400 = r400.id "
				+ " 	inner join t_protocolo p on p.id_modulo = m.id  "
				+ " where  "
				+ "  	m.id_modulo_InfoComuns = ?1 "
				+ "  	and p.status = 'APROVADO' "
				)
				.setParameter(1, idModulo)
				.getResultList()
		;
		
		return reg;
	}
	
	@Override
	public Reg0100 obterContaSuperiorGrupo8(long modulo) {
		// Fixed parent account value. The lookup goes through obterPorContaSuperior, so its
		// validation and LIKE match apply.
		String cotaSuperiorGrupo8 = "80000006";
		return obterPorContaSuperior(modulo, cotaSuperiorGrupo8);
	}

	@Override
	public List<Reg0100> obterRegistros100PorModulo(long idModulo) {
		// Returns every Reg0100 of the module; the query sets no ordering.
		Query query = new QueryAdapter("select r from Reg0100 r  where r.modulo.id = :idModulo ");
		Filter filter = new Filter();
		filter.add("idModulo", idModulo);
		List<Reg0100> reg = (List<Reg0100>) this.dao().executeAll(query, filter);
		
		return reg;
	}

}
