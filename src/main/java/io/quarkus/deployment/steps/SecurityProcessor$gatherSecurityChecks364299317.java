/*
 * Builds the security checks for the four security interceptor classes and registers them with a
 * recorder, one check per constructor and per intercept method. deploy names the step on the
 * StartupContext, then runs deploy_0. deploy_0 first creates eight checks (two each of
 * roles-allowed, permit-all, authenticated and deny-all) and a builder, storing each in the
 * context under its own key. It then reads them back by key to pair each interceptor member with a
 * check, and calls create last. Every put must come before the reads that use its key.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(context, new Object[12]);
    }

    /**
     * stepResults is a scratch array that holds the recorder in slot 0 and the parameter-type
     * arrays in slots 2 to 11. The recorder stays live for the whole method because every later
     * call goes through it.
     */
    public void deploy_0(StartupContext context, Object[] stepResults) {
        stepResults[0] = new SecurityCheckRecorder();
        // The roles array is built, stored in slot 2 and read back before use, so the check
        // receives the array held in that slot.
        String[] rolesAllowedRoles = new String[1];
        rolesAllowedRoles[0] = "";
        stepResults[2] = rolesAllowedRoles;
        rolesAllowedRoles = (String[]) stepResults[2];
        SecurityCheckRecorder recorder = (SecurityCheckRecorder) stepResults[0];
        // Keys 80 and 81 each get their own rolesAllowed call on a separate one-element array. Key
        // 80 is later paired with the RolesAllowedInterceptor constructor and key 81 with its
        // intercept method.
        context.putValue("proxykey80", recorder.rolesAllowed(rolesAllowedRoles));
        rolesAllowedRoles = new String[1];
        rolesAllowedRoles[0] = "";
        stepResults[3] = rolesAllowedRoles;
        context.putValue("proxykey81", recorder.rolesAllowed((String[]) stepResults[3]));
        // Each check kind is requested twice so that every interceptor has one key for its
        // constructor and one for intercept: 82/83 permit-all, 84/85 authenticated, 86/87
        // deny-all.
        context.putValue("proxykey82", recorder.permitAll());
        context.putValue("proxykey83", recorder.permitAll());
        context.putValue("proxykey84", recorder.authenticated());
        context.putValue("proxykey85", recorder.authenticated());
        context.putValue("proxykey86", recorder.denyAll());
        context.putValue("proxykey87", recorder.denyAll());
        context.putValue("proxykey89", recorder.newBuilder());
        // Parameter types are passed as class-name strings. An empty array matches the no-argument
        // "<init>" constructor, and a one-element InvocationContext array matches intercept.
        stepResults[4] = new String[] {};

        String[] parameterTypes = (String[]) stepResults[4];
        // Each interceptor follows the same pattern: its constructor is paired with the first
        // check of its pair and intercept with the second. For example, DenyAllInterceptor gets 86
        // and then 87.
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", parameterTypes, (SecurityCheck) context.getValue("proxykey86"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        stepResults[5] = parameterTypes;
        parameterTypes = (String[]) stepResults[5];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", parameterTypes, (SecurityCheck) context.getValue("proxykey87"));
        parameterTypes = new String[] {};
        stepResults[6] = parameterTypes;
        parameterTypes = (String[]) stepResults[6];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", parameterTypes, (SecurityCheck) context.getValue("proxykey84"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        stepResults[7] = parameterTypes;
        parameterTypes = (String[]) stepResults[7];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", parameterTypes, (SecurityCheck) context.getValue("proxykey85"));
        parameterTypes = new String[] {};
        stepResults[8] = parameterTypes;
        parameterTypes = (String[]) stepResults[8];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", parameterTypes, (SecurityCheck) context.getValue("proxykey80"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        stepResults[9] = parameterTypes;
        parameterTypes = (String[]) stepResults[9];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", parameterTypes, (SecurityCheck) context.getValue("proxykey81"));
        parameterTypes = new String[] {};
        stepResults[10] = parameterTypes;
        parameterTypes = (String[]) stepResults[10];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", parameterTypes, (SecurityCheck) context.getValue("proxykey82"));
        parameterTypes = new String[1];
        parameterTypes[0] = "javax.interceptor.InvocationContext";
        stepResults[11] = parameterTypes;
        parameterTypes = (String[]) stepResults[11];
        recorder.addMethod((RuntimeValue) context.getValue("proxykey89"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", parameterTypes, (SecurityCheck) context.getValue("proxykey83"));
        // create runs only after all eight addMethod calls, so the builder holds every
        // registration when it is finalised.
        recorder.create((RuntimeValue) context.getValue("proxykey89"));
    }
}
