/*
 * Creates the connection-pool listener for MongoDB metrics and stores it under proxykey25. The
 * MongoDB build task reads it from that key and wraps it in a one-element list.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MongoClientProcessor$setupMetrics1473648737 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.setupMetrics");
        Object[] objectArray = new Object[2];
        this.deploy_0(startupContext, objectArray);
    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        execution_context[0] = new MongoClientRecorder();

        // The listener is kept as a plain Object, so the type check is left to whoever reads the
        // key.
        Object connectionPoolListener = ((MongoClientRecorder) execution_context[0]).createMPMetricsConnectionPoolListener();
        context0.putValue("proxykey25", connectionPoolListener);
    }
}
