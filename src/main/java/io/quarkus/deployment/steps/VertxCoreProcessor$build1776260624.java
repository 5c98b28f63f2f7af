/*
 * Creates the Vert.x instance and stores three values in the context. configureVertx takes the
 * Vert.x configuration, the launch mode, the shutdown context, an empty list and the executor
 * stored under proxykey43. Its result goes under proxykey47. The main and boss suppliers go under
 * proxykey52 and proxykey53, which SyntheticBeansProcessor.initRuntime reads.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$build1776260624 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, new Object[5]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        array[2] = io.quarkus.runtime.generated.Config.VertxConfiguration;
        // Slot 4 aliases this new, empty list, so configureVertx gets a list with no elements.
        array[3] = new java.util.ArrayList();
        array[4] = array[3];
        Object shutdownContext = startupContext.getValue("io.quarkus.runtime.ShutdownContext");
        io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        // ThreadPoolSetup.createExecutor stores this value, so that task has to run first.
        Object executor = startupContext.getValue("proxykey43");
        startupContext.putValue("proxykey47", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) array[0]).configureVertx((io.quarkus.vertx.core.runtime.config.VertxConfiguration) array[2], launchMode, (io.quarkus.runtime.ShutdownContext) shutdownContext, (java.util.List) array[4], (java.util.concurrent.ExecutorService) executor));
        // The suppliers are taken only after configureVertx has run on the same recorder instance.
        startupContext.putValue("proxykey52", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) array[0]).mainSupplier());
        startupContext.putValue("proxykey53", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) array[0]).bossSupplier());
    }
}
