/*
 * Builds the reactive-messaging context from three mediator configurations. Each configuration
 * describes one subscriber method that consumes one incoming channel. The three share every
 * setting except the channel name, the event class, the method name and the invoker class.
 * deploy_0 fills each configuration, puts the three in order into a list, and passes that list
 * with three empty lists to createContext. The result is stored under proxykey106. Any failure,
 * such as a class that cannot be loaded, is rethrown unchecked.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

public class SmallRyeReactiveMessagingProcessor$build1403496486 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        // Nineteen slots cover indices 0 to 18. Slot 1 is never written.
        deploy_0(context, new Object[19]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        // The try block exists because Class.forName throws the checked ClassNotFoundException.
        // The catch rethrows it without wrapping.
        try {
            stepResults[0] = new SmallRyeReactiveMessagingRecorder();

            stepResults[11] = new ArrayList(3);
            stepResults[3] = new QuarkusMediatorConfiguration();
            // Each class is loaded and initialised through the thread's context class loader, so
            // that loader must be able to see these classes when the task runs.
            stepResults[2] = new Class[] {Class.forName("org.kie.kogito.index.event.KogitoJobCloudEvent", true, Thread.currentThread().getContextClassLoader())};
            QuarkusMediatorConfiguration jobEventConfiguration = (QuarkusMediatorConfiguration) stepResults[3];
            // The incoming channel is added by mutating the list that getIncoming returns. The
            // configuration therefore relies on that list being its own.
            jobEventConfiguration.getIncoming().add("kogito-jobs-events");
            jobEventConfiguration.setParameterTypes((Class[]) stepResults[2]);
            // Enum constants are looked up by name. valueOf throws IllegalArgumentException for an
            // unknown name, and that exception reaches the catch below.
            jobEventConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            jobEventConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            // The ingested payload type is the same class as the single parameter type, which
            // matches PAYLOAD consumption: the method receives the event itself rather than a
            // wrapper.
            jobEventConfiguration.setIngestedPayloadType(Class.forName("org.kie.kogito.index.event.KogitoJobCloudEvent", true, Thread.currentThread().getContextClassLoader()));
            jobEventConfiguration.setMethodName("onJobEvent");
            jobEventConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            jobEventConfiguration.setUseBuilderTypes(false);
            jobEventConfiguration.setBlocking(false);
            // The invoker is the class that calls onJobEvent. Its name must match a class present
            // at run time, or Class.forName fails.
            jobEventConfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onJobEvent_ac17d75da3da442677774bfc8f72eb000ffa00fe", true, Thread.currentThread().getContextClassLoader()));
            jobEventConfiguration.setBlockingExecutionOrdered(false);
            // All three configurations use the same bean id, so the three methods are invoked on
            // one bean.
            jobEventConfiguration.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            // The return type is Uni, and blocking is false, so each method's result is handled as
            // an asynchronous value rather than run on a worker thread.
            jobEventConfiguration.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            // With POST_PROCESSING, each message is acknowledged after the method has processed
            // it.
            jobEventConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            stepResults[4] = jobEventConfiguration;

            // The second configuration repeats the first for the process-instance channel and
            // event class.
            stepResults[6] = new QuarkusMediatorConfiguration();
            stepResults[5] = new Class[] {Class.forName("org.kie.kogito.index.event.KogitoProcessCloudEvent", true, Thread.currentThread().getContextClassLoader())};
            QuarkusMediatorConfiguration processInstanceEventConfiguration = (QuarkusMediatorConfiguration) stepResults[6];
            processInstanceEventConfiguration.getIncoming().add("kogito-processinstances-events");
            processInstanceEventConfiguration.setParameterTypes((Class[]) stepResults[5]);
            processInstanceEventConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            processInstanceEventConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            processInstanceEventConfiguration.setIngestedPayloadType(Class.forName("org.kie.kogito.index.event.KogitoProcessCloudEvent", true, Thread.currentThread().getContextClassLoader()));
            processInstanceEventConfiguration.setMethodName("onProcessInstanceEvent");
            processInstanceEventConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            processInstanceEventConfiguration.setUseBuilderTypes(false);
            processInstanceEventConfiguration.setBlocking(false);
            processInstanceEventConfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onProcessInstanceEvent_2bba8741ff7743b6aa79b22390cf8344cb6ed659", true, Thread.currentThread().getContextClassLoader()));
            processInstanceEventConfiguration.setBlockingExecutionOrdered(false);
            processInstanceEventConfiguration.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            processInstanceEventConfiguration.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            processInstanceEventConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            stepResults[7] = processInstanceEventConfiguration;

            // The third configuration repeats the same settings for the user-task-instance channel
            // and event class.
            stepResults[9] = new QuarkusMediatorConfiguration();
            stepResults[8] = new Class[] {Class.forName("org.kie.kogito.index.event.KogitoUserTaskCloudEvent", true, Thread.currentThread().getContextClassLoader())};
            QuarkusMediatorConfiguration userTaskInstanceEventConfiguration = (QuarkusMediatorConfiguration) stepResults[9];
            userTaskInstanceEventConfiguration.getIncoming().add("kogito-usertaskinstances-events");
            userTaskInstanceEventConfiguration.setParameterTypes((Class[]) stepResults[8]);
            userTaskInstanceEventConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            userTaskInstanceEventConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            userTaskInstanceEventConfiguration.setIngestedPayloadType(Class.forName("org.kie.kogito.index.event.KogitoUserTaskCloudEvent", true, Thread.currentThread().getContextClassLoader()));
            userTaskInstanceEventConfiguration.setMethodName("onUserTaskInstanceEvent");
            userTaskInstanceEventConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("PAYLOAD"));
            userTaskInstanceEventConfiguration.setUseBuilderTypes(false);
            userTaskInstanceEventConfiguration.setBlocking(false);
            userTaskInstanceEventConfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.index.messaging.ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onUserTaskInstanceEvent_c135f74b31241036cf71db84a03e6a7951c32571", true, Thread.currentThread().getContextClassLoader()));
            userTaskInstanceEventConfiguration.setBlockingExecutionOrdered(false);
            userTaskInstanceEventConfiguration.setBeanId("ddebb831d8014af1c20bb2a53961eb0e73871e3e");
            userTaskInstanceEventConfiguration.setReturnType(Class.forName("io.smallrye.mutiny.Uni", true, Thread.currentThread().getContextClassLoader()));
            userTaskInstanceEventConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            stepResults[10] = userTaskInstanceEventConfiguration;

            // List order is jobs, then process instances, then user tasks, which is the order
            // createContext receives them in.
            List configurations = (List) stepResults[11];
            configurations.add((QuarkusMediatorConfiguration) stepResults[4]);
            configurations.add((QuarkusMediatorConfiguration) stepResults[7]);
            configurations.add((QuarkusMediatorConfiguration) stepResults[10]);
            stepResults[12] = configurations;
            // These three lists stay empty. Each one is stored and then read back through a second
            // slot before being passed as a remaining createContext argument.
            stepResults[13] = new ArrayList();
            stepResults[14] = (List) stepResults[13];
            stepResults[15] = new ArrayList();
            stepResults[16] = (List) stepResults[15];
            stepResults[17] = new ArrayList();
            stepResults[18] = (List) stepResults[17];
            context.putValue("proxykey106", ((SmallRyeReactiveMessagingRecorder) stepResults[0]).createContext((List) stepResults[12], (List) stepResults[14], (List) stepResults[16], (List) stepResults[18]));
        } catch (Throwable t) {
            // sneakyThrow never returns normally. Writing it as a throw statement tells the
            // compiler this path ends here.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Because of type erasure, the cast to T is not checked at run time, so the original
        // throwable is thrown unchanged, even if it is a checked exception.
        throw (T) t;
    }
}
