/*
 * Wraps each call to a Transacionado-bound bean in a unit of work. It starts the unit, runs the
 * call, commits, and returns the result.
 */
package br.com.dalritec.desif.infra.injecao.cdi.extensoes;

import br.com.dalritec.desif.infra.injecao.Transacionado;
import br.com.dalritec.desif.infra.persistencia.UnidadeDeTrabalho;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@Interceptor
@Transacionado
@Priority(Interceptor.Priority.APPLICATION)
public class InterceptadorTransacionado 
{
	private UnidadeDeTrabalho unidadeDeTrabalho;
	
	@Inject
	public InterceptadorTransacionado(UnidadeDeTrabalho unidadeDeTrabalho)
	{
		this.unidadeDeTrabalho = unidadeDeTrabalho;
	}
	
	@AroundInvoke
	public Object interceptar(InvocationContext context) throws Exception
	{
		Object result = null;
		
		try
		{
			unidadeDeTrabalho.inicio();
				
				result = context.proceed();
				
			unidadeDeTrabalho.confirmar();
			
			return result;
		}
		catch (Exception e)
		{
			// A failure in confirmar also lands here, so it is undone only if still active. The
			// exception is always rethrown. Throwables that are not Exceptions skip this branch.
			if (unidadeDeTrabalho.estaAtiva())
				unidadeDeTrabalho.desfazer();
				
			throw e;
		}
	}
}
