/*
 * End-to-end test of the running service against a standIns process given two free ports, which
 * the test reaches as MongoDB and Kafka. It waits for readiness, sends events of each kind, checks
 * the upserted documents directly in MongoDB, then queries them over HTTP and graphql-ws and
 * checks the metrics. The tests share state in Order: later ones read what the indexing test
 * wrote, and the last one kills the servers, so it must stay last.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

import io.vertx.core.json.JsonObject;

/** The service with the MongoDB and Kafka stand-ins: indexing, GraphQL, and the MongoDB check and metrics. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class IndexingTest {

    /**
     * Asks for all three lists at once; the WebSocket test compares its answer with the HTTP
     * answer to this same query.
     */
    static final String QUERY = "{ ProcessInstances { id state } UserTaskInstances { id actualOwner } Jobs { id retries } }";
    static Process standIns;
    static MongoClient mongo;
    static KafkaProducer<String, String> producer;

    /**
     * Picks both ports, starts the standIns process on them, then starts the service pointed at
     * them; the two-second server selection timeout limits how long the MongoDB driver waits for a
     * server.
     */
    @BeforeAll
    static void start() throws Exception {
        int mongoPort = Services.freePort();
        int kafkaPort = Services.freePort();
        standIns = Services.standIns(String.valueOf(mongoPort), String.valueOf(kafkaPort));
        Services.start(Map.of("quarkus.mongodb.connection-string", "mongodb://127.0.0.1:" + mongoPort,
                "kafka.bootstrap.servers", "127.0.0.1:" + kafkaPort, "quarkus.mongodb.server-selection-timeout", "2S"));
        mongo = MongoClients.create("mongodb://127.0.0.1:" + mongoPort);
        Properties properties = new Properties();
        properties.put("bootstrap.servers", "127.0.0.1:" + kafkaPort);
        producer = new KafkaProducer<>(properties, new StringSerializer(), new StringSerializer());
    }

    @AfterAll
    static void stop() {
        producer.close();
        standIns.destroy();
    }

    /**
     * Polls every 500 ms, up to 120 times, about a minute, then checks once more so that a
     * condition that never holds fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            Thread.sleep(500);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Wraps data in a CloudEvents 1.0 JSON envelope with no record key; id is the event id, not
     * the item id inside data, and because send is asynchronous callers await the result.
     */
    static void send(String topic, String id, String data) {
        producer.send(new ProducerRecord<>(topic, "{\"specversion\":\"1.0\",\"id\":\"" + id + "\",\"source\":\"/travels\","
                + "\"type\":\"event\",\"time\":\"2026-12-10T10:00:00Z\",\"kogitoprocinstanceid\":\"p1\",\"data\":" + data + "}"));
    }

    @Test
    @Order(1)
    void readinessIsUpWithTheStandIns() throws Exception {
        // Waits for status 200, then matches the MongoDB check's entry in the pretty-printed body,
        // a match that depends on the exact whitespace.
        await(() -> get("/q/health/ready").statusCode() == 200);
        assertTrue(get("/q/health/ready").body().contains("\"MongoDB connection health check\",\n            \"status\": \"UP\""));
    }

    @Test
    @Order(2)
    void eventsOfEachKindAreIndexedByItemId() throws Exception {
        // The test sets no database, so this is the consumer's default.
        MongoDatabase database = mongo.getDatabase("kogito");
        // Two items of each kind, each sent on its own topic, so every collection should end with
        // exactly two documents.
        for (int i = 1; i <= 2; i++) {
            send("kogito-processinstances-events", "e" + i, "{\"id\":\"p" + i + "\",\"processId\":\"travels\",\"state\":1}");
            send("kogito-usertaskinstances-events", "u" + i, "{\"id\":\"t" + i + "\",\"actualOwner\":\"alice\"}");
            send("kogito-jobs-events", "j" + i, "{\"id\":\"j" + i + "\",\"retries\":" + i + "}");
        }
        for (String collection : List.of("processinstances", "usertaskinstances", "jobs")) {
            await(() -> database.getCollection(collection).countDocuments() == 2);
        }
        // A new event e3 for the existing item p1: the upsert replaces that document, so state
        // becomes 2 while the count stays 2.
        send("kogito-processinstances-events", "e3", "{\"id\":\"p1\",\"processId\":\"travels\",\"state\":2}");
        await(() -> database.getCollection("processinstances").find(new Document("_id", "p1")).first().get("state")
                .equals(2));
        assertEquals(2, database.getCollection("processinstances").countDocuments());
    }

    @Test
    @Order(3)
    void graphqlAnswersOverHttp() throws Exception {
        JsonObject data = new JsonObject(Services.post("/graphql", new JsonObject().put("query", QUERY).encode()).body())
                .getJsonObject("data");
        // Expects the documents in the order MongoDB returns them, p1 before p2; state, stored as
        // a number, comes back as a string, while retries stays a number.
        assertEquals("[{\"id\":\"p1\",\"state\":\"2\"},{\"id\":\"p2\",\"state\":\"1\"}]",
                data.getJsonArray("ProcessInstances").encode());
        assertEquals("[{\"id\":\"t1\",\"actualOwner\":\"alice\"},{\"id\":\"t2\",\"actualOwner\":\"alice\"}]",
                data.getJsonArray("UserTaskInstances").encode());
        assertEquals("[{\"id\":\"j1\",\"retries\":1},{\"id\":\"j2\",\"retries\":2}]", data.getJsonArray("Jobs").encode());
        // The same query sent as a GET parameter, with spaces and braces percent-encoded, must
        // give the same data.
        assertEquals(data, new JsonObject(get("/graphql?query=" + QUERY.replace(" ", "%20").replace("{", "%7B")
                .replace("}", "%7D")).body()).getJsonObject("data"));
        // An unknown field still gets status 200, and the failure shows up as a validation message
        // in the errors array.
        HttpResponse<String> unknown = Services.post("/graphql", "{\"query\":\"{ Jobs { owner } }\"}");
        assertEquals(200, unknown.statusCode());
        assertTrue(new JsonObject(unknown.body()).getJsonArray("errors").getJsonObject(0).getString("message")
                .contains("Field 'owner' in type 'Job' is undefined"));
    }

    /**
     * Shares Order 3 with the HTTP test; neither one writes, so their relative order doesn't
     * matter.
     */
    @Test
    @Order(3)
    void graphqlAnswersOverAWebSocket() throws Exception {
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        WebSocket socket = Services.CLIENT.newWebSocketBuilder().subprotocols("graphql-ws")
                .buildAsync(URI.create("ws://localhost:" + Services.HTTP_PORT + "/graphql"), new WebSocket.Listener() {
                    @Override
                    public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
                        messages.add(data.toString());
                        webSocket.request(1);
                        return null;
                    }
                }).get();
        assertEquals("graphql-ws", socket.getSubprotocol());
        // graphql-ws needs connection_init before start, and the start message carries id 1
        // together with the query.
        socket.sendText("{\"type\":\"connection_init\"}", true);
        socket.sendText(new JsonObject().put("id", "1").put("type", "start").put("payload", new JsonObject().put("query", QUERY))
                .encode(), true);
        String data;
        // Skips the ack and any keep-alive until a data message arrives; ten seconds of silence
        // gives null and fails the test.
        do {
            data = messages.poll(10, TimeUnit.SECONDS);
        } while (!data.contains("\"type\":\"data\""));
        assertEquals(new JsonObject(Services.post("/graphql", new JsonObject().put("query", QUERY).encode()).body()),
                new JsonObject(data).getJsonObject("payload"));
    }

    @Test
    @Order(4)
    void metricsHoldTheMongoConnectionPool() throws Exception {
        assertTrue(get("/q/metrics").body().contains("vendor_mongodb_connection_pool_size{host=\"127.0.0.1\""));
    }

    @Test
    @Order(5)
    void readinessIsDownOnceMongoStops() throws Exception {
        // Kills MongoDB and Kafka; readiness should first report the default client as KO and then
        // answer 503.
        standIns.destroy();
        await(() -> get("/q/health/ready").body().contains("\"<default>\": \"KO"));
        assertEquals(503, get("/q/health/ready").statusCode());
    }

    /**
     * Turns checked exceptions into IllegalStateException, so get can be called inside the
     * BooleanSupplier lambdas that await takes.
     */
    static HttpResponse<String> get(String path) {
        try {
            return Services.get(path);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
