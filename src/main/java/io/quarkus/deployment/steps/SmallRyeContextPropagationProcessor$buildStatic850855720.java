/*
 * Static-init step that builds a context propagation recorder and hands it two one-element lists,
 * the ArC context provider and the Mutiny context manager extension, through configureStaticInit.
 * deploy names the step on the context, then deploy_0 fills a three-slot array: the recorder in
 * slot 0 and the two lists in slots 1 and 2.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.context.ArcContextProvider;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.smallrye.mutiny.context.MutinyContextManagerExtension;

import java.util.ArrayList;
import java.util.List;

public class SmallRyeContextPropagationProcessor$buildStatic850855720 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.buildStatic");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        stepResults[0] = new SmallRyeContextPropagationRecorder();
        stepResults[1] = new ArrayList(1);
        ((List) stepResults[1]).add(new ArcContextProvider());
        stepResults[2] = new ArrayList(1);
        ((List) stepResults[2]).add(new MutinyContextManagerExtension());
        ((SmallRyeContextPropagationRecorder) stepResults[0]).configureStaticInit((List) stepResults[1], (List) stepResults[2]);
    }
}
