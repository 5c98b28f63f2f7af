/*
 * Invoker for the jobs channel: it casts the consumer bean once at construction, then passes
 * args[0], cast to a job event, to onJobEvent and returns its Uni; a wrong type fails with
 * ClassCastException.
 */
package org.kie.kogito.index.messaging;

import org.kie.kogito.index.event.KogitoJobCloudEvent;

import io.smallrye.reactive.messaging.Invoker;

public class ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onJobEvent_ac17d75da3da442677774bfc8f72eb000ffa00fe implements Invoker {

    private final ReactiveMessagingEventConsumer beanInstance;

    public ReactiveMessagingEventConsumer_SmallRyeMessagingInvoker_onJobEvent_ac17d75da3da442677774bfc8f72eb000ffa00fe(Object beanInstance) {
        this.beanInstance = (ReactiveMessagingEventConsumer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        return beanInstance.onJobEvent((KogitoJobCloudEvent) args[0]);
    }
}
