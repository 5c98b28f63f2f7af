/*
 * Wires the shutdown recorder to its shutdown listeners. It builds a ShutdownRecorder from the
 * shutdown configuration, then passes it a two-element list: a new ShutdownReadinessListener
 * first, then a listener that an earlier task stored under proxykey135.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;
import java.util.List;

public class ShutdownListenerBuildStep$setupShutdown1209845420 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        deploy_0(context, new Object[7]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        // The configuration object is read from Config and passed to the recorder constructor, so
        // it must already be populated when this task runs.
        stepResults[6] = Config.ShutdownConfig;

        stepResults[0] = new ShutdownRecorder((ShutdownConfig) stepResults[6]);
        // A capacity of 2 matches the exactly two adds below.
        stepResults[4] = new ArrayList(2);
        stepResults[2] = new ShutdownReadinessListener();
        stepResults[3] = (ShutdownReadinessListener) stepResults[2];
        List listeners = (List) stepResults[4];
        listeners.add((ShutdownReadinessListener) stepResults[3]);
        // This value is read back from the context rather than created here, so the task that puts
        // proxykey135 must run before this one.
        listeners.add(context.getValue("proxykey135"));
        stepResults[5] = listeners;
        ((ShutdownRecorder) stepResults[0]).setListeners((List) stepResults[5]);
    }
}
