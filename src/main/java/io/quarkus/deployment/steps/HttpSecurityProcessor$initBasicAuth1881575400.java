/*
 * Runs the basic-authentication setup at startup. It wraps the runtime HTTP configuration in a
 * RuntimeValue and builds an HttpSecurityRecorder from that value and the build-time HTTP
 * configuration. It then asks the recorder for the basic-auth setup result and stores that result
 * in the startup context under proxykey14.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;

public class HttpSecurityProcessor$initBasicAuth1881575400 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.initBasicAuth");
        // Five slots are enough here: the code writes only slots 0, 2, 3 and 4, and slot 1 stays
        // null.
        Object[] objectArray = new Object[5];
        this.deploy_0(startupContext, objectArray);
    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        execution_context[3] = Config.HttpConfiguration_2;
        execution_context[4] = Config.HttpBuildTimeConfig;
        HttpConfiguration httpConfiguration = (HttpConfiguration) execution_context[3];
        // The recorder gets a RuntimeValue that already holds the configuration, unlike the
        // authentication-mechanism task, which passes an empty one.
        RuntimeValue<HttpConfiguration> runtimeValue = new RuntimeValue<HttpConfiguration>(httpConfiguration);
        HttpBuildTimeConfig httpBuildTimeConfig = (HttpBuildTimeConfig) execution_context[4];
        HttpSecurityRecorder httpSecurityRecorder = new HttpSecurityRecorder((RuntimeValue<HttpConfiguration>) runtimeValue,
                (HttpBuildTimeConfig) httpBuildTimeConfig);
        execution_context[0] = httpSecurityRecorder;
        execution_context[2] = Config.HttpBuildTimeConfig;

        Object supplier1 = ((HttpSecurityRecorder) execution_context[0]).setupBasicAuth((HttpBuildTimeConfig) execution_context[2]);

        // Any task that reads this result must use the same key string, since the context is
        // looked up by exact key.
        context0.putValue("proxykey14", supplier1);
    }
}
