/*
 * Implements ArC's InjectableBean contract through reflection, for class beans and for their
 * producer members. The constructor derives the qualifiers, the scope and the type closure from
 * annotations and from the generic type hierarchy. get chooses, by scope, between a fresh
 * instance, a lazily built client proxy and the active context's instance. create builds instances
 * by calling a producer or a chosen constructor, then injecting the hierarchy and running its
 * callbacks. Every constructor parameter, method parameter and field goes through inject, which
 * looks beans up in Arc.container().
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.AlternativePriority;
import io.quarkus.arc.Arc;
import io.quarkus.arc.DefaultBean;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InstanceHandle;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.EventProvider;
import io.quarkus.arc.impl.InstanceProvider;
import io.quarkus.arc.impl.ParameterizedTypeImpl;
import io.smallrye.config.inject.ConfigProducerUtil;

import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.Dependent;
import javax.enterprise.context.NormalScope;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.event.Event;
import javax.enterprise.inject.Any;
import javax.enterprise.inject.Default;
import javax.enterprise.inject.Instance;
import javax.enterprise.inject.UnsatisfiedResolutionException;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Qualifier;
import javax.inject.Scope;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;

import sun.reflect.ReflectionFactory;

/**
 * A bean that the container creates by reflection, as ArC's generated bean classes do in code: a class bean, with
 * its injected constructor, fields and initializer methods and its {@code @PostConstruct} callbacks, or a producer
 * method or field of a class bean. Beans of a normal scope are handed out through a client proxy.
 */
public class ReflectionBean<T> implements InjectableBean<T> {

    /**
     * For a producer this is the class of the declaring class bean, even when the member is
     * declared in one of its superclasses.
     */
    final Class<?> beanClass;
    /**
     * Null for a class bean; for a producer, the class bean whose instance receives the call.
     */
    final ReflectionBean<?> declaringBean;
    /**
     * Null for a class bean, otherwise the producer method or field; it decides getKind and what
     * create does.
     */
    private final Member producer;
    private final String identifier;
    /**
     * Kept in insertion order: the bean type first, then its supertypes in the order the closure
     * walks them, and Object last.
     */
    private final Set<Type> types = new LinkedHashSet<>();
    private final Set<Annotation> qualifiers = new HashSet<>();
    private final Class<? extends Annotation> scope;
    /**
     * The producer member as an annotated element; it is null for a class bean, and annotation
     * lookups then fall back to beanClass.
     */
    private final AccessibleObject annotated;
    /**
     * The type that the closure starts from and that the client proxy extends: the class itself,
     * or a producer's generic return or field type.
     */
    private final Type beanType;
    /**
     * Volatile, so the unlocked read in get sees a proxy fully published by the synchronized
     * createClientProxy.
     */
    private volatile T clientProxy;

    public ReflectionBean(Class<?> beanClass, String identifier) {
        this(beanClass, null, null, identifier, beanClass);
    }

    ReflectionBean(Class<?> beanClass, ReflectionBean<?> declaringBean, Member producer, String identifier,
            Type type) {
        this.beanClass = beanClass;
        this.declaringBean = declaringBean;
        this.producer = producer;
        this.identifier = identifier;
        Annotation[] annotations = producer == null ? beanClass.getAnnotations()
                : ((AccessibleObject) producer).getAnnotations();
        this.annotated = (AccessibleObject) producer;
        this.beanType = type;
        // A bean without a scope annotation is @Dependent; when several scope annotations are
        // present, the last one in the array wins.
        Class<? extends Annotation> scope = Dependent.class;
        for (Annotation annotation : annotations) {
            Class<? extends Annotation> annotationType = annotation.annotationType();
            if (annotationType.isAnnotationPresent(Qualifier.class)) {
                qualifiers.add(annotation);
            } else if (annotationType.isAnnotationPresent(NormalScope.class) || annotationType.isAnnotationPresent(Scope.class)) {
                scope = annotationType;
            }
        }
        this.scope = scope;
        // allMatch is true on an empty set, so a bean with no qualifiers, or with only @Named
        // ones, also gets @Default; for example @Named("x") yields {@Named("x"), @Default, @Any}.
        if (qualifiers.stream().allMatch(q -> q instanceof javax.inject.Named)) {
            qualifiers.add(Default.Literal.INSTANCE);
        }
        qualifiers.add(Any.Literal.INSTANCE);
        // Object is added after the walk so that it ends every type set, also for interfaces,
        // whose generic superclass is null.
        closure(type, new HashMap<>(), types);
        types.add(Object.class);
    }

    /**
     * Adds the type and all of its supertypes, with type arguments substituted through bindings,
     * which map the type variables of the type being visited to actual types. Example:
     * ArrayList<String> adds ArrayList<String>, binds E to String, and so adds
     * AbstractList<String>, List<String> and so on up the hierarchy.
     */
    static void closure(Type type, Map<TypeVariable<?>, Type> bindings, Set<Type> closure) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments().clone();
            Map<TypeVariable<?>, Type> own = new HashMap<>();
            for (int i = 0; i < arguments.length; i++) {
                // An argument that is a type variable bound by the subtype is replaced by the type
                // it is bound to; any other argument stays as it is.
                arguments[i] = bindings.getOrDefault(arguments[i], arguments[i]);
                own.put(raw.getTypeParameters()[i], arguments[i]);
            }
            closure.add(new ParameterizedTypeImpl(raw, arguments, parameterized.getOwnerType()));
            // Only this type's own bindings travel upward, because its supertypes can refer only
            // to its own type parameters.
            bindings = own;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
            closure.add(raw);
            // A raw class gives no bindings, so supertypes that refer to its type variables keep
            // them unresolved.
            bindings = new HashMap<>();
        } else {
            // Type variables, wildcards and generic arrays add nothing and end this branch of the
            // walk.
            return;
        }
        // Null for interfaces, Object and primitives, which ends the superclass chain.
        if (raw.getGenericSuperclass() != null) {
            closure(raw.getGenericSuperclass(), bindings, closure);
        }
        for (Type superInterface : raw.getGenericInterfaces()) {
            closure(superInterface, bindings, closure);
        }
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Kind getKind() {
        // A class bean has no producer member; otherwise the kind of member decides.
        return producer == null ? Kind.CLASS : producer instanceof Method ? Kind.PRODUCER_METHOD : Kind.PRODUCER_FIELD;
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return scope;
    }

    @Override
    public Set<Type> getTypes() {
        return types;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return qualifiers;
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }

    @Override
    public InjectableBean<?> getDeclaringBean() {
        return declaringBean;
    }

    @Override
    public boolean isDefaultBean() {
        // For a producer only the member's own annotation counts, not one on its declaring class.
        return (annotated == null ? beanClass : annotated).isAnnotationPresent(DefaultBean.class);
    }

    @Override
    public boolean isAlternative() {
        return (annotated == null ? beanClass : annotated).isAnnotationPresent(AlternativePriority.class);
    }

    @Override
    public int getPriority() {
        AlternativePriority priority = (annotated == null ? beanClass : annotated).getAnnotation(AlternativePriority.class);
        // Without @AlternativePriority the priority is 0.
        return priority == null ? 0 : priority.value();
    }

    @Override
    public T get(CreationalContext<T> creationalContext) {
        if (getScope() == Dependent.class) {
            return create(creationalContext);
        } else if (getScope().isAnnotationPresent(NormalScope.class)) {
            // The volatile read avoids locking once the proxy exists; createClientProxy checks
            // again under its lock.
            return clientProxy != null ? clientProxy : createClientProxy();
        }
        return Arc.container().getActiveContext(getScope()).get(this, creationalContext);
    }

    /** The instance of this bean in its scope's active context. */
    T contextualInstance() {
        // Looked up on each call, so the instance follows whichever context is active at that
        // moment.
        InjectableContext context = Arc.container().getActiveContext(getScope());
        if (context == null) {
            throw new ContextNotActiveException(getScope().getName() + " is not active for " + identifier);
        }
        // A new creational context is passed each time; the context uses it only when it has to
        // create the instance.
        return context.get(this, new CreationalContextImpl<>(this));
    }

    /**
     * A client proxy, a subclass of the bean's class (or an implementation of its interface) whose every method calls
     * the instance in the active context; nothing is created until the first call.
     */
    @SuppressWarnings("unchecked")
    private synchronized T createClientProxy() {
        // Second check under the lock, so two threads that both passed the unlocked check in get
        // still end up sharing one proxy.
        if (clientProxy != null) {
            return clientProxy;
        }
        // A parameterized bean type is proxied through its raw class.
        Class<?> type = (Class<?>) (beanType instanceof ParameterizedType ? ((ParameterizedType) beanType).getRawType() : beanType);
        // Each call resolves the contextual instance again. An exception thrown by the target is
        // unwrapped, so callers see the bean's own exception and not InvocationTargetException.
        InvocationHandler handler = (proxy, method, args) -> {
            method.setAccessible(true);
            try {
                return method.invoke(contextualInstance(), args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        };
        try {
            // The class name joins the type, _ClientProxy_ and the identifier with each non-word
            // character turned into '_', e.g. identifier a.B#c gives a_B_c. finalize and clone are
            // not routed through the handler. The class is defined through a private lookup in the
            // target's package, so it shares that package's access.
            Class<?> proxyClass = new ByteBuddy().subclass(type)
                    .name(type.getName() + "_ClientProxy_" + identifier.replaceAll("\\W", "_"))
                    .method(ElementMatchers.not(ElementMatchers.isFinalizer().or(ElementMatchers.isClone())))
                    .intercept(InvocationHandlerAdapter.of(handler))
                    .make()
                    .load(type.getClassLoader(), ClassLoadingStrategy.UsingLookup.of(MethodHandles.privateLookupIn(type,
                            MethodHandles.lookup())))
                    .getLoaded();
            // The serialization constructor runs only Object's constructor, so no constructor of
            // the bean class runs and the proxy holds no state of its own.
            clientProxy = (T) ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(proxyClass, Object.class.getDeclaredConstructor()).newInstance();
            return clientProxy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the client proxy of " + identifier, e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T create(CreationalContext<T> creationalContext) {
        try {
            // A producer method is called on the declaring instance with injected arguments, and a
            // producer field is simply read; in both cases the result gets no injection and no
            // callbacks.
            if (producer instanceof Method) {
                Method method = (Method) producer;
                return (T) method.invoke(declaringInstance(method), arguments(method, creationalContext));
            } else if (producer instanceof Field) {
                return (T) ((Field) producer).get(declaringInstance(producer));
            }
            // Order of choice: an @Inject constructor replaces any earlier pick; a no-argument
            // constructor is taken only if nothing was picked before it; a class with a single
            // constructor uses it whatever its parameters.
            Constructor<?> constructor = null;
            for (Constructor<?> candidate : beanClass.getDeclaredConstructors()) {
                if (candidate.isAnnotationPresent(Inject.class) || constructor == null && candidate.getParameterCount() == 0
                        || beanClass.getDeclaredConstructors().length == 1) {
                    constructor = candidate;
                }
            }
            constructor.setAccessible(true);
            T instance = (T) constructor.newInstance(arguments(constructor, creationalContext));
            // All injection across the whole hierarchy finishes before any @PostConstruct runs, so
            // each callback sees every injected field and the effects of every initializer method.
            initialize(beanClass, instance, creationalContext, false);
            initialize(beanClass, instance, creationalContext, true);
            return instance;
        } catch (InvocationTargetException e) {
            // The exception thrown inside the constructor, method or producer becomes the cause,
            // not the reflection wrapper around it.
            throw new IllegalStateException("Cannot create " + identifier, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + identifier, e);
        }
    }

    /**
     * Gives the receiver of a producer call: none for a static member, the current context's
     * instance (not the proxy) for a normal-scoped declaring bean, otherwise an instance obtained
     * from the container.
     */
    private Object declaringInstance(Member member) {
        ((AccessibleObject) member).setAccessible(true);
        return Modifier.isStatic(member.getModifiers()) ? null
                : declaringBean.getScope().isAnnotationPresent(NormalScope.class) ? declaringBean.contextualInstance()
                        : Arc.container().instance(declaringBean).get();
    }

    /** Injects the fields and initializer methods, or else calls the {@code @PostConstruct} callbacks, superclass first. */
    private void initialize(Class<?> type, Object instance, CreationalContext<?> creationalContext, boolean callbacks)
            throws ReflectiveOperationException {
        if (type == Object.class) {
            return;
        }
        // Recursing before the loops makes the superclass fields and methods come first, starting
        // just below Object.
        initialize(type.getSuperclass(), instance, creationalContext, callbacks);
        for (Field field : type.getDeclaredFields()) {
            // Only the injection pass touches fields, and a field with @ConfigProperty is filled
            // from configuration even without @Inject.
            if (!callbacks && (field.isAnnotationPresent(Inject.class) || field.isAnnotationPresent(ConfigProperty.class))) {
                field.setAccessible(true);
                field.set(instance, inject(field.getGenericType(), field.getAnnotations(), field, -1, creationalContext));
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            // The injection pass calls the @Inject initializer methods and the callback pass calls
            // the @PostConstruct methods, each with injected arguments.
            if (method.isAnnotationPresent(callbacks ? PostConstruct.class : Inject.class)) {
                method.setAccessible(true);
                method.invoke(instance, arguments(method, creationalContext));
            }
        }
    }

    /**
     * One value per parameter, in declaration order, each resolved with that parameter's
     * annotations and its index.
     */
    Object[] arguments(Executable executable, CreationalContext<?> creationalContext) {
        Type[] types = executable.getGenericParameterTypes();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = inject(types[i], executable.getParameterAnnotations()[i], (Member) executable, i,
                    creationalContext);
        }
        return arguments;
    }

    /** The value for one injection point: a config property, an Instance or Event, or a resolved bean. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    Object inject(Type type, Annotation[] annotations, Member member, int position, CreationalContext<?> context) {
        // Qualifiers are gathered from the annotations, but a @ConfigProperty returns before any
        // later annotations are read.
        Set<Annotation> qualifiers = new HashSet<>();
        for (Annotation annotation : annotations) {
            if (annotation instanceof ConfigProperty) {
                ConfigProperty property = (ConfigProperty) annotation;
                String defaultValue = property.defaultValue();
                // A field with a blank name uses the declaring class's canonical name, a dot and
                // the field name: field port in com.acme.Server reads com.acme.Server.port.
                // Parameters (position 0 or more) keep the name as given. The unconfigured marker
                // as default becomes null, meaning there is no default.
                return ConfigProducerUtil.getValue(property.name().trim().isEmpty() && position < 0
                        ? member.getDeclaringClass().getCanonicalName() + "." + member.getName() : property.name(), type,
                        ConfigProperty.UNCONFIGURED_VALUE.equals(defaultValue) ? null : defaultValue,
                        ConfigProvider.getConfig());
            } else if (annotation.annotationType().isAnnotationPresent(Qualifier.class)) {
                qualifiers.add(annotation);
            }
        }
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        // Dynamic lookups get a provider object tied to this bean and to the injection point,
        // instead of an already resolved bean.
        if (raw == Instance.class || raw == Provider.class || raw == io.quarkus.arc.InjectableInstance.class) {
            return new InstanceProvider(type, qualifiers, this, new HashSet<>(Arrays.asList(annotations)), member,
                    position).get(context);
        } else if (raw == Event.class) {
            return new EventProvider(type, qualifiers).get(context);
        }
        // Any other type must resolve now, during creation, to a bean with that type and the
        // gathered qualifiers; when none were gathered an empty array is passed.
        InstanceHandle<Object> handle = Arc.container().instance(type, qualifiers.toArray(new Annotation[0]));
        if (!handle.isAvailable()) {
            // The message names the required type, its qualifiers and the bean being created.
            throw new UnsatisfiedResolutionException(type + " " + qualifiers + " for " + identifier);
        }
        return handle.get();
    }

    /** The producer methods and fields that this class bean declares. */
    List<ReflectionBean<?>> producers() {
        // Walks from beanClass up to, but not including, Object, so producers declared in
        // superclasses are found too. Each gets this bean as its declaring bean and an identifier
        // made of this identifier, '#' and the member name, e.g. com.acme.Foo#client.
        List<ReflectionBean<?>> producers = new ArrayList<>();
        for (Class<?> type = beanClass; type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(javax.enterprise.inject.Produces.class)) {
                    producers.add(new ReflectionBean<>(beanClass, this, method, identifier + "#" + method.getName(),
                            method.getGenericReturnType()));
                }
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(javax.enterprise.inject.Produces.class)) {
                    producers.add(new ReflectionBean<>(beanClass, this, field, identifier + "#" + field.getName(),
                            field.getGenericType()));
                }
            }
        }
        return producers;
    }

    @Override
    public String toString() {
        return "ReflectionBean[" + identifier + "]";
    }
}
