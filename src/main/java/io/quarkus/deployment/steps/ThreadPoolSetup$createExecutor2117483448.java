/*
 * Builds the application executor. An ExecutorRecorder is given the thread pool configuration, and
 * setupRunTime receives the shutdown context, the launch mode and two values that earlier tasks
 * stored. The result goes under proxykey43.
 */
package io.quarkus.deployment.steps;

public class ThreadPoolSetup$createExecutor2117483448 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        // The configuration is kept in slot 2 and passed straight to the recorder's constructor.
        array[2] = io.quarkus.runtime.generated.Config.ThreadPoolConfig;
        array[0] = new io.quarkus.runtime.ExecutorRecorder((io.quarkus.runtime.ThreadPoolConfig) array[2]);
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        // Enum valueOf matches the name exactly. A name with no matching constant would throw
        // IllegalArgumentException.
        io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        Object threadFactory = startupContext.getValue("proxykey24");
        // proxykey37 is stored by VertxCoreProcessor.createVertxContextHandlers, so that task must
        // run before this one.
        Object contextHandler = startupContext.getValue("proxykey37");
        // VertxCoreProcessor.build reads proxykey43 as the ExecutorService for Vert.x.
        startupContext.putValue("proxykey43", ((io.quarkus.runtime.ExecutorRecorder) array[0]).setupRunTime((io.quarkus.runtime.ShutdownContext) shutdownContext, launchMode, (java.util.concurrent.ThreadFactory) threadFactory, (org.jboss.threads.ContextHandler) contextHandler));
    }
}
