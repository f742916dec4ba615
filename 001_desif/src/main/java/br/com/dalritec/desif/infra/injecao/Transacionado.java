/*
 * Marker annotation kept at runtime that binds classes or methods to the transaction interceptor
 * registered for it.
 */
package br.com.dalritec.desif.infra.injecao;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Retention(RetentionPolicy.RUNTIME)
@Target( { ElementType.TYPE, ElementType.METHOD })
public @interface Transacionado 
{
	
}
