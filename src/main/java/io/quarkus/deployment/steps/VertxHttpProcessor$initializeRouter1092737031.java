/*
 * Creates a second router and registers the health and metrics endpoints on it, plus two routes on
 * the main router. Each endpoint is a BasicRoute with a fixed path, passed to addRoute as the
 * route Function together with its handler and a handler type. Each of the six health paths gets a
 * new handler instance and the BLOCKING type. The two metrics paths take their handlers from the
 * context and are also BLOCKING. The two main-router routes read both the route function and the
 * handler from the context and use NORMAL.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Function;
import java.util.function.Supplier;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
		deploy_0(context, new Object[32]);
	}

	public void deploy_0(StartupContext context, Object o[]) {
		o[30] = Config.HttpBuildTimeConfig;
		o[31] = Config.HttpConfiguration_2;
		RuntimeValue<HttpConfiguration> configValue = new RuntimeValue<HttpConfiguration>((HttpConfiguration)o[31]);
		o[0] = new VertxHttpRecorder ((HttpBuildTimeConfig)o[30], (RuntimeValue<HttpConfiguration>)configValue);
		// The new router is stored under "proxykey132" before any route is added, because every
		// addRoute call below on that router reads it back by that key. finalizeRouter later reads
		// the same key.
		context.putValue("proxykey132",((VertxHttpRecorder)o[0]).initializeRouter((Supplier)context.getValue("proxykey47")));
		// The same pattern repeats for each health path: o[n] is the route, o[n+1] aliases it,
		// o[n+2] is the handler and o[n+3] aliases that. So "/health" uses slots 2 to 5 and
		// "/health/started" uses slots 22 to 25.
		o[2] = new BasicRoute ();
		((BasicRoute)o[2]).setPath("/health");
		o[3] = ((BasicRoute)o[2]);
		o[4] = new SmallRyeHealthHandler();
		o[5] = ((SmallRyeHealthHandler)o[4]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[3], (Handler)o[5], HandlerType.valueOf("BLOCKING"));
		o[6] = new BasicRoute ();
		((BasicRoute)o[6]).setPath("/health/live");
		o[7] = ((BasicRoute)o[6]);
		o[8] = new SmallRyeLivenessHandler();
		o[9] = ((SmallRyeLivenessHandler)o[8]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[7], (Handler)o[9], HandlerType.valueOf("BLOCKING"));
		o[10] = new BasicRoute ();
		((BasicRoute)o[10]).setPath("/health/ready");
		o[11] = ((BasicRoute)o[10]);
		o[12] = new SmallRyeReadinessHandler();
		o[13] = ((SmallRyeReadinessHandler)o[12]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[11], (Handler)o[13], HandlerType.valueOf("BLOCKING"));
		o[14] = new BasicRoute ();
		((BasicRoute)o[14]).setPath("/health/group");
		o[15] = ((BasicRoute)o[14]);
		o[16] = new SmallRyeHealthGroupHandler();
		o[17] = ((SmallRyeHealthGroupHandler)o[16]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[15], (Handler)o[17], HandlerType.valueOf("BLOCKING"));
		o[18] = new BasicRoute ();
		((BasicRoute)o[18]).setPath("/health/well");
		o[19] = ((BasicRoute)o[18]);
		o[20] = new SmallRyeWellnessHandler();
		o[21] = ((SmallRyeWellnessHandler)o[20]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[19], (Handler)o[21], HandlerType.valueOf("BLOCKING"));
		o[22] = new BasicRoute ();
		((BasicRoute)o[22]).setPath("/health/started");
		o[23] = ((BasicRoute)o[22]);
		o[24] = new SmallRyeStartupHandler();
		o[25] = ((SmallRyeStartupHandler)o[24]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[23], (Handler)o[25], HandlerType.valueOf("BLOCKING"));
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey65"), (Function)context.getValue("proxykey116"), (Handler)context.getValue("proxykey114"), HandlerType.valueOf("NORMAL"));
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey65"), (Function)context.getValue("proxykey118"), (Handler)context.getValue("proxykey117"), HandlerType.valueOf("NORMAL"));
		o[26] = new BasicRoute ();
		((BasicRoute)o[26]).setPath("/metrics/*");
		o[27] = ((BasicRoute)o[26]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[27], (Handler)context.getValue("proxykey128"), HandlerType.valueOf("BLOCKING"));
		o[28] = new BasicRoute ();
		((BasicRoute)o[28]).setPath("/metrics");
		o[29] = ((BasicRoute)o[28]);
		((VertxHttpRecorder)o[0]).addRoute((RuntimeValue)context.getValue("proxykey132"), (Function)o[29], (Handler)context.getValue("proxykey129"), HandlerType.valueOf("BLOCKING"));
	}

}
