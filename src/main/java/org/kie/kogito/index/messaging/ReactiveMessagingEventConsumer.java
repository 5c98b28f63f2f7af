/*
 * Turns each event arriving on the three incoming channels into an upsert of its data, keyed by
 * data.id, into the matching collection. Each Uni it returns does the blocking MongoDB write on
 * the Mutiny default worker pool, runs only when subscribed, and fails when the event carries no
 * id.
 */
package org.kie.kogito.index.messaging;

import static com.mongodb.client.model.Filters.eq;

import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.bson.Document;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.reactive.messaging.Incoming;
import org.kie.kogito.index.event.KogitoCloudEvent;
import org.kie.kogito.index.event.KogitoJobCloudEvent;
import org.kie.kogito.index.event.KogitoProcessCloudEvent;
import org.kie.kogito.index.event.KogitoUserTaskCloudEvent;

import com.mongodb.client.MongoClient;
import com.mongodb.client.model.ReplaceOptions;

import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.infrastructure.Infrastructure;

/**
 * Indexes the data of each Kogito event in MongoDB, one collection per kind of item, keyed by the item's id: a later
 * event for the same id replaces the document.
 */
@ApplicationScoped
public class ReactiveMessagingEventConsumer {

    @Inject
    MongoClient mongoClient;

    /**
     * The same property and default that the GraphQL router reads, so both sides use one database.
     */
    @ConfigProperty(name = "quarkus.mongodb.database", defaultValue = "kogito")
    String database;

    @Incoming("kogito-processinstances-events")
    public Uni<Void> onProcessInstanceEvent(KogitoProcessCloudEvent event) {
        return index("processinstances", event);
    }

    @Incoming("kogito-usertaskinstances-events")
    public Uni<Void> onUserTaskInstanceEvent(KogitoUserTaskCloudEvent event) {
        return index("usertaskinstances", event);
    }

    @Incoming("kogito-jobs-events")
    public Uni<Void> onJobEvent(KogitoJobCloudEvent event) {
        return index("jobs", event);
    }

    private Uni<Void> index(String collection, KogitoCloudEvent event) {
        return Uni.createFrom().item(() -> {
            Map<String, Object> data = event.getData();
            // A missing data map or id fails the Uni with an IllegalArgumentException that names
            // the event id, and nothing is written.
            if (data == null || data.get("id") == null) {
                throw new IllegalArgumentException("Event " + event.getId() + " carries no item with an id");
            }
            // The item id becomes _id: an event for p1 replaces the document whose _id is p1, or
            // inserts one if there is none, so a second event for p1 leaves the count unchanged.
            Document document = new Document(data).append("_id", data.get("id"));
            mongoClient.getDatabase(database).getCollection(collection)
                    .replaceOne(eq("_id", document.get("_id")), document, new ReplaceOptions().upsert(true));
            return (Void) null;
        }).runSubscriptionOn(Infrastructure.getDefaultWorkerPool());
    }
}
