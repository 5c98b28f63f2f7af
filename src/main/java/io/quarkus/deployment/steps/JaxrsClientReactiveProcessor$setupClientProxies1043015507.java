/*
 * Builds the JSON message-body serialisers for the reactive REST client at startup and then sets
 * up client proxies. One recorder creates a Serialisers object, which is stored under proxykey133.
 * For three writers and three readers it then does the same steps: it obtains a BeanFactory for a
 * named class using the bean container stored under proxykey122, and stores that factory under its
 * own key. It then describes the factory in a ResourceWriter or ResourceReader for
 * application/json with priority 5000, and registers it in the Serialisers for java.lang.Object,
 * JsonArray or JsonObject. Finally setupClientProxies is called with an empty HashMap and an empty
 * map.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.jaxrs.client.reactive.runtime.JaxrsClientReactiveRecorder;
import io.quarkus.resteasy.reactive.common.runtime.ResteasyReactiveCommonRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.jboss.resteasy.reactive.common.core.Serialisers;
import org.jboss.resteasy.reactive.common.model.ResourceReader;
import org.jboss.resteasy.reactive.common.model.ResourceWriter;
import org.jboss.resteasy.reactive.spi.BeanFactory;

public class JaxrsClientReactiveProcessor$setupClientProxies1043015507 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("JaxrsClientReactiveProcessor.setupClientProxies");
        // Sixteen slots cover indexes 0 to 15. Slots 2 to 13 hold the six writers and readers,
        // each object stored twice in adjacent slots.
        Object[] objectArray = new Object[16];
        this.deploy_0(startupContext, objectArray);

    }

    public void deploy_0(StartupContext context0, Object[] execution_context) {
        // Slot 0 holds a JaxrsClientReactiveRecorder, but most calls below cast it to
        // ResteasyReactiveCommonRecorder. The recorder must therefore also be of that type, or
        // those casts throw ClassCastException.
        execution_context[0] = new JaxrsClientReactiveRecorder();

        Object serialisers = ((JaxrsClientReactiveRecorder) execution_context[0]).createSerializers();
        // Every registration below reads the Serialisers back from proxykey133 instead of keeping
        // this local, so all of them target the object stored here.
        context0.putValue("proxykey133", serialisers);

        // The bean container is read from proxykey122 and must be a BeanContainer for the cast to
        // succeed. It is fetched again before each factory call.
        Object beanContainer = context0.getValue("proxykey122");
        // factory receives a class name as a string and the bean container. The BeanFactory it
        // returns is stored under proxykey138 and then read straight back from that key to
        // configure the writer.
        BeanFactory supplier1 = ((ResteasyReactiveCommonRecorder) execution_context[0]).factory("io.quarkus.rest.client.reactive.jackson.runtime.serialisers.ClientJacksonMessageBodyWriter", (BeanContainer) beanContainer);
        context0.putValue("proxykey138", supplier1);
        // The writer accepts only application/json, is marked as not built in and gets priority
        // 5000. The three writers share these settings and differ only in their factory and the
        // Java type they are registered for.
        execution_context[2] = new ResourceWriter();
        ((ResourceWriter) execution_context[2]).setMediaTypeStrings(Collections.singletonList("application/json"));
        supplier1 = (BeanFactory) context0.getValue("proxykey138");
        ((ResourceWriter) execution_context[2]).setFactory(supplier1);
        ((ResourceWriter) execution_context[2]).setBuiltin(false);
        ((ResourceWriter) execution_context[2]).setPriority(5000);
        execution_context[3] = (ResourceWriter) execution_context[2];
        serialisers = context0.getValue("proxykey133");
        Serialisers serialisers1 = (Serialisers) serialisers;
        // registerWriter pairs this writer with the type name java.lang.Object in the shared
        // Serialisers.
        ResourceWriter resourceWriter1 = (ResourceWriter) execution_context[3];
        ((ResteasyReactiveCommonRecorder) execution_context[0]).registerWriter(serialisers1, "java.lang.Object", resourceWriter1);
        beanContainer = context0.getValue("proxykey122");
        // Second writer: the same steps, with its factory stored under proxykey139 and the writer
        // registered for io.vertx.core.json.JsonArray.
        BeanFactory beanFactory1 = ((ResteasyReactiveCommonRecorder) execution_context[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyWriter", (BeanContainer) beanContainer);
        context0.putValue("proxykey139", beanFactory1);
        execution_context[4] = new ResourceWriter();
        ((ResourceWriter) execution_context[4]).setMediaTypeStrings(Collections.singletonList("application/json"));
        beanFactory1 = (BeanFactory) context0.getValue("proxykey139");
        ((ResourceWriter) execution_context[4]).setFactory(beanFactory1);
        ((ResourceWriter) execution_context[4]).setBuiltin(false);
        ((ResourceWriter) execution_context[4]).setPriority(5000);
        execution_context[5] = (ResourceWriter) execution_context[4];
        serialisers = context0.getValue("proxykey133");
        serialisers1 = (Serialisers) serialisers;
        resourceWriter1 = (ResourceWriter) execution_context[5];
        ((ResteasyReactiveCommonRecorder) execution_context[0]).registerWriter(serialisers1, "io.vertx.core.json.JsonArray", resourceWriter1);
        beanContainer = context0.getValue("proxykey122");
        // Third writer: its factory is stored under proxykey140 and the writer is registered for
        // io.vertx.core.json.JsonObject.
        BeanFactory beanFactory2 = ((ResteasyReactiveCommonRecorder) execution_context[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyWriter", (BeanContainer) beanContainer);
        context0.putValue("proxykey140", beanFactory2);
        execution_context[6] = new ResourceWriter();
        ((ResourceWriter) execution_context[6]).setMediaTypeStrings(Collections.singletonList("application/json"));
        beanFactory2 = (BeanFactory) context0.getValue("proxykey140");
        ((ResourceWriter) execution_context[6]).setFactory(beanFactory2);
        ((ResourceWriter) execution_context[6]).setBuiltin(false);
        ((ResourceWriter) execution_context[6]).setPriority(5000);
        execution_context[7] = (ResourceWriter) execution_context[6];
        serialisers = context0.getValue("proxykey133");
        serialisers1 = (Serialisers) serialisers;
        resourceWriter1 = (ResourceWriter) execution_context[7];
        ((ResteasyReactiveCommonRecorder) execution_context[0]).registerWriter(serialisers1, "io.vertx.core.json.JsonObject", resourceWriter1);
        beanContainer = context0.getValue("proxykey122");
        // The readers follow the writer pattern but call setBuiltin(true). This first reader, with
        // its factory under proxykey141, is registered for java.lang.Object.
        BeanFactory beanFactory3 = ((ResteasyReactiveCommonRecorder) execution_context[0]).factory("org.jboss.resteasy.reactive.server.jackson.JacksonBasicMessageBodyReader", (BeanContainer) beanContainer);
        context0.putValue("proxykey141", beanFactory3);
        execution_context[8] = new ResourceReader();
        ((ResourceReader) execution_context[8]).setMediaTypeStrings(Collections.singletonList("application/json"));
        beanFactory3 = (BeanFactory) context0.getValue("proxykey141");
        ((ResourceReader) execution_context[8]).setFactory(beanFactory3);
        ((ResourceReader) execution_context[8]).setBuiltin(true);
        ((ResourceReader) execution_context[8]).setPriority(5000);
        execution_context[9] = (ResourceReader) execution_context[8];
        serialisers = context0.getValue("proxykey133");
        serialisers1 = (Serialisers) serialisers;
        ResourceReader resourceReader1 = (ResourceReader) execution_context[9];
        ((ResteasyReactiveCommonRecorder) execution_context[0]).registerReader(serialisers1, "java.lang.Object", resourceReader1);
        beanContainer = context0.getValue("proxykey122");
        // Second reader: its factory is stored under proxykey142 and the reader is registered for
        // io.vertx.core.json.JsonArray.
        BeanFactory beanFactory4 = ((ResteasyReactiveCommonRecorder) execution_context[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonArrayBasicMessageBodyReader", (BeanContainer) beanContainer);
        context0.putValue("proxykey142", beanFactory4);
        execution_context[10] = new ResourceReader();
        ((ResourceReader) execution_context[10]).setMediaTypeStrings(Collections.singletonList("application/json"));
        beanFactory4 = (BeanFactory) context0.getValue("proxykey142");
        ((ResourceReader) execution_context[10]).setFactory(beanFactory4);
        ((ResourceReader) execution_context[10]).setBuiltin(true);
        ((ResourceReader) execution_context[10]).setPriority(5000);
        execution_context[11] = (ResourceReader) execution_context[10];
        serialisers = context0.getValue("proxykey133");
        serialisers1 = (Serialisers) serialisers;
        resourceReader1 = (ResourceReader) execution_context[11];
        ((ResteasyReactiveCommonRecorder) execution_context[0]).registerReader(serialisers1, "io.vertx.core.json.JsonArray", resourceReader1);
        beanContainer = context0.getValue("proxykey122");
        // Third reader: its factory is stored under proxykey143 and the reader is registered for
        // io.vertx.core.json.JsonObject.
        BeanFactory beanFactory5 = ((ResteasyReactiveCommonRecorder) execution_context[0]).factory("io.quarkus.resteasy.reactive.jackson.runtime.serialisers.vertx.VertxJsonObjectBasicMessageBodyReader", (BeanContainer) beanContainer);
        context0.putValue("proxykey143", beanFactory5);
        execution_context[12] = new ResourceReader();
        ((ResourceReader) execution_context[12]).setMediaTypeStrings(Collections.singletonList("application/json"));
        beanFactory5 = (BeanFactory) context0.getValue("proxykey143");
        ((ResourceReader) execution_context[12]).setFactory(beanFactory5);
        ((ResourceReader) execution_context[12]).setBuiltin(true);
        ((ResourceReader) execution_context[12]).setPriority(5000);
        execution_context[13] = (ResourceReader) execution_context[12];
        serialisers = context0.getValue("proxykey133");
        serialisers1 = (Serialisers) serialisers;
        resourceReader1 = (ResourceReader) execution_context[13];
        ((ResteasyReactiveCommonRecorder) execution_context[0]).registerReader(serialisers1, "io.vertx.core.json.JsonObject", resourceReader1);
        // setupClientProxies receives a new empty HashMap and the immutable empty map from
        // Collections.emptyMap, so no proxy entries are supplied by this task.
        execution_context[14] = new HashMap();
        execution_context[15] = (HashMap) execution_context[14];
        Map emptyMap = Collections.emptyMap();
        ((JaxrsClientReactiveRecorder) execution_context[0]).setupClientProxies((HashMap) execution_context[15], emptyMap);
    }
}
