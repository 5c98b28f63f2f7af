/*
 * Invoker for the process instance channel: it casts the consumer bean once at construction, then
 * passes args[0], cast to a process event, to onProcessInstanceEvent and returns its Uni; a wrong
 * type fails with ClassCastException.
 */
package org.kie.kogito.index.messaging;

import org.kie.kogito.index.event.KogitoProcessCloudEvent;

import io.smallrye.reactive.messaging.Invoker;

public class ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onProcessInstanceEvent_2bba8741ff7743b6aa79b22390cf8344cb6ed659 implements Invoker {

    private final ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onProcessInstanceEvent_2bba8741ff7743b6aa79b22390cf8344cb6ed659(Object beanInstance) {
        this.beanInstance = (ReactiveMessagingEventConsumer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.onProcessInstanceEvent((KogitoProcessCloudEvent) args[0]);
    }
}
