/*
 * Starts the static-init synthetic beans. It reads two context values into a HashMap under fixed
 * string keys and hands that map to ArcRecorder.initStaticSupplierBeans. The values under
 * proxykey106 and proxykey71 must already be stored by earlier tasks.
 */
package io.quarkus.deployment.steps;

public class SyntheticBeansProcessor$initStatic1190120725 implements io.quarkus.runtime.StartupTask {

    @Override
    public void deploy(io.quarkus.runtime.StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(startupContext, new Object[4]);
    }

    public void deploy_0(io.quarkus.runtime.StartupContext startupContext, Object[] array) {
        array[0] = new io.quarkus.arc.runtime.ArcRecorder();
        // The map holds only the two entries below, and their keys are distinct, so neither
        // overwrites the other.
        array[2] = new java.util.HashMap();
        Object messagingContext = startupContext.getValue("proxykey106");
        ((java.util.Map) array[2]).put("io_quarkus_smallrye_reactivemessaging_runtime_SmallRyeReactiveMessagingRecorder$SmallRyeReactiveMessagingContext_97d170e1550eee4afc0af065b78cda302a97674c", messagingContext);
        Object mongoClientSupport = startupContext.getValue("proxykey71");
        ((java.util.Map) array[2]).put("io_quarkus_mongodb_runtime_MongoClientSupport_97d170e1550eee4afc0af065b78cda302a97674c", mongoClientSupport);
        // This is an alias of the same map, so the two entries put above reach the recorder.
        array[3] = array[2];
        ((io.quarkus.arc.runtime.ArcRecorder) array[0]).initStaticSupplierBeans((java.util.Map) array[3]);
    }
}
