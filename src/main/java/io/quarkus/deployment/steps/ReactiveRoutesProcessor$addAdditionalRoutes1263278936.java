/*
 * Registers two additional routes on the path /graphql at startup. For each route, a recorder
 * creates a handler from a class name and stores it under proxykey114 or proxykey117. It then
 * builds a RouteMatcher with a null second argument and three empty string arrays, and combines it
 * with the handler stored under proxykey67 into a route function, stored under proxykey116 or
 * proxykey118.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.web.runtime.RouteMatcher;
import io.quarkus.vertx.web.runtime.VertxWebRecorder;
import io.vertx.core.Handler;

public class ReactiveRoutesProcessor$addAdditionalRoutes1263278936 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ReactiveRoutesProcessor.addAdditionalRoutes");
        Object[] objectArray = new Object[12];
        this.deploy_0(startupContext, objectArray);
    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {

        execution_context[0] = new VertxWebRecorder();

        // createHandler takes the handler class name as a string, and the handler it returns is
        // only stored here, not used for the route below.
        Object supplier1 = ((VertxWebRecorder) execution_context[0]).createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_apolloWSHandler_3cc71fae961a9a12f769f79a30d514bb38e4ac54");
        context0.putValue("proxykey114", supplier1);

        execution_context[2] = new String[0];

        execution_context[3] = new String[0];
        execution_context[4] = new String[0];

        String[] stringArray3 = (String[]) execution_context[3];
        String[] stringArray4 = (String[]) execution_context[4];
        String[] stringArray2 = (String[]) execution_context[2];
        // The arrays are passed in the order slot 3, slot 4, slot 2. All three are empty, so the
        // order does not change the values here. The final argument, 1, is the only difference
        // from the second matcher, which uses 2.
        execution_context[5] = new RouteMatcher("/graphql", null, stringArray3, stringArray4, stringArray2, 1);
        execution_context[6] = (RouteMatcher) execution_context[5];

        // The route function is paired with the handler stored under proxykey67, not the one just
        // stored under proxykey114. The cast requires proxykey67 to hold a Vert.x Handler.
        Object supplier = ((VertxWebRecorder) execution_context[0]).createRouteFunction((RouteMatcher) execution_context[6], (Handler) context0.getValue("proxykey67"));

        context0.putValue("proxykey116", supplier);

        // Second handler, created from a different class name and stored under proxykey117.
        supplier1 = ((VertxWebRecorder) execution_context[0]).createHandler("org.kie.kogito.index.vertx.ReactiveGraphqlRouterProducer_RouteHandler_graphQLHandler_034cb31bd975343875f35d49853f5fa273e4711e");
        context0.putValue("proxykey117", supplier1);

        execution_context[7] = new String[0];

        execution_context[8] = new String[0];
        execution_context[9] = new String[0];

        String[] stringArray8 = (String[]) execution_context[8];
        String[] stringArray9 = (String[]) execution_context[9];
        String[] stringArray7 = (String[]) execution_context[7];
        // Same path, null argument and empty arrays as the first matcher, but with 2 as the final
        // argument.
        execution_context[10] = new RouteMatcher("/graphql", null, stringArray8, stringArray9, stringArray7, 2);
        execution_context[11] = (RouteMatcher) execution_context[10];

        // This route function also uses the handler under proxykey67, so the two route functions
        // differ only in their matcher's final number.
        supplier = ((VertxWebRecorder) execution_context[0]).createRouteFunction((RouteMatcher) execution_context[11], (Handler) context0.getValue("proxykey67"));
        context0.putValue("proxykey118", supplier);
    }
}
