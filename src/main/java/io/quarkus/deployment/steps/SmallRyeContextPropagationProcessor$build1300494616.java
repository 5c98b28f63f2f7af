/*
 * Sets up context propagation on an executor that an earlier task stored under proxykey43.
 * configureRuntime receives that executor and the shutdown context first.
 * initializeManagedExecutor then wraps the same executor, and its result is stored under
 * proxykey51 for later tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(context, new Object[2]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        stepResults[0] = new SmallRyeContextPropagationRecorder();
        SmallRyeContextPropagationRecorder recorder = (SmallRyeContextPropagationRecorder) stepResults[0];
        // This call precedes initializeManagedExecutor, and both calls read the same proxykey43
        // entry.
        recorder.configureRuntime((ExecutorService) context.getValue("proxykey43"), (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        context.putValue("proxykey51", recorder.initializeManagedExecutor((ExecutorService) context.getValue("proxykey43")));
    }
}
