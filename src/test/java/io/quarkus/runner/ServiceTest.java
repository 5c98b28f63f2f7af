/*
 * Starts the service with MongoDB pointed at a free local port where nothing listens, then checks
 * health, metrics, health UI files, client registrations and shutdown. The two-second server
 * selection timeout bounds how long the MongoDB check takes to report DOWN, which is why readiness
 * answers 503. Methods run in @Order order, and the shutdown test carries Integer.MAX_VALUE so it
 * runs after the others, because it stops the one application they all share.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.enterprise.inject.Any;
import javax.ws.rs.RuntimeType;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.metrics.MetricRegistry;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import io.quarkus.arc.Arc;
import io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder;
import io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter;
import io.quarkus.smallrye.graphql.client.runtime.GraphQLClientSupport;
import io.vertx.core.json.JsonObject;
import io.vertx.core.json.JsonArray;

/** The service started with no MongoDB and no Kafka running. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServiceTest {

    /**
     * Kept so the final test can stop the same instance that start created.
     */
    static ApplicationImpl application;

    @BeforeAll
    static void start() {
        // quarkus.shutdown.timeout gives stop a window in which it waits for requests already in
        // flight, which the last test depends on.
        application = Services.start(Map.of("quarkus.mongodb.connection-string", "mongodb://127.0.0.1:" + Services.freePort(),
                "quarkus.mongodb.server-selection-timeout", "2S", "quarkus.shutdown.timeout", "20S"));
    }

    @Test
    void healthEndpointsAnswerTheirChecks() throws Exception {
        // Whatever each status is, every endpoint must return JSON with a status field and a
        // checks array.
        for (String path : List.of("/q/health", "/q/health/live", "/q/health/group", "/q/health/well", "/q/health/started")) {
            JsonObject health = new JsonObject(Services.get(path).body());
            assertTrue(health.containsKey("status") && health.getValue("checks") instanceof JsonArray, path);
        }
        HttpResponse<String> ready = Services.get("/q/health/ready");
        // 503 because the MongoDB check is DOWN; orElseThrow fails the test if no check carries
        // that name.
        assertEquals(503, ready.statusCode());
        JsonObject mongoCheck = new JsonObject(ready.body()).getJsonArray("checks").stream().map(JsonObject.class::cast)
                .filter(check -> check.getString("name").equals("MongoDB connection health check")).findFirst().orElseThrow();
        assertEquals("DOWN", mongoCheck.getString("status"));
    }

    @Test
    void metricsAnswerInPrometheusTextAndJson() throws Exception {
        HttpResponse<String> text = Services.get("/q/metrics");
        assertEquals(200, text.statusCode());
        assertTrue(text.headers().firstValue("Content-Type").orElseThrow().startsWith("text/plain"));
        // The same path answers in JSON when asked with Accept application/json, with base, vendor
        // and application sections.
        JsonObject json = new JsonObject(Services.get("/q/metrics", "Accept", "application/json").body());
        assertTrue(json.containsKey("base") && json.containsKey("vendor") && json.containsKey("application"));
        // One MetricRegistry bean per Type value must be selectable; Any.Literal widens the lookup
        // to qualified beans.
        assertEquals(Set.of(MetricRegistry.Type.values()), Arc.container().select(MetricRegistry.class, Any.Literal.INSTANCE)
                .stream().map(MetricRegistry::getType).collect(Collectors.toSet()));
    }

    @Test
    void healthUiFilesAreServed() throws Exception {
        // The empty name requests the directory itself, /health-ui/, which must also answer 200
        // with a non-empty body.
        for (String file : List.of("", "index.html", "jquery.min.js", "settings.png", "logo.png", "favicon.ico", "style.css",
                "refresh.png", "healthui.js", "bootstrap.min.css", "bootstrap.min.js")) {
            HttpResponse<String> response = Services.get("/health-ui/" + file);
            assertEquals(200, response.statusCode(), file);
            assertFalse(response.body().isEmpty(), file);
        }
        assertEquals(404, Services.get("/health-ui/missing.js").statusCode());
    }

    @Test
    void clientSerialisersAndGraphQLClientSupportAreRegistered() {
        // Looks among the build-time client writers for JsonObject with application/json.
        assertTrue(JaxrsClientReactiveRecorder.getSerialisers()
                .findBuildTimeWriters(JsonObject.class, RuntimeType.CLIENT, List.of(MediaType.APPLICATION_JSON_TYPE))
                .stream().anyMatch(VertxJsonObjectBasicMessageBodyWriter.class::isInstance));
        assertTrue(Arc.container().instance(GraphQLClientSupport.class).isAvailable());
    }

    @Test
    @Order(Integer.MAX_VALUE)
    void stopWaitsForRequestsWhileReadinessIsDown() throws Exception {
        // Runs on another thread so the request is already in flight when stop begins.
        CompletableFuture<HttpResponse<String>> inFlight = CompletableFuture.supplyAsync(() -> {
            try {
                return Services.post("/graphql", "{\"query\":\"{ Jobs { id } }\"}");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Timing assumption: 500 ms for the request to reach the service, then 500 ms more for
        // stop to begin.
        Thread.sleep(500);
        CompletableFuture<Void> stopped = CompletableFuture.runAsync(application::stop);
        Thread.sleep(500);
        // stop still pending while readiness reports 503 and the in-flight request then ends with
        // 200 shows shutdown waiting for it.
        assertFalse(stopped.isDone());
        assertEquals(503, Services.get("/q/health/ready").statusCode());
        assertEquals(200, inFlight.get().statusCode());
        // Rethrows anything stop threw.
        stopped.get();
    }
}
