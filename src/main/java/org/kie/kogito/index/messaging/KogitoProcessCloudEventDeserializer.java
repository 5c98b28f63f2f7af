/*
 * Kafka value deserializer that reads record JSON into a process instance event with Jackson; any
 * attribute the event class doesn't keep is ignored.
 */
package org.kie.kogito.index.messaging;

import io.quarkus.kafka.client.serialization.ObjectMapperDeserializer;

import org.kie.kogito.index.event.KogitoProcessCloudEvent;

public class KogitoProcessCloudEventDeserializer extends ObjectMapperDeserializer<KogitoProcessCloudEvent> {

    public KogitoProcessCloudEventDeserializer() {
        super(KogitoProcessCloudEvent.class);
    }
}
