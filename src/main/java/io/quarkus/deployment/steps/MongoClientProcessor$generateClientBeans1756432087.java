/*
 * Creates the supplier for the default MongoDB client at startup. A new recorder is given the
 * client name <default> and the MongoDB configuration, and the supplier it returns is stored under
 * proxykey91.
 */
package io.quarkus.deployment.steps;

import io.quarkus.mongodb.runtime.MongoClientRecorder;
import io.quarkus.mongodb.runtime.MongodbConfig;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class MongoClientProcessor$generateClientBeans1756432087 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MongoClientProcessor.generateClientBeans");
        Object[] objectArray = new Object[3];
        this.deploy_0(startupContext, objectArray);
    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        execution_context[0] = new MongoClientRecorder();
        execution_context[2] = Config.MongodbConfig;

        // Only the client named by the literal string <default> is set up by this task.
        Object mongoClientSupplier = ((MongoClientRecorder) execution_context[0]).mongoClientSupplier("<default>", (MongodbConfig) execution_context[2]);

        context0.putValue("proxykey91", mongoClientSupplier);
    }
}
