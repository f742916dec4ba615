package br.com.dalritec.desif.infra.threads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs Callables on a fixed-size executor and gathers their results in completion order.
 */
public class ThreadFixedPool<T> {

    private Set<Future<T>> futures;
    private CompletionService<T> pool;
    private ExecutorService threadPool;
    private Future<T> completedFuture;
    private List<T> list;
    private T item;
    private Buffer progress;

    public ThreadFixedPool(Buffer progress, int pool) {
        this.threadPool = Executors.newFixedThreadPool(pool);
        this.pool = new ExecutorCompletionService<T>(threadPool);
        this.futures = new HashSet<Future<T>>();
        this.list = new ArrayList<T>();
        this.progress = progress;
    }

    /**
     * Defaults to five threads and no progress buffer.
     */
    public ThreadFixedPool() {
        this(null, 5);
    }

    public ThreadFixedPool(int pool) {
        this(null, pool);
    }

    public ThreadFixedPool(Buffer progress) {
        this(progress, 5);
    }

    public void submit(Callable<T> callable) {
        futures.add(pool.submit(callable));
    }

    /**
     * Blocks until every submitted task has been taken. It returns false only when nothing was
     * submitted, and throws when a task failed. Null results advance progress but are not added
     * to the list.
     */
    public boolean isTerminated() {
        item = null;
        boolean result = false;
        while (futures.size() > 0) {
            try {
                completedFuture = pool.take();
                futures.remove(completedFuture);
                item = completedFuture.get();
                if (item != null) {
                    list.add(item);
                }
                if (progress != null) {
                    progress.inc();
                }
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            } catch (ExecutionException e) {
                // A failing task ends the wait, cancels the remaining tasks with interruption and
                // is rethrown to the caller; the failed task is not counted in progress.
                for (Future<T> f : futures) {
                    f.cancel(true);
                }
                throw new RuntimeException(e.getCause());
            } finally {
                // The executor is shut down after the first take, so submit cannot be used once
                // this method has run; tasks already queued still finish.
                result = true;
                try {
                    threadPool.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Always pauses two seconds before returning, even when nothing was submitted.
            Thread.sleep(2000);
        } catch (InterruptedException ex) {
        	ex.printStackTrace();
        }
        
        
        return result;
    }

    public List<T> getResultList() {
        return list;
    }

    /**
     * Result of the last task taken, or null if that task returned null or none ran.
     */
    public T getResult() {
        return item;
    }
}
