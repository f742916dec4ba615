/*
 * Builds and stores InformacoesComuns modules from flat records, and answers native SQL queries
 * about modules already approved. persistir sorts the records by type into one entity and passes
 * it to the overridden salvar, which merges and flushes inside the unit of work. The account
 * queries find the latest approved IC module with DESIF version 3.1 for the declarant's CNPJ and
 * municipality, and list its 0100 accounts. atualizarVigencias runs a SQL script from the
 * classpath in its own transaction on the entity manager.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.modulos;

import br.com.dalritec.desif.dominio.modulos.InformacoesComuns;
import br.com.dalritec.desif.dominio.modulos.InformacoesComunsRepositorio;
import br.com.dalritec.desif.dominio.registros.TipoRegistro;
import br.com.dalritec.desif.dominio.registros.planos.Plain;
import br.com.dalritec.desif.dominio.registros.planos.conversores.ConversorDeRegistroPlanoEmRegistro;
import br.com.dalritec.desif.dominio.registros.registro0000.Reg0000;
import br.com.dalritec.desif.dominio.registros.registro0100.Reg0100;
import br.com.dalritec.desif.dominio.registros.registro0200.Reg0200;
import br.com.dalritec.desif.dominio.registros.registro0300.Reg0300;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.JPAException;
import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.validation.Convert;

import java.util.List;

import javax.inject.Inject;
import javax.persistence.EntityManager;
import javax.persistence.Query;

public class InformacoesComunsRepositorioJPA extends RepositorioAbstratoJPA<InformacoesComuns> implements InformacoesComunsRepositorio {
	
	@Inject
	public InformacoesComunsRepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho) {
		super(unidadeDeTrabalho, InformacoesComuns.class);
	}
	
	/**
	 * A null entity fails with ValidationException before any transaction starts. Any failure
	 * after inicio rolls back an active unit of work and is rethrown as JPAException. The merged
	 * instance that is returned, not the argument, is the managed one that callers should keep.
	 */
	@Override
	public InformacoesComuns salvar(InformacoesComuns entidade) {
		if (entidade == null) {
			throw new ValidationException("Entidade nula ao salvar");
		}
		try {
			unidadeDeTrabalho.inicio();

			EntityManager manager = entityManager();
			InformacoesComuns entidadeSalva = manager.merge(entidade);
			// Flushing before confirmar makes constraint errors surface inside the try, where they
			// trigger the rollback.
			manager.flush();

			unidadeDeTrabalho.confirmar();

			return entidadeSalva;
		} catch (Exception e) {
			if (unidadeDeTrabalho.estaAtiva()) {
				unidadeDeTrabalho.desfazer();
			}
			throw new JPAException("Erro ao salvar entidade: ", e);
		}
	}
	
	
	@Override
	public InformacoesComuns persistir(List<Plain> arquivo) {
		InformacoesComuns informacoesComuns = new InformacoesComuns();
		for (Plain plain : arquivo) {
			if (plain != null) {
				TipoRegistro tipoRegistro = TipoRegistro.convert(plain.getRegistro().getValor());
				switch (tipoRegistro) {
				case REG_0000:
					// Only the first REG_0000 is kept; later ones in the same file are ignored.
					if(informacoesComuns.getReg0000() == null){
						informacoesComuns.setReg0000((Reg0000) ConversorDeRegistroPlanoEmRegistro.execute(plain));
					}
					break;
				case REG_0100:
					informacoesComuns.addReg0100((Reg0100) ConversorDeRegistroPlanoEmRegistro.execute(plain));
					break;
				case REG_0200:
					informacoesComuns.addReg0200((Reg0200) ConversorDeRegistroPlanoEmRegistro.execute(plain));
					break;
				case REG_0300:
					informacoesComuns.addReg0300((Reg0300) ConversorDeRegistroPlanoEmRegistro.execute(plain));
					break;
				// Record types other than 0000, 0100, 0200 and 0300 are dropped.
				default:
					break;
				}	
			}
		}
		// The caller's list is emptied here, before salvar, so it stays empty even when saving
		// then fails.
		arquivo.clear();
		return salvar(informacoesComuns);
	}

	/**
	 * Lists accounts as 'conta/NN', where NN is des_mista made two digits wide by STR and
	 * zero-padded by REPLACE; e.g. conta 7.1 with des_mista 5 gives 7.1/05. Only accounts with a
	 * tributacao are returned. They come from the most recent approved module whose period starts
	 * on or before the requested start and ends on or after the requested end; with no such module
	 * the list is empty.
	 */
	@Override
	public List<String> obterContasPGCCInfoComunsDoPeriodoTributaveis(Reg0000 reg000) {
		List<String> contas = entityManager().createNativeQuery(" select "
				+"	Concat(r100.conta,'/',REPLACE(STR(r100.des_mista, 2), SPACE(1), '0')) "
				+" from "
				+"	t_reg_0100 r100 "
				+"where "
				+"	r100.id_modulo = ("
				+"		select"
				+"		top 1"
				+"			r0.id_modulo "
				+"		from "
				+"			t_reg_0000 r0 "
				+"                      inner join t_protocolo p on p.id_modulo = r0.id_modulo "
				+"		where "
				+"                      p.status = 'APROVADO' "
				+"			and r0.cnpj = ?1 "
				+" 			and r0.id_municipio = ?2"
				+" 			and r0.tipo_modulo_enum = 'IC' "
				+" 			and r0.competenciaInicial <= ?3"
				+" 			and r0.competenciafinal >= ?4 "
				+" 			and r0.versao_desif = '3.1' "
				+"		order by "
				+"			r0.competenciaInicial desc"
				+"	) "
				+"     and r100.id_tributacao is not null ")
				.setParameter(1, reg000.getCnpj())
				.setParameter(2, reg000.getMunicipio().getId())
				.setParameter(3, reg000.getCompetenciaInicial())
				.setParameter(4, reg000.getCompetenciaFinal())
				.getResultList();
						
		return contas;
	}
	
	/**
	 * Returns the first element, or valorPadrao when the list is null or empty; e.g. an empty
	 * result with 0L gives 0.
	 */
	private <T> T retornarPrimeiroValor(List<T> lista, T valorPadrao) {
		if ((lista != null) && (lista.size() > 0)) {
			return lista.get(0);
		}
		
		return valorPadrao;
	}
	
	/**
	 * Unlike the taxable variant, this picks the module whose start date is in the same calendar
	 * year as the requested start and not after it, with no end-date check. Accounts without a
	 * tributacao are included.
	 */
	@Override
	public List<String> obterContasPGCCInfoComunsDoPeriodo(Reg0000 reg000) {
		long l_id_modulo = (Long) this.retornarPrimeiroValor(entityManager().createNativeQuery(""
				+"		select"
				+"		top 1"
				+"			r0.id_modulo "
				+"		from "
				+"			t_reg_0000 r0 "
				+"                      inner join t_protocolo p on p.id_modulo = r0.id_modulo "
				+"		where "
				+"                      p.status = 'APROVADO' "
				+"			and r0.cnpj = ?1 "
				+" 			and r0.id_municipio = ?2"
				+" 			and r0.tipo_modulo_enum = 'IC' "
				+" 			and r0.versao_desif = '3.1'"
				+"                      and year(r0.competenciaInicial) = year(?3)"
				+"                      and	(r0.competenciaInicial <= ?3) "
				+"		order by "
				+"			r0.competenciaInicial desc")
				.setParameter(1, reg000.getCnpj())
				.setParameter(2, reg000.getMunicipio().getId())
				.setParameter(3, reg000.getCompetenciaInicial())
				.getResultList(), 
				0L);
		
		List<String> contas = entityManager().createNativeQuery(" select "
				+"	Concat(r100.conta,'/',REPLACE(STR(r100.des_mista, 2), SPACE(1), '0')) "
				+" from "
				+"	t_reg_0100 r100 "
				+"where "
				+"	r100.id_modulo = ("
				+"		select"
				+"		top 1"
				+"			r0.id_modulo "
				+"		from "
				+"			t_reg_0000 r0 "
				+"                      inner join t_protocolo p on p.id_modulo = r0.id_modulo "
				+"		where "
				+"                      p.status = 'APROVADO' "
				+"			and r0.cnpj = ?1 "
				+" 			and r0.id_municipio = ?2"
				+" 			and r0.tipo_modulo_enum = 'IC' "
				+" 			and r0.versao_desif = '3.1'"
				+"                      and year(r0.competenciaInicial) = year(?3)"
				+"                      and	(r0.competenciaInicial <= ?3) "
				+"		order by "
				+"			r0.competenciaInicial desc"
				+"	) ")
				.setParameter(1, reg000.getCnpj())
				.setParameter(2, reg000.getMunicipio().getId())
				.setParameter(3, reg000.getCompetenciaInicial())
				.getResultList();
						
		return contas;
	}
	
	@Override
	public void atualizarVigencias(InformacoesComuns infocomum){
		
		// The SQL text is read from the classpath resource on every call. Parameter 1 is the
		// municipality id and parameter 2 the CNPJ, both taken from the entity's Reg0000.
		String sql = Convert.toString(getClass().getResourceAsStream("/META-INF/sql/AtualizarVigenciaInfocomum.sql"));
		
	    EntityManager sessao = entityManager();
	    
	    sessao.getTransaction().begin();
	    try {
	    
		Query query = sessao.createNativeQuery(sql);	
		// The EclipseLink hint sets the JDBC parameter delimiter to '|' for this native query.
		query.setHint("eclipselink.jdbc.parameter-delimiter", "|");
		
		query.setParameter(1, infocomum.getReg0000().getMunicipio().getId());
		query.setParameter(2, infocomum.getReg0000().getCnpj());
		
		query.executeUpdate();
		
		sessao.getTransaction().commit();
	    } finally {
	    	if (sessao.getTransaction().isActive()) {
	    		sessao.getTransaction().rollback();
	    	}
	    }
	    
		
	}
}
