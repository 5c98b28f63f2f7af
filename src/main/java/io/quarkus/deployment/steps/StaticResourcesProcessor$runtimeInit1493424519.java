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

        stepResults[2] = new HashSet();
        HashSet StaticResourcesProcessorfinalResourceSet = (HashSet) stepResults[2];
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/index.html");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/jquery.min.js");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/settings.png");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/logo.png");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/favicon.ico");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/style.css");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/refresh.png");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/healthui.js");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/bootstrap.min.css");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/bootstrap.min.js");
        StaticResourcesProcessorfinalResourceSet.add("/health-ui/");
        stepResults[3] = StaticResourcesProcessorfinalResourceSet;
        context.putValue("proxykey125", ((StaticResourcesRecorder) stepResults[0]).start((Set) stepResults[3]));
    }
}
