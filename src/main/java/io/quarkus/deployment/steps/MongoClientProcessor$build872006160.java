/*
 * Builds the MongoDB client support at startup. It hands the recorder an empty list, then a
 * one-element list holding the connection-pool listener that the metrics task stores under
 * proxykey25, then false. The result is stored under proxykey71, so the metrics task must run
 * first for that list to hold its listener.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class MongoClientProcessor$build872006160 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.build");
        Object[] objectArray = new Object[6];
        this.deploy_0(startupContext, objectArray);
    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        execution_context[0] = new MongoClientRecorder();

        execution_context[2] = new ArrayList();
        execution_context[3] = (List) execution_context[2];
        // A capacity of 1 matches the single element added: whatever value is stored under
        // proxykey25.
        execution_context[4] = new ArrayList(1);
        ((List) execution_context[4]).add(context0.getValue("proxykey25"));
        execution_context[5] = (List) execution_context[4];

        // The empty list from slot 3 is passed first and the one-element listener list second.
        Object mongoClientSupport = ((MongoClientRecorder) execution_context[0]).mongoClientSupportSupplier((List) execution_context[3], (List) execution_context[5], false);

        context0.putValue("proxykey71", mongoClientSupport);
    }
}
