/*
 * Runtime step that asks a Vert.x core recorder for a thread factory in NORMAL launch mode and
 * stores it in the startup context under proxykey24, where tasks deployed later can fetch it by
 * that key.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        io.quarkus.runtime.LaunchMode launchMode = io.quarkus.runtime.LaunchMode.valueOf("NORMAL");
        startupContext.putValue("proxykey24", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) array[0]).createThreadFactory(launchMode));
    }
}
