/*
 * Configures the Mutiny infrastructure at startup by passing it an executor service and the
 * shutdown context, both read from the startup context.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

public class MutinyProcessor$runtimeInit1313183820 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        Object[] objectArray = new Object[2];
        this.deploy_0(startupContext, objectArray);

    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        execution_context[0] = new MutinyInfrastructure();
        MutinyInfrastructure mutinyInfrastructure1 = (MutinyInfrastructure) execution_context[0];
        // The cast requires proxykey43 to hold an ExecutorService; any other non-null value makes
        // it throw ClassCastException.
        ExecutorService executorService1 = (ExecutorService) context0.getValue("proxykey43");
        // The shutdown context is looked up using the fully qualified ShutdownContext class name
        // as its key, not a numbered key like the other values.
        ShutdownContext shutdownContext1 = (ShutdownContext) context0.getValue("io.quarkus.runtime.ShutdownContext");
        mutinyInfrastructure1.configureMutinyInfrastructure(executorService1, shutdownContext1);
    }
}
