/*
 * Creates the metric registries through a SmallRyeMetricsRecorder, using the bean container that
 * an earlier task put under proxykey122.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.metrics.runtime.SmallRyeMetricsRecorder;

public class SmallRyeMetricsProcessor$build1733216629 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeMetricsProcessor.build");
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        // The recorder is created fresh, and only the bean container it receives comes from the
        // shared context.
        stepResults[0] = new SmallRyeMetricsRecorder();
        ((SmallRyeMetricsRecorder) stepResults[0]).createRegistries((BeanContainer) context.getValue("proxykey122"));
    }
}
