/*
 * Base repository for record types tied to register 0400, adding a lookup for records of any
 * registro type that belong to a module but have no reg0400 link yet. Subclasses pass their entity
 * class to the constructor, which hands it to RepositorioAbstratoJPA and also keeps it in
 * classeEntidade.
 */
package br.com.dalritec.desif.infra.persistencia.jpa.dominio.registros;

import br.com.dalritec.desif.dominio.modulos.AbstractModulo;
import br.com.dalritec.desif.dominio.registros.AbstractRegistro;
import br.com.dalritec.desif.dominio.registros.registro0400.AbstractReg0400;
import br.com.dalritec.desif.infra.persistencia.Repositorio;
import br.com.dalritec.desif.infra.persistencia.jpa.RepositorioAbstratoJPA;
import br.com.dalritec.desif.infra.persistencia.jpa.UnidadeDeTrabalhoJPA;

import com.im.imjutil.exception.ValidationException;
import com.im.imjutil.query.Query;
import com.im.imjutil.query.QueryAdapter;
import com.im.imjutil.util.Filter;

import java.util.Collection;

public abstract class AbstractReg0400RepositorioJPA<R extends AbstractReg0400> extends RepositorioAbstratoJPA<R> implements Repositorio<R> {
	
	private Class<R> classeEntidade;

	public AbstractReg0400RepositorioJPA(UnidadeDeTrabalhoJPA unidadeDeTrabalho, Class<R> classeEntidade) {
		super(unidadeDeTrabalho, classeEntidade);
		this.classeEntidade = classeEntidade;
	}
	
	/**
	 * A null module is rejected with ValidationException before any query runs. The JPQL names the
	 * entity by the class's simple name, so classeRegistro must be mapped under that name and must
	 * have reg0400 and modulo fields.
	 */
	protected <T extends AbstractRegistro> Collection<T> obterRegistrosSemDependencia(AbstractModulo modulo,  Class<T> classeRegistro){
		if(modulo == null) {
			throw new ValidationException("Parametro invalido");
		}
		
		Query query = new QueryAdapter("SELECT r FROM " + classeRegistro.getSimpleName()
				+ " AS r WHERE r.reg0400 IS NULL and r.modulo = :modulo" );
		Filter filter = new Filter()
				.add("modulo", modulo.getId());
		
		Collection<T> lista = this.dao().executeAll(query, filter);
		return lista;
	}
	
}
