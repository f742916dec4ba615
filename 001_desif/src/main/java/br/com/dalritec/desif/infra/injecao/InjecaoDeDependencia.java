/*
 * Holds one process-wide container in a static field and routes every static resolver call to it.
 * inicializar must run before either resolver, which otherwise throws. Subclasses supply lookup by
 * class or by name; finalizar runs the optional cleanup hook.
 */
package br.com.dalritec.desif.infra.injecao;

public abstract class InjecaoDeDependencia
{
	/**
	 * Set only by inicializar. finalizar leaves it in place, so resolver keeps working afterwards.
	 */
	private static InjecaoDeDependencia container;
	
	public static void inicializar(InjecaoDeDependencia instancia)
	{
		container = instancia;
	}
	
	public static void finalizar()
	{
		// Calling finalizar before inicializar does nothing.
		if (container != null)
		{
			container.finalizarDependencias();
		}
	}
	
	public static <T> T resolver(Class<T> classe)
	{
		if (container == null)
			throw new RuntimeException("Container de injecao de dependencia nao inicializado.");
		
		return container.resolverDependencia(classe);
	}
	
	public static <T> T resolver(String nome)
	{
		if (container == null)
			throw new RuntimeException("Container de injecao de dependencia nao inicializado.");
		
		return container.resolverDependencia(nome);
	}
	
	public abstract <T> T resolverDependencia(Class<T> classe);
	public abstract <T> T resolverDependencia(String nome);
	
	public void finalizarDependencias(){}
}
