package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.InstanceHandle;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Priority;
import javax.enterprise.context.Dependent;
import javax.enterprise.event.Observes;
import javax.enterprise.event.ObservesAsync;
import javax.enterprise.inject.spi.EventContext;
import javax.inject.Qualifier;

/**
 * An observer method of a bean, called by reflection: the observed event goes to its {@code @Observes} parameter, the
 * other parameters are injected.
 */
public class ReflectionObserver implements InjectableObserverMethod<Object> {

    private final ReflectionBean<?> bean;
    private final Method method;
    private final int eventPosition;
    private final Set<Annotation> qualifiers = new HashSet<>();
    private final int priority;

    ReflectionObserver(ReflectionBean<?> bean, Method method, int eventPosition) {
        this.bean = bean;
        this.method = method;
        this.eventPosition = eventPosition;
        int priority = javax.interceptor.Interceptor.Priority.APPLICATION + 500;
        for (Annotation annotation : method.getParameterAnnotations()[eventPosition]) {
            if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                qualifiers.add(annotation);
            } else if (annotation instanceof Priority) {
                priority = ((Priority) annotation).value();
            }
        }
        this.priority = priority;
        // Made accessible once here instead of on every notification.
        method.setAccessible(true);
    }

    /** Adds an observer for each method of the bean's class that has an observed parameter. */
    static void addObservers(ReflectionBean<?> bean, Set<InjectableObserverMethod<?>> observers) {
        for (Class<?> type = bean.beanClass; type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                for (int i = 0; i < method.getParameterCount(); i++) {
                    for (Annotation annotation : method.getParameterAnnotations()[i]) {
                        if (annotation instanceof Observes || annotation instanceof ObservesAsync) {
                            observers.add(new ReflectionObserver(bean, method, i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public Class<?> getBeanClass() {
        return bean.beanClass;
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        return bean.getIdentifier();
    }

    @Override
    public Type getObservedType() {
        return method.getGenericParameterTypes()[eventPosition];
    }

    @Override
    public Set<Annotation> getObservedQualifiers() {
        return qualifiers;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isAsync() {
        return method.getParameters()[eventPosition].isAnnotationPresent(ObservesAsync.class);
    }

    /**
     * The event fills its own parameter; every other parameter is injected afresh on each
     * notification. A static method is called without an instance.
     */
    @Override
    public void notify(EventContext<Object> eventContext) {
        CreationalContextImpl<Object> context = new CreationalContextImpl<>(null);
        Object[] arguments = new Object[method.getParameterCount()];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = i == eventPosition ? eventContext.getEvent()
                    : bean.inject(method.getGenericParameterTypes()[i], method.getParameterAnnotations()[i], method, i,
                            context);
        }
        InstanceHandle<?> instance = Modifier.isStatic(method.getModifiers()) ? null : Arc.container().instance(bean);
        try {
            method.invoke(instance == null ? null : instance.get(), arguments);
        } catch (InvocationTargetException e) {
            // Runtime exceptions pass through unchanged; checked ones are wrapped in
            // IllegalStateException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            // Runs on failure too. The creational context is released, and a Dependent bean's
            // instance, made for this call only, is destroyed.
            context.release();
            if (instance != null && bean.getScope() == Dependent.class) {
                instance.destroy();
            }
        }
    }
}
