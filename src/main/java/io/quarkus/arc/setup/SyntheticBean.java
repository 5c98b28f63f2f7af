/*
 * Describes beans whose instances come from a supplier instead of a constructor: by default the
 * one held in ArcRecorder.supplierMap under the bean's key, otherwise one passed in directly. The
 * caller fixes scope, qualifiers and the default-bean flag, which override what ReflectionBean
 * reads from annotations. The type set is still computed from the given class, and
 * ReflectionBean.get still decides about proxying from the overridden scope.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.runtime.ArcRecorder;

import java.lang.annotation.Annotation;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;

/**
 * A bean whose instance is made outside the container: by a recorder, whose supplier SyntheticBeansProcessor put in
 * {@link ArcRecorder#supplierMap} under this bean's key, or read from the configuration.
 */
public class SyntheticBean<T> extends ReflectionBean<T> {

    private final Supplier<?> supplier;
    private final Class<? extends Annotation> scope;
    private final boolean defaultBean;
    private final Set<Annotation> qualifiers;

    SyntheticBean(String key, Class<?> type, Class<? extends Annotation> scope, boolean defaultBean,
            Annotation... qualifiers) {
        // The map is read only when an instance is created, so the recorder may fill it after
        // registration as long as it does so before first use.
        this(key, () -> ArcRecorder.supplierMap.get(key).get(), type, scope, defaultBean, qualifiers);
    }

    SyntheticBean(String key, Supplier<?> supplier, Class<?> type, Class<? extends Annotation> scope, boolean defaultBean,
            Annotation... qualifiers) {
        super(type, key);
        this.supplier = supplier;
        this.scope = scope;
        this.defaultBean = defaultBean;
        // No qualifiers given means @Default; given ones replace it, so BossEventLoopGroup alone
        // yields {BossEventLoopGroup, Any}.
        this.qualifiers = new HashSet<>(List.of(qualifiers.length == 0 ? new Annotation[] { Default.Literal.INSTANCE } : qualifiers));
        this.qualifiers.add(Any.Literal.INSTANCE);
    }

    @Override
    public Kind getKind() {
        return Kind.SYNTHETIC;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return scope;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public boolean isDefaultBean() {
        return defaultBean;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T create(CreationalContext<T> creationalContext) {
        // Each call asks the supplier again; how often that happens depends on the scope.
        return (T) supplier.get();
    }
}
