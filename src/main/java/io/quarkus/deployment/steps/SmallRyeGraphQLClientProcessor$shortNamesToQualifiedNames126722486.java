/*
 * Registers GraphQL client support with a map of short names to qualified names and stores the
 * recorder's result under proxykey78.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.graphql.client.runtime.SmallRyeGraphQLClientRecorder;

import java.util.HashMap;
import java.util.Map;

public class SmallRyeGraphQLClientProcessor$shortNamesToQualifiedNames126722486 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeGraphQLClientProcessor.shortNamesToQualifiedNames");
        deploy_0(context, new Object[4]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        stepResults[0] = new SmallRyeGraphQLClientRecorder();
        // Nothing is ever put into the map, so clientSupport always receives an empty map here.
        stepResults[2] = new HashMap();
        stepResults[3] = (HashMap) stepResults[2];
        HashMap shortNames = (HashMap) stepResults[3];
        context.putValue("proxykey78", ((SmallRyeGraphQLClientRecorder) stepResults[0]).clientSupport((Map) shortNames));
    }
}
