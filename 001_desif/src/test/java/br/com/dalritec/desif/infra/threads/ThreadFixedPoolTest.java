package br.com.dalritec.desif.infra.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The pool that runs the validation and criticism tasks of every module. */
public class ThreadFixedPoolTest {

	@Test
	public void tarefaComErroChegaAQuemEspera() {
		ThreadFixedPool<String> pool = new ThreadFixedPool<>(2);
		pool.submit(() -> "ok");
		pool.submit(() -> {
			throw new IllegalStateException("falhou");
		});
		try {
			pool.isTerminated();
			fail("erro de tarefa dado como sucesso");
		} catch (RuntimeException e) {
			assertEquals("falhou", e.getCause().getMessage());
		}
	}
}
