/*
 * Wires up HTTP authentication and permission checking at startup. A single HttpSecurityRecorder
 * is built with an empty RuntimeValue and the build-time HTTP configuration. It produces three
 * results that are stored in the startup context: the authentication-mechanism handler
 * (proxykey49), the permission-check handler (proxykey55) and the result of initPermissions
 * (proxykey57). initPermissions receives a map from the names authenticated, deny and permit to
 * suppliers of the matching policy objects.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.security.AuthenticatedHttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.DenySecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder;
import io.quarkus.vertx.http.runtime.security.PermitSecurityPolicy;
import io.quarkus.vertx.http.runtime.security.SupplierImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        // Eighteen slots cover indexes 0 to 17, and the build-time configuration goes into the
        // last slot, 17.
        Object[] objectArray = new Object[18];
        this.deploy_0(startupContext, objectArray);
    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        execution_context[17] = Config.HttpBuildTimeConfig;

        // No HttpConfiguration is put into this RuntimeValue, so the recorder here holds an empty
        // runtime holder and only the build-time configuration.
        RuntimeValue<HttpConfiguration> runtimeValue = new RuntimeValue<HttpConfiguration>();
        HttpSecurityRecorder httpSecurityRecorder = new HttpSecurityRecorder(runtimeValue, (HttpBuildTimeConfig) execution_context[17]);
        execution_context[0] = httpSecurityRecorder;
        execution_context[2] = Config.HttpBuildTimeConfig;
        // Both handler results come from the same recorder and are stored as plain Objects under
        // separate keys, so each reader must cast to the type the recorder returns.
        Object supplier1 = ((HttpSecurityRecorder)execution_context[0]).authenticationMechanismHandler(true);
        context0.putValue("proxykey49", supplier1);
        supplier1 = ((HttpSecurityRecorder)execution_context[0]).permissionCheckHandler();
        context0.putValue("proxykey55", supplier1);

        // Each of the three policies below is set up the same way: create a SupplierImpl, create
        // the policy, call setValue with it, then copy the supplier into another slot that is
        // later put into the map.
        execution_context[15] = new HashMap<String, Supplier<HttpSecurityPolicy>>();
        execution_context[5] = new SupplierImpl<HttpSecurityPolicy>();
        execution_context[3] = new AuthenticatedHttpSecurityPolicy();
        execution_context[4] = (AuthenticatedHttpSecurityPolicy) execution_context[3];
        ((SupplierImpl<HttpSecurityPolicy>) execution_context[5]).setValue((HttpSecurityPolicy) execution_context[4]);
        execution_context[6] = execution_context[5];
        execution_context[9] = new SupplierImpl<HttpSecurityPolicy>();
        execution_context[7] = new DenySecurityPolicy();
        execution_context[8] = (DenySecurityPolicy) execution_context[7];
        ((SupplierImpl<HttpSecurityPolicy>) execution_context[9]).setValue((HttpSecurityPolicy) execution_context[8]);
        execution_context[10] = execution_context[9];
        execution_context[13] = new SupplierImpl<HttpSecurityPolicy>();
        execution_context[11] = new PermitSecurityPolicy();
        execution_context[12] = (PermitSecurityPolicy) execution_context[11];
        ((SupplierImpl<HttpSecurityPolicy>) execution_context[13]).setValue((HttpSecurityPolicy) execution_context[12]);
        execution_context[14] = execution_context[13];
        ((HashMap<String, Supplier<HttpSecurityPolicy>>) execution_context[15]).put("authenticated", (Supplier<HttpSecurityPolicy>) execution_context[6]);
        ((HashMap<String, Supplier<HttpSecurityPolicy>>) execution_context[15]).put("deny", (Supplier<HttpSecurityPolicy>) execution_context[10]);
        ((HashMap<String, Supplier<HttpSecurityPolicy>>) execution_context[15]).put("permit", (Supplier<HttpSecurityPolicy>) execution_context[14]);
        // The map now has exactly three entries, authenticated, deny and permit, because the keys
        // are distinct. This slot holds the same HashMap object, viewed as a Map.
        execution_context[16] = (Map<String, Supplier<HttpSecurityPolicy>>) execution_context[15];

        // initPermissions gets the build-time configuration from slot 2 together with the policy
        // map, and its result is stored under proxykey57.
        Object runtimeValue1 = ((HttpSecurityRecorder)execution_context[0]).initPermissions((HttpBuildTimeConfig) execution_context[2], (Map<String, Supplier<HttpSecurityPolicy>>) execution_context[16]);

        context0.putValue("proxykey57", runtimeValue1);
    }
}
