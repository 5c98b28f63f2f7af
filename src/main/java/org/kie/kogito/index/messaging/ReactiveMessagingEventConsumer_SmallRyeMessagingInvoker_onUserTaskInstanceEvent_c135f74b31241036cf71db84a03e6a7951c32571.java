/*
 * Invoker for the user task channel: it casts the consumer bean once at construction, then passes
 * args[0], cast to a user task event, to onUserTaskInstanceEvent and returns its Uni; a wrong type
 * fails with ClassCastException.
 */
package org.kie.kogito.index.messaging;

import org.kie.kogito.index.event.KogitoUserTaskCloudEvent;

import io.smallrye.reactive.messaging.Invoker;

public class ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onUserTaskInstanceEvent_c135f74b31241036cf71db84a03e6a7951c32571 implements Invoker {

    private final ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onUserTaskInstanceEvent_c135f74b31241036cf71db84a03e6a7951c32571(Object beanInstance) {
        this.beanInstance = (ReactiveMessagingEventConsumer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.onUserTaskInstanceEvent((KogitoUserTaskCloudEvent) args[0]);
    }
}
