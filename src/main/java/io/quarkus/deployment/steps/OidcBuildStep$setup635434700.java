/*
 * Runs the main OIDC setup at startup. A new recorder receives the OIDC configuration, the
 * supplier stored under proxykey47 and the TLS configuration, and its result is stored under
 * proxykey63.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup635434700 implements StartupTask {
    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("OidcBuildStep.setup");
        Object[] objectArray = new Object[4];
        this.deploy_0(startupContext, objectArray);

    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        execution_context[0] = new OidcRecorder();
        execution_context[2] = Config.OidcConfig;
        execution_context[3] = Config.TlsConfig;
        // The arguments go in the order OIDC configuration, supplier, TLS configuration. The
        // supplier is the same one the token-cache task reads.
        Object supplier = ((OidcRecorder) execution_context[0]).setup((OidcConfig) execution_context[2], (Supplier) context0.getValue("proxykey47"), (TlsConfig) execution_context[3]);
        context0.putValue("proxykey63", supplier);

    }
}
