/*
 * Creates the metrics HTTP handlers for the "/q/metrics" path and publishes them for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$createRoute1606649290 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeMetricsProcessor.createRoute");
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        stepResults[0] = new SmallRyeMetricsRecorder();
        SmallRyeMetricsRecorder recorder = (SmallRyeMetricsRecorder) stepResults[0];
        // handler is called twice with the same path, and each result is stored under its own key
        // (128 and 129).
        context.putValue("proxykey128", recorder.handler("/q/metrics"));
        context.putValue("proxykey129", recorder.handler("/q/metrics"));
    }
}
