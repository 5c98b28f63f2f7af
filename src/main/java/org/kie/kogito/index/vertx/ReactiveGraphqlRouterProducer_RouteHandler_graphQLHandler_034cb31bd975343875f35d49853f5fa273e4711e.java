/*
 * Route handler that looks up the router producer bean in the ArC container on each request and
 * lets it serve the HTTP GraphQL route.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.web.runtime.RouteHandler;
import io.vertx.ext.web.RoutingContext;

public class ReactiveGraphqlRouterProducer_RouteHandler_graphQLHandler_034cb31bd975343875f35d49853f5fa273e4711e extends RouteHandler {

    @Override
    public void invoke(RoutingContext context) {
        Arc.container().instance(ReactiveGraphqlRouterProducer.class).get().graphQLHandler(context);
    }
}
