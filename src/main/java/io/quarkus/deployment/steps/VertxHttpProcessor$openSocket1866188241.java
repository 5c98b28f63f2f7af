/*
 * Starts the HTTP server through a VertxHttpRecorder. It passes the supplier under "proxykey47",
 * the shutdown context, the NORMAL launch mode, the supplier under "proxykey26", a one-element
 * list holding "graphql-ws", and fixed boolean flags. Any Throwable from this work is caught and
 * passed to sneakyThrow0 unchanged, so checked exceptions can leave deploy_0 without a throws
 * clause.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
		deploy_0(context, new Object[6]);
	}

	public void deploy_0(StartupContext context, Object o[]) {
		try {
			o[4] = Config.HttpBuildTimeConfig;
			o[5] = Config.HttpConfiguration_2;
			RuntimeValue<HttpConfiguration> configValue = new RuntimeValue<HttpConfiguration>((HttpConfiguration)o[5]);
			o[0] = new VertxHttpRecorder ((HttpBuildTimeConfig)o[4], (RuntimeValue<HttpConfiguration>)configValue);
			o[2] = new ArrayList<String>(1);
			((List<String>)o[2]).add("graphql-ws");
			o[3] = ((List<String>)o[2]);
			((VertxHttpRecorder)o[0]).startServer((Supplier)context.getValue("proxykey47"), (ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"), LaunchMode.valueOf("NORMAL"), false, true, (Supplier)context.getValue("proxykey26"), ((List<String>)o[3]), false);
		} catch (Throwable e) {
			sneakyThrow0(e);
		}
	}

	// Rethrows checked exceptions without declaring them
	private static <T extends Throwable> void sneakyThrow0(Throwable t) throws T {
		// The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
		// it is, not wrapped.
		throw (T) t;
	}
}
