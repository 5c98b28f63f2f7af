/*
 * Boots the service in two phases over one shared StartupContext: the static initializer reads
 * configuration and runs the static-init tasks once when the class loads, and doStart runs the
 * runtime tasks. Tasks read config roots and values that earlier tasks stored in the context, and
 * they run in the order each deploy call lists them, so a task must stay after any task whose
 * value it reads.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

/**
 * The application that Quarkus.run starts: static init runs the static init steps, doStart the runtime steps, in
 * the order of their keys, and doStop closes the startup context, which runs the shutdown tasks the recorders added.
 */
public class ApplicationImpl extends Application {

    /**
     * Carries values between tasks; created only after the config is read, and shared by both
     * phases and by doStop.
     */
    static final StartupContext STARTUP_CONTEXT;

    static {
        // Must come before anything touches java.util.logging, since the JDK reads this property
        // once, when its LogManager is first set up.
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        Timing.staticInitStarted(false);
        // Fills the static Config roots that tasks such as the CORS and event loop steps read, so
        // it has to run before any deploy.
        Config.readConfig();
        STARTUP_CONTEXT = new StartupContext();
        deploy(new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556(),
                new SmallRyeContextPropagationProcessor$buildStatic850855720(),
                new VertxCoreProcessor$ioThreadDetector1463825589(),
                new BlockingOperationControlBuildStep$blockingOP558072755(),
                new MongoClientProcessor$setupMetrics1473648737(),
                new MongoClientProcessor$build872006160(),
                new SecurityProcessor$gatherSecurityChecks364299317(),
                new SmallRyeReactiveMessagingProcessor$build1403496486(),
                new SyntheticBeansProcessor$initStatic1190120725(),
                new ArcProcessor$generateResources686947423(),
                new SmallRyeMetricsProcessor$createRoute1606649290(),
                new SmallRyeMetricsProcessor$build1733216629(),
                new JaxrsClientReactiveProcessor$setupClientProxies1043015507());
    }

    public ApplicationImpl() {
        super(false);
    }

    @Override
    protected void doStart(String[] args) {
        // Set before the runtime tasks run, so any task that reads the arguments from the context
        // finds them.
        STARTUP_CONTEXT.setCommandLineArguments(args);
        deploy(new VertxCoreProcessor$eventLoopCount1012482323(),
                new VertxHttpProcessor$cors1355075351(),
                new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                new VertxCoreProcessor$createVertxContextHandlers784870001(),
                new HttpSecurityProcessor$initBasicAuth1881575400(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new MutinyProcessor$runtimeInit1313183820(),
                new VertxCoreProcessor$build1776260624(),
                new SmallRyeContextPropagationProcessor$build1300494616(),
                new OidcBuildStep$addDefaultCacheBean1770137752(),
                new OidcBuildStep$setup635434700(),
                new LoggingResourceProcessor$setupLoggingRuntimeInit1298511324(),
                new VertxHttpProcessor$bodyHandler1176441513(),
                new VertxHttpProcessor$preinitializeRouter1141331088(),
                new SmallRyeGraphQLClientProcessor$shortNamesToQualifiedNames126722486(),
                new VertxProcessor$build609260703(),
                new MongoClientProcessor$generateClientBeans1756432087(),
                new SyntheticBeansProcessor$initRuntime975230615(),
                new ReactiveRoutesProcessor$addAdditionalRoutes1263278936(),
                new StaticResourcesProcessor$runtimeInit1493424519(),
                new VertxHttpProcessor$initializeRouter1092737031(),
                new VertxHttpProcessor$finalizeRouter1136011590(),
                new ShutdownListenerBuildStep$setupShutdown1209845420(),
                new LifecycleEventsBuildStep$startupEvent1144526294(),
                new VertxHttpProcessor$openSocket1866188241());
        // Reached only after every runtime task has returned, opening the socket last among them,
        // so the printed time covers the whole start.
        Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.7.6.Final",
                "cdi, kafka-client, mongodb-client, oidc, reactive-routes, rest-client-reactive-jackson, security, "
                        + "smallrye-context-propagation, smallrye-graphql-client, smallrye-health, smallrye-metrics, "
                        + "smallrye-reactive-messaging-kafka, vertx, vertx-web",
                "prod", false, false);
    }

    /**
     * Runs the tasks one by one on the calling thread; an exception from one stops the rest and
     * propagates, which aborts class loading when it happens in the static initializer.
     */
    private static void deploy(StartupTask... tasks) {
        for (StartupTask task : tasks) {
            task.deploy(STARTUP_CONTEXT);
        }
    }

    @Override
    protected void doStop() {
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        // Printed in the startup line by doStart.
        return "data-index-service-mongodb";
    }
}
