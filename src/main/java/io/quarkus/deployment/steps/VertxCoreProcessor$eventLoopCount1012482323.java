/*
 * Runtime step that has a Vert.x core recorder compute the event loop thread count from the Vert.x
 * root that Config.readConfig filled, and stores it in the startup context under proxykey26; the
 * config must be read before this runs.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$eventLoopCount1012482323 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        array[2] = io.quarkus.runtime.generated.Config.VertxConfiguration;
        startupContext.putValue("proxykey26", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) array[0]).calculateEventLoopThreads((io.quarkus.vertx.core.runtime.config.VertxConfiguration) array[2]));
    }
}
