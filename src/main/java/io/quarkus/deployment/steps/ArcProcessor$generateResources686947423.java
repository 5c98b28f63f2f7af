/*
 * Startup task that builds the bean container. An ArcRecorder makes the container with the
 * shutdown context; initBeanContainer then gets it together with a one-element list holding the
 * value stored under proxykey57. The result is stored under proxykey122 for later tasks, and the
 * stepResults slots keep the values in between.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.ArcContainer;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class ArcProcessor$generateResources686947423 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ArcProcessor.generateResources");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        try {
            stepResults[0] = new ArcRecorder();
            ArcRecorder recorder = (ArcRecorder) stepResults[0];
            stepResults[1] = recorder.getContainer((ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
            stepResults[2] = new ArrayList(1);
            ((List) stepResults[2]).add(context.getValue("proxykey57"));
            context.putValue("proxykey122", recorder.initBeanContainer((ArcContainer) stepResults[1], (List) stepResults[2]));
        } catch (Throwable t) {
            // The call itself always throws; the throw statement only satisfies the compiler's
            // flow checks.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is erased, so the cast checks nothing and even checked exceptions pass through
        // unchanged.
        throw (T) t;
    }
}
