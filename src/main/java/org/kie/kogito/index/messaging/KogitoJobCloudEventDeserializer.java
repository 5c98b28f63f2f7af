/*
 * Kafka value deserializer that reads record JSON into a job event with Jackson; any attribute the
 * event class doesn't keep is ignored.
 */
package org.kie.kogito.index.messaging;

import io.quarkus.kafka.client.serialization.ObjectMapperDeserializer;

import org.kie.kogito.index.event.KogitoJobCloudEvent;

public class KogitoJobCloudEventDeserializer extends ObjectMapperDeserializer<KogitoJobCloudEvent> {

    public KogitoJobCloudEventDeserializer() {
        super(KogitoJobCloudEvent.class);
    }
}
