/*
 * Route handler that looks up the router producer bean in the ArC container on each request and
 * lets it serve the WebSocket route.
 */
package org.kie.kogito.index.vertx;

import io.quarkus.arc.Arc;
import io.quarkus.vertx.web.runtime.RouteHandler;
import io.vertx.ext.web.RoutingContext;

public class ReactiveGraphqlRouterProducer_RouteHandler_apolloWSHandler_3cc71fae961a9a12f769f79a30d514bb38e4ac54 extends RouteHandler {

    @Override
    public void invoke(RoutingContext context) {
        Arc.container().instance(ReactiveGraphqlRouterProducer.class).get().apolloWSHandler(context);
    }
}
