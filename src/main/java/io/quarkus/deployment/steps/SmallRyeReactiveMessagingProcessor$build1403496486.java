package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

public class SmallRyeReactiveMessagingProcessor$build1403496486 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        deploy_0(context, new Object[19]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        try {
            stepResults[0] = new SmallRyeReactiveMessagingRecorder();

            stepResults[11] = new ArrayList(3);
            stepResults[3] = new QuarkusMediatorConfiguration();
            stepResults[2] = new Class[] {Class.forName("org.kie.kogito.index.event.KogitoJobCloudEvent", true, Thread.currentThread().getContextClassLoader())};
            QuarkusMediatorConfiguration SmallRyeReactiveMessagingProcessorconfiguration = (QuarkusMediatorConfiguration) stepResults[3];
            ((Collection) SmallRyeReactiveMessagingProcessorconfiguration.getIncoming()).add("kogito-jobs-events");
            SmallRyeReactiveMessagingProcessorconfiguration.setParameterTypes((Class[]) stepResults[2]);
            SmallRyeReactiveMessagingProcessorconfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            SmallRyeReactiveMessagingProcessorconfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            SmallRyeReactiveMessagingProcessorconfiguration.setIngestedPayloadType((Type) Class.forName("org.kie.kogito.index.event.KogitoJobCloudEvent", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration.setMethodName("onJobEvent");
            SmallRyeReactiveMessagingProcessorconfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            SmallRyeReactiveMessagingProcessorconfiguration.setUseBuilderTypes(false);
            SmallRyeReactiveMessagingProcessorconfiguration.setBlocking(false);
            SmallRyeReactiveMessagingProcessorconfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onJobEvent_ac17d75da3da442677774bfc8f72eb000ffa00fe", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration.setBlockingExecutionOrdered(false);
            SmallRyeReactiveMessagingProcessorconfiguration.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            SmallRyeReactiveMessagingProcessorconfiguration.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            stepResults[4] = SmallRyeReactiveMessagingProcessorconfiguration;

            stepResults[6] = new QuarkusMediatorConfiguration();
            stepResults[5] = new Class[] {Class.forName("org.kie.kogito.index.event.KogitoProcessCloudEvent", true, Thread.currentThread().getContextClassLoader())};
            QuarkusMediatorConfiguration SmallRyeReactiveMessagingProcessorconfiguration2 = (QuarkusMediatorConfiguration) stepResults[6];
            ((Collection) SmallRyeReactiveMessagingProcessorconfiguration2.getIncoming()).add("kogito-processinstances-events");
            SmallRyeReactiveMessagingProcessorconfiguration2.setParameterTypes((Class[]) stepResults[5]);
            SmallRyeReactiveMessagingProcessorconfiguration2.setShape(Shape.valueOf("SUBSCRIBER"));
            SmallRyeReactiveMessagingProcessorconfiguration2.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            SmallRyeReactiveMessagingProcessorconfiguration2.setIngestedPayloadType((Type) Class.forName("org.kie.kogito.index.event.KogitoProcessCloudEvent", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration2.setMethodName("onProcessInstanceEvent");
            SmallRyeReactiveMessagingProcessorconfiguration2.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            SmallRyeReactiveMessagingProcessorconfiguration2.setUseBuilderTypes(false);
            SmallRyeReactiveMessagingProcessorconfiguration2.setBlocking(false);
            SmallRyeReactiveMessagingProcessorconfiguration2.setInvokerClass((Class) Class.forName("org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onProcessInstanceEvent_2bba8741ff7743b6aa79b22390cf8344cb6ed659", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration2.setBlockingExecutionOrdered(false);
            SmallRyeReactiveMessagingProcessorconfiguration2.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            SmallRyeReactiveMessagingProcessorconfiguration2.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration2.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            stepResults[7] = SmallRyeReactiveMessagingProcessorconfiguration2;

            stepResults[9] = new QuarkusMediatorConfiguration();
            stepResults[8] = new Class[] {Class.forName("org.kie.kogito.index.event.KogitoUserTaskCloudEvent", true, Thread.currentThread().getContextClassLoader())};
            QuarkusMediatorConfiguration SmallRyeReactiveMessagingProcessorconfiguration3 = (QuarkusMediatorConfiguration) stepResults[9];
            ((Collection) SmallRyeReactiveMessagingProcessorconfiguration3.getIncoming()).add("kogito-usertaskinstances-events");
            SmallRyeReactiveMessagingProcessorconfiguration3.setParameterTypes((Class[]) stepResults[8]);
            SmallRyeReactiveMessagingProcessorconfiguration3.setShape(Shape.valueOf("SUBSCRIBER"));
            SmallRyeReactiveMessagingProcessorconfiguration3.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            SmallRyeReactiveMessagingProcessorconfiguration3.setIngestedPayloadType((Type) Class.forName("org.kie.kogito.index.event.KogitoUserTaskCloudEvent", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration3.setMethodName("onUserTaskInstanceEvent");
            SmallRyeReactiveMessagingProcessorconfiguration3.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            SmallRyeReactiveMessagingProcessorconfiguration3.setUseBuilderTypes(false);
            SmallRyeReactiveMessagingProcessorconfiguration3.setBlocking(false);
            SmallRyeReactiveMessagingProcessorconfiguration3.setInvokerClass((Class) Class.forName("org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onUserTaskInstanceEvent_c135f74b31241036cf71db84a03e6a7951c32571", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration3.setBlockingExecutionOrdered(false);
            SmallRyeReactiveMessagingProcessorconfiguration3.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            SmallRyeReactiveMessagingProcessorconfiguration3.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            SmallRyeReactiveMessagingProcessorconfiguration3.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            stepResults[10] = SmallRyeReactiveMessagingProcessorconfiguration3;

            List configurations = (List) stepResults[11];
            configurations.add((QuarkusMediatorConfiguration) stepResults[4]);
            configurations.add((QuarkusMediatorConfiguration) stepResults[7]);
            configurations.add((QuarkusMediatorConfiguration) stepResults[10]);
            stepResults[12] = configurations;
            stepResults[13] = new ArrayList();
            stepResults[14] = (List) stepResults[13];
            stepResults[15] = new ArrayList();
            stepResults[16] = (List) stepResults[15];
            stepResults[17] = new ArrayList();
            stepResults[18] = (List) stepResults[17];
            context.putValue("proxykey106", ((SmallRyeReactiveMessagingRecorder) stepResults[0]).createContext((List) stepResults[12], (List) stepResults[14], (List) stepResults[16], (List) stepResults[18]));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
