/*
 * Configures Vert.x through a VertxRecorder. It passes the supplier under "proxykey47", two empty
 * maps, the NORMAL launch mode and the shutdown context, then stores the result of forceStart
 * under "proxykey95".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxProcessor.build");
		deploy_0(context, new Object[6]);
	}

	public void deploy_0(StartupContext context, Object o[]) {
		// Unlike the HTTP tasks, this recorder is built with no configuration arguments.
		o[0] = new VertxRecorder ();
		// Two separate empty HashMaps become the second and fifth arguments of configureVertx, and
		// o[3] and o[5] only alias o[2] and o[4].
		o[2] = new HashMap();
		o[3] = ((HashMap)o[2]);
		o[4] = new HashMap();
		o[5] = ((HashMap)o[4]);
		((VertxRecorder)o[0]).configureVertx((Supplier)context.getValue("proxykey47"), (Map)o[3], LaunchMode.valueOf("NORMAL"), (ShutdownContext)context.getValue("io.quarkus.runtime.ShutdownContext"), (Map)o[5]);
		context.putValue("proxykey95",((VertxRecorder)o[0]).forceStart((Supplier)context.getValue("proxykey47")));
	}

}
