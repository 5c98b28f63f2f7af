/*
 * Builds one GraphQL engine at startup from the schema resource, wires the three Query list fields
 * to MongoDB collections, and serves that engine on /graphql through two routes. The handlers
 * exist only after init has observed the startup event, and each query field returns every
 * document in its collection.
 */
package org.kie.kogito.index.vertx;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;

import org.bson.Document;
import org.eclipse.microprofile.config.inject.ConfigProperty;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoDatabase;

import graphql.GraphQL;
import graphql.schema.DataFetcher;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import io.quarkus.runtime.StartupEvent;
import io.quarkus.vertx.web.Route;
import io.smallrye.mutiny.infrastructure.Infrastructure;
import io.vertx.ext.web.RoutingContext;
import io.vertx.ext.web.handler.graphql.ApolloWSHandler;
import io.vertx.ext.web.handler.graphql.GraphQLHandler;

/**
 * Answers GraphQL queries over the indexed items at /graphql: over a graphql-ws WebSocket, and over plain HTTP.
 */
@ApplicationScoped
public class ReactiveGraphqlRouterProducer {

    @Inject
    MongoClient mongoClient;

    @ConfigProperty(name = "quarkus.mongodb.database", defaultValue = "kogito")
    String database;

    /**
     * Set by init and shared by all three fetchers.
     */
    private MongoDatabase mongoDatabase;
    private ApolloWSHandler apolloWSHandler;
    private GraphQLHandler graphQLHandler;

    void init(@Observes StartupEvent event) {
        mongoDatabase = mongoClient.getDatabase(database);
        String schema;
        // The schema is read from the classpath as UTF-8, and a read error is rethrown unchecked.
        try (InputStream stream = getClass().getResourceAsStream("/graphql/schema.graphqls")) {
            schema = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Each Query field maps to a fetcher over the collection that the event consumer writes
        // that kind of item into.
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring().type("Query", query -> query
                .dataFetcher("ProcessInstances", documents("processinstances"))
                .dataFetcher("UserTaskInstances", documents("usertaskinstances"))
                .dataFetcher("Jobs", documents("jobs"))).build();
        GraphQL graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(schema), wiring))
                .build();
        apolloWSHandler = ApolloWSHandler.create(graphQL);
        graphQLHandler = GraphQLHandler.create(graphQL);
    }

    /**
     * Ignores the query arguments and loads the whole collection into a list on the worker pool,
     * keeping the blocking find off the calling thread; graphql-java waits for the future before
     * resolving each document's fields.
     */
    private DataFetcher<CompletableFuture<ArrayList<Document>>> documents(String collection) {
        return environment -> CompletableFuture.supplyAsync(
                () -> mongoDatabase.getCollection(collection).find().into(new ArrayList<>()),
                Infrastructure.getDefaultWorkerPool());
    }

    /**
     * Order 1: the graphql-ws handler runs first and takes WebSocket upgrades, and every other
     * request goes on to the order 2 route.
     */
    @Route(path = "/graphql", order = 1)
    public void apolloWSHandler(RoutingContext context) {
        apolloWSHandler.handle(context);
    }

    /**
     * Order 2: queries sent over plain HTTP.
     */
    @Route(path = "/graphql", order = 2)
    public void graphQLHandler(RoutingContext context) {
        graphQLHandler.handle(context);
    }
}
