/*
 * Builds the whole bean set that the ArC container starts with and returns it as one Components
 * value. Each listed class becomes a ReflectionBean whose identifier is its class name. Each of
 * these class beans then adds its producer methods and fields as further beans, and puts its
 * observer methods into one shared set. Synthetic beans follow: their instances come from recorder
 * suppliers or, for the configuration roots, from the static fields of Config. The order of the
 * bean list is only the order of registration; nothing here resolves dependencies between beans.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.jackson.runtime.ObjectMapperProducer;
import io.quarkus.kafka.client.runtime.KafkaRuntimeConfigProducer;
import io.quarkus.mongodb.health.MongoHealthCheck;
import io.quarkus.mongodb.runtime.MongoClientSupport;
import io.quarkus.mongodb.runtime.MongoClients;
import io.quarkus.netty.BossEventLoopGroup;
import io.quarkus.netty.MainEventLoopGroup;
import io.quarkus.oidc.runtime.DefaultTenantConfigResolver;
import io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache;
import io.quarkus.oidc.runtime.DefaultTokenStateManager;
import io.quarkus.oidc.runtime.OidcAuthenticationMechanism;
import io.quarkus.oidc.runtime.OidcIdentityProvider;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter;
import io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter;
import io.quarkus.runtime.annotations.CommandLineArguments;
import io.quarkus.runtime.generated.Config;
import io.quarkus.security.runtime.IdentityProviderManagerCreator;
import io.quarkus.security.runtime.SecurityIdentityAssociation;
import io.quarkus.security.spi.runtime.AuthorizationController;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.smallrye.graphql.client.runtime.GraphQLClientSupport;
import io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.quarkus.vertx.http.runtime.CurrentVertxRequest;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticator;
import io.quarkus.vertx.http.runtime.security.HttpAuthorizer;
import io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy;
import io.quarkus.vertx.runtime.VertxProducer;
import io.smallrye.config.inject.ConfigProducer;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.smallrye.health.SmallRyeHealthReporter;
import io.smallrye.health.registry.LivenessHealthRegistry;
import io.smallrye.health.registry.ReadinessHealthRegistry;
import io.smallrye.health.registry.StartupHealthRegistry;
import io.smallrye.health.registry.WellnessHealthRegistry;
import io.smallrye.metrics.MetricRegistries;
import io.smallrye.metrics.MetricsRequestHandler;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingLivenessCheck;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingReadinessCheck;
import io.smallrye.reactive.messaging.health.SmallRyeReactiveMessagingStartupCheck;
import io.smallrye.reactive.messaging.kafka.KafkaCDIEvents;
import io.smallrye.reactive.messaging.kafka.KafkaConnector;
import io.smallrye.reactive.messaging.kafka.impl.KafkaClientServiceImpl;
import io.smallrye.reactive.messaging.providers.MediatorFactory;
import io.smallrye.reactive.messaging.providers.connectors.ExecutionHolder;
import io.smallrye.reactive.messaging.providers.connectors.WorkerPoolRegistry;
import io.smallrye.reactive.messaging.providers.extension.HealthCenter;
import io.smallrye.reactive.messaging.providers.extension.MediatorManager;
import io.smallrye.reactive.messaging.providers.impl.ConfiguredChannelFactory;
import io.smallrye.reactive.messaging.providers.impl.ConnectorFactories;
import io.smallrye.reactive.messaging.providers.impl.InternalChannelRegistry;
import io.smallrye.reactive.messaging.providers.wiring.Wiring;
import io.vertx.core.Vertx;
import io.vertx.ext.web.Router;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


import org.jboss.resteasy.reactive.server.jackson.JacksonBasicMessageBodyReader;
import org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer;
import org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Singleton;

import io.netty.channel.EventLoopGroup;

/**
 * The beans of the application and of the extensions it uses, with their producer and observer methods, and the
 * synthetic beans whose instances the recorders make.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    private static final String NO_QUALIFIER = "_97d170e1550eee4afc0af065b78cda302a97674c";

    /**
     * Builds new lists and bean objects on every call, so beans from separate calls share no
     * state, such as a client proxy.
     */
    @Override
    public Components getComponents() {
        // Holds every bean in registration order: each class bean directly followed by its
        // producers, then the synthetic beans.
        List<InjectableBean<?>> beans = new ArrayList<>();
        // Observers are collected only from the class beans below, never from producers or
        // synthetic beans.
        Set<InjectableObserverMethod<?>> observers = new HashSet<>();
        // Class beans are gathered first because each must be expanded into its producers and
        // observers before the bean list is complete.
        List<ReflectionBean<?>> classBeans = new ArrayList<>();
        // Each class here becomes a class bean identified by its fully qualified name, e.g.
        // io.quarkus.vertx.runtime.VertxProducer; its producers are then identified by that name,
        // '#' and the member name.
        for (Class<?> beanClass : List.of(
                // HTTP and security
                CurrentVertxRequest.class, HttpAuthenticator.class, HttpAuthorizer.class,
                PathMatchingHttpSecurityPolicy.class, IdentityProviderManagerCreator.class,
                SecurityIdentityAssociation.class, AuthorizationController.class, VertxProducer.class,
                ConfigProducer.class,
                // OIDC
                OidcAuthenticationMechanism.class, DefaultTenantConfigResolver.class, DefaultTokenStateManager.class,
                OidcIdentityProvider.class,
                // health, metrics, context propagation
                SmallRyeHealthReporter.class, LivenessHealthRegistry.class, ReadinessHealthRegistry.class,
                WellnessHealthRegistry.class, StartupHealthRegistry.class, QuarkusAsyncHealthCheckFactory.class,
                ShutdownReadinessCheck.class, MongoHealthCheck.class, MongoClients.class, MetricRegistries.class,
                MetricsRequestHandler.class, SmallRyeContextPropagationProvider.class,
                // reactive messaging and Kafka
                SmallRyeReactiveMessagingLifecycle.class, MediatorManager.class, MediatorFactory.class,
                InternalChannelRegistry.class, Wiring.class, HealthCenter.class, ConfiguredChannelFactory.class,
                ConnectorFactories.class, ExecutionHolder.class, WorkerPoolRegistry.class,
                QuarkusWorkerPoolRegistry.class, SmallRyeReactiveMessagingLivenessCheck.class,
                SmallRyeReactiveMessagingReadinessCheck.class, SmallRyeReactiveMessagingStartupCheck.class,
                KafkaConnector.class, KafkaCDIEvents.class, KafkaClientServiceImpl.class,
                KafkaRuntimeConfigProducer.class,
                // the REST client serialisers
                ObjectMapperProducer.class, ClientJacksonMessageBodyWriter.class, JacksonBasicMessageBodyReader.class,
                VertxJsonArrayBasicMessageBodyWriter.class, VertxJsonObjectBasicMessageBodyWriter.class,
                VertxJsonArrayBasicMessageBodyReader.class, VertxJsonObjectBasicMessageBodyReader.class,
                // the application
                ReactiveGraphqlRouterProducer.class)) {
            classBeans.add(new ReflectionBean<>(beanClass, beanClass.getName()));
        }
        // This class bean takes a fixed identifier instead of its class name, and its producer
        // identifiers, if any, are built from that identifier.
        classBeans.add(new ReflectionBean<>(ReactiveMessagingEventConsumer.class, "ddebb831d8014af1c20bb2a53961eb0e73871e3e"));
        // producers() is called on the registered bean itself, so each producer's declaring bean
        // is the same object that the container holds.
        for (ReflectionBean<?> bean : classBeans) {
            beans.add(bean);
            beans.addAll(bean.producers());
            // The observers go into the set shared by all class beans.
            ReflectionObserver.addObservers(bean, observers);
        }

        // the synthetic beans: the key is the type's name, then the SHA-1 of the qualifiers
        for (Class<?> type : List.of(SmallRyeReactiveMessagingRecorder.SmallRyeReactiveMessagingContext.class,
                MongoClientSupport.class, Vertx.class, io.vertx.mutiny.ext.web.Router.class, SmallRyeManagedExecutor.class,
                Router.class, GraphQLClientSupport.class, TenantConfigBean.class, DefaultTokenIntrospectionUserInfoCache.class)) {
            // Key example: Vertx gives io_vertx_core_Vertx followed by the suffix. The bean is a
            // non-default singleton whose instance is looked up in ArcRecorder.supplierMap under
            // that key when it is first created, so a differently spelled key finds no supplier.
            beans.add(new SyntheticBean<>(type.getName().replace('.', '_') + NO_QUALIFIER, type, Singleton.class, false));
        }
        // The only synthetic bean here marked as a default bean, so another bean of the same type
        // can replace it.
        beans.add(new SyntheticBean<>("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism" + NO_QUALIFIER,
                BasicAuthenticationMechanism.class, Singleton.class, true));
        // Application-scoped, a normal scope, so ReflectionBean.get hands out a client proxy, and
        // the supplier runs only when the first method call reaches the active context.
        beans.add(new SyntheticBean<>("com_mongodb_client_MongoClient_3cb728d15a0a04006cc75d03f784feb2bba9a5fb",
                com.mongodb.client.MongoClient.class, ApplicationScoped.class, false));
        // The two EventLoopGroup beans differ only in their qualifier; because a qualifier is
        // given, neither carries @Default, so an injection point must name one of the two.
        beans.add(new SyntheticBean<>("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d",
                EventLoopGroup.class, Singleton.class, false, new AnnotationLiteral<BossEventLoopGroup>() {
                }));
        beans.add(new SyntheticBean<>("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0",
                EventLoopGroup.class, Singleton.class, false, new AnnotationLiteral<MainEventLoopGroup>() {
                }));
        // The command-line arguments bean has type String[] and can be reached only through the
        // CommandLineArguments qualifier.
        beans.add(new SyntheticBean<>("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", String[].class,
                Singleton.class, false, new AnnotationLiteral<CommandLineArguments>() {
                }));
        // getFields returns only public fields; each becomes a singleton bean whose key is the
        // field name and whose type is the field's declared type.
        for (Field root : Config.class.getFields()) { // the config roots are beans too
            // Unlike the recorder-backed beans, this supplier reads the field itself at creation
            // time, so the singleton gets the value the field holds when it is first created.
            beans.add(new SyntheticBean<>(root.getName(), () -> {
                try {
                    // A null receiver serves because Config's roots are static fields, as the
                    // startup tasks also read them; an access failure is rethrown as
                    // IllegalStateException.
                    return root.get(null);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }, root.getType(), Singleton.class, false));
        }
        // Beans and observers are all this provider contributes; the last two arguments are empty.
        return new Components(beans, observers, List.of(), Map.of());
    }
}
