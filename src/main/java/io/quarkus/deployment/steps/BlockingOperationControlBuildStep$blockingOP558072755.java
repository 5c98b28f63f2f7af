/*
 * Startup task that gives BlockingOperationRecorder.control a one-element list holding the value
 * stored under proxykey8. Unlike the container task it has no catch block, so an exception from
 * control propagates as it is.
 */
package io.quarkus.deployment.steps;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        deploy_0(startupContext, new Object[3]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.runtime.BlockingOperationRecorder();
        array[2] = new java.util.ArrayList(1);
        ((java.util.List) array[2]).add(startupContext.getValue("proxykey8"));
        ((io.quarkus.runtime.BlockingOperationRecorder) array[0]).control((java.util.List) array[2]);
    }
}
