/*
 * Builds JPA-backed DAOs on the injected EntityManager. Each call creates a new JPADAO, so all
 * DAOs from one factory share that EntityManager. Read-only DAOs are the same JPADAO wrapped in
 * DAOReadOnlyDelegate.
 */
package br.com.dalritec.desif.infra.injecao.cdi;

import br.com.dalritec.desif.infra.injecao.FabricaDoSistema;
import br.com.dalritec.desif.infra.persistencia.jpa.DAOReadOnlyDelegate;

import com.im.imjutil.config.Configurator;
import com.im.imjutil.dao.DAO;
import com.im.imjutil.dao.jpa.JPADAO;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.persistence.EntityManager;

public class FabricaDoSistemaPadrao implements FabricaDoSistema
{
	private EntityManager entityManager;
	
	@Inject
	public FabricaDoSistemaPadrao(EntityManager entityManager)
	{
		this.entityManager = entityManager;
	}
	
	@Override
	public <T> DAO<T> construirDAO(Class<T> classe) 
	{
		DAO<T> dao = criarJPADAO(classe);
		
		return dao;
	}

	@Override
	public <T> DAO<T> construirDAOSomenteLeitura(Class<T> classe) 
	{
		return new DAOReadOnlyDelegate<>(construirDAO(classe));
	}
	
    private <T> DAO<T> criarJPADAO(Class<T> clazz)
    {
        // The DAO gets the JDBC password, read from configuration on every call, under the
        // standard JPA property key.
        Map<String, String> login = new HashMap<String, String>();
        login.put("javax.persistence.jdbc.password", Configurator.getProperty("jpa.persistence.password"));

        return new JPADAO<T>(clazz, entityManager, login);
    }
}
