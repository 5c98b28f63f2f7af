/*
 * Kafka value deserializer that reads record JSON into a user task event with Jackson; any
 * attribute the event class doesn't keep is ignored.
 */
package org.kie.kogito.index.messaging;

import io.quarkus.kafka.client.serialization.ObjectMapperDeserializer;

import org.kie.kogito.index.event.KogitoUserTaskCloudEvent;

public class KogitoUserTaskCloudEventDeserializer extends ObjectMapperDeserializer<KogitoUserTaskCloudEvent> {

    public KogitoUserTaskCloudEventDeserializer() {
        super(KogitoUserTaskCloudEvent.class);
    }
}
