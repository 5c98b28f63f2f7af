/*
 * Starts the runtime synthetic beans through ArcRecorder. It first wraps three earlier context
 * values as suppliers under new keys. It then copies twelve context values into a HashMap under
 * fixed string keys and passes that map to initRuntimeSupplierBeans. It reads proxykey47,
 * proxykey52 and proxykey53, which VertxCoreProcessor.build stores, so it has to run after that
 * task.
 */
package io.quarkus.deployment.steps;

public class SyntheticBeansProcessor$initRuntime975230615 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        // The step name is set before deploy_0 runs, so it is already in place for all the work
        // below.
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        // Slot 0 holds the recorder and slots 2 and 3 hold the map, so four slots are needed. Slot
        // 1 is never written here.
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.arc.runtime.ArcRecorder();
        // The suppliers stored under proxykey108, proxykey109 and proxykey110 are read back
        // further down as router, mutinyRouter and graphQLClientSupport. These three puts must
        // stay above those reads.
        Object runtimeValue = startupContext.getValue("proxykey65");
        // The cast throws ClassCastException if the stored value is non-null and not a
        // RuntimeValue. The same holds for the next two lines.
        startupContext.putValue("proxykey108", ((io.quarkus.arc.runtime.ArcRecorder) array[0]).createSupplier((io.quarkus.runtime.RuntimeValue) runtimeValue));
        startupContext.putValue("proxykey109", ((io.quarkus.arc.runtime.ArcRecorder) array[0]).createSupplier((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey68")));
        startupContext.putValue("proxykey110", ((io.quarkus.arc.runtime.ArcRecorder) array[0]).createSupplier((io.quarkus.runtime.RuntimeValue) startupContext.getValue("proxykey78")));
        // Each of the twelve keys below is a distinct literal, so no put overwrites an earlier
        // one.
        array[2] = new java.util.HashMap();
        Object bossGroup = startupContext.getValue("proxykey53");
        ((java.util.Map) array[2]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", bossGroup);
        Object vertx = startupContext.getValue("proxykey47");
        ((java.util.Map) array[2]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", vertx);
        Object mutinyRouter = startupContext.getValue("proxykey109");
        ((java.util.Map) array[2]).put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", mutinyRouter);
        Object managedExecutor = startupContext.getValue("proxykey51");
        ((java.util.Map) array[2]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", managedExecutor);
        Object router = startupContext.getValue("proxykey108");
        ((java.util.Map) array[2]).put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", router);
        Object basicAuthMechanism = startupContext.getValue("proxykey14");
        ((java.util.Map) array[2]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", basicAuthMechanism);
        Object graphQLClientSupport = startupContext.getValue("proxykey110");
        ((java.util.Map) array[2]).put("io_quarkus_smallrye_graphql_client_runtime_GraphQLClientSupport_97d170e1550eee4afc0af065b78cda302a97674c", graphQLClientSupport);
        Object mainGroup = startupContext.getValue("proxykey52");
        ((java.util.Map) array[2]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", mainGroup);
        // This is the only entry read under a named context key instead of a proxykey. It gives
        // the raw command-line arguments.
        Object commandLineArgs = startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args");
        ((java.util.Map) array[2]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", commandLineArgs);
        Object tenantConfig = startupContext.getValue("proxykey63");
        ((java.util.Map) array[2]).put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", tenantConfig);
        Object mongoClient = startupContext.getValue("proxykey91");
        ((java.util.Map) array[2]).put("com_mongodb_client_MongoClient_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", mongoClient);
        Object userInfoCache = startupContext.getValue("proxykey61");
        ((java.util.Map) array[2]).put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", userInfoCache);
        // Slot 3 gets the same map object, so the recorder sees every entry put above.
        array[3] = array[2];
        ((io.quarkus.arc.runtime.ArcRecorder) array[0]).initRuntimeSupplierBeans((java.util.Map) array[3]);
    }
}
