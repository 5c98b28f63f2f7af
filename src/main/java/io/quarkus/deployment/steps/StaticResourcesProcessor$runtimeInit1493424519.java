/*
 * Starts static-resource serving for the fixed set of health UI paths built here and stores the
 * recorder's result under proxykey125.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.util.HashSet;
import java.util.Set;

public class StaticResourcesProcessor$runtimeInit1493424519 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        stepResults[0] = new StaticResourcesRecorder();

        // The set holds eleven distinct paths, including the bare directory path "/health-ui/".
        // Because it is a HashSet, insertion order is not kept, and a repeated add would leave the
        // count unchanged.
        stepResults[2] = new HashSet();
        HashSet finalResourceSet = (HashSet) stepResults[2];
        finalResourceSet.add("/health-ui/index.html");
        finalResourceSet.add("/health-ui/jquery.min.js");
        finalResourceSet.add("/health-ui/settings.png");
        finalResourceSet.add("/health-ui/logo.png");
        finalResourceSet.add("/health-ui/favicon.ico");
        finalResourceSet.add("/health-ui/style.css");
        finalResourceSet.add("/health-ui/refresh.png");
        finalResourceSet.add("/health-ui/healthui.js");
        finalResourceSet.add("/health-ui/bootstrap.min.css");
        finalResourceSet.add("/health-ui/bootstrap.min.js");
        finalResourceSet.add("/health-ui/");
        stepResults[3] = finalResourceSet;
        // start receives the set as a Set, so the recorder depends only on membership, not on
        // order.
        context.putValue("proxykey125", ((StaticResourcesRecorder) stepResults[0]).start((Set) stepResults[3]));
    }
}
