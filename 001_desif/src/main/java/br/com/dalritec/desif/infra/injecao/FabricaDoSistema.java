/*
 * Declares the factory that builds read-write and read-only DAOs for an entity class.
 */
package br.com.dalritec.desif.infra.injecao;

import com.im.imjutil.dao.DAO;

public interface FabricaDoSistema 
{
	<T> DAO<T> construirDAO(Class<T> classe);
	<T> DAO<T> construirDAOSomenteLeitura(Class<T> classe);
}
