/*
 * Stores the result of VertxCoreRecorder.executionContextHandler under proxykey37.
 * ThreadPoolSetup.createExecutor reads that key as its ContextHandler.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$createVertxContextHandlers784870001 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(startupContext, new Object[2]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        // This task reads no context values, so it relies on no earlier task.
        startupContext.putValue("proxykey37", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) array[0]).executionContextHandler());
    }
}
