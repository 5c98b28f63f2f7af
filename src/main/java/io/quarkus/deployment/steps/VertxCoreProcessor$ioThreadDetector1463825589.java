/*
 * Static-init step that takes an I/O thread detector from a Vert.x core recorder and stores it in
 * the startup context under proxykey8, so tasks deployed later can look it up by that key.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$ioThreadDetector1463825589 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.ioThreadDetector");
        deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        startupContext.putValue("proxykey8", ((io.quarkus.vertx.core.runtime.VertxCoreRecorder) array[0]).detector());
    }
}
