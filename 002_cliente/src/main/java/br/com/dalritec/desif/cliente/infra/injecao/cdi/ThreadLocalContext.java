/*
 * CDI context that keeps one instance per bean class per thread, creating it lazily through the
 * bean; nothing here removes entries, so they live as long as the thread.
 */
package br.com.dalritec.desif.cliente.infra.injecao.cdi;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.spi.Context;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.spi.Bean;

public class ThreadLocalContext implements Context, Serializable {

    private static final long serialVersionUID = -1695930063913895266L;

    /**
     * The scope annotation this context answers for, fixed at construction.
     */
    private Class<? extends Annotation> scope;

    /**
     * Each thread sees its own map, created on first use by getDataMap.
     */
    private ThreadLocal<Map<Class<?>, Object>> data = new ThreadLocal<Map<Class<?>, Object>>();

    public ThreadLocalContext(Class<? extends Annotation> scope) {
        this.scope = scope;
    }

    /**
     * Returns the calling thread's map, creating and storing an empty one on first access.
     */
    private Map<Class<?>, Object> getDataMap() {
        Map<Class<?>, Object> map = data.get();
        if (map == null) {
            map = new HashMap<Class<?>, Object>();
            data.set(map);
        }

        return map;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(Contextual<T> component) {
        // Entries are keyed by getBeanClass, so two beans with the same bean class resolve to the
        // same stored instance.
        Bean<T> bean = (Bean<T>) component;
        Map<Class<?>, Object> dataMap = getDataMap();
        // This variant never creates anything; it returns null until the thread holds an instance.
        if (dataMap.containsKey(bean.getBeanClass()))
            return (T) dataMap.get(bean.getBeanClass());

        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T get(Contextual<T> component, CreationalContext<T> creationalContext) {
        Bean<T> bean = (Bean<T>) component;
        Map<Class<?>, Object> dataMap = getDataMap();

        // The instance is created only on the first request in this thread; later calls return the
        // stored one.
        if (!dataMap.containsKey(bean.getBeanClass())) {
            T instance = bean.create(creationalContext);
            dataMap.put(bean.getBeanClass(), instance);
        }

        return (T) dataMap.get(bean.getBeanClass());
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return this.scope;
    }

    @Override
    public boolean isActive() {
        // The context reports itself active on any thread at any time.
        return true;
    }
}
