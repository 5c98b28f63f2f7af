/*
 * Builds a VertxHttpRecorder from the HTTP build-time and runtime configuration and stores the
 * body handler it creates in the startup context under "proxykey67", where later startup tasks can
 * read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

public class VertxHttpProcessor$bodyHandler1176441513 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.bodyHandler");
		deploy_0(context, new Object[4]);
	}

	public void deploy_0(StartupContext context, Object o[]) {
		o[2] = Config.HttpBuildTimeConfig;
		o[3] = Config.HttpConfiguration_2;
		// The recorder takes its runtime configuration as a RuntimeValue, so the plain config
		// object is wrapped first.
		RuntimeValue<HttpConfiguration> configValue = new RuntimeValue<HttpConfiguration>((HttpConfiguration)o[3]);
		o[0] = new VertxHttpRecorder ((HttpBuildTimeConfig)o[2], (RuntimeValue<HttpConfiguration>)configValue);
		context.putValue("proxykey67",((VertxHttpRecorder)o[0]).createBodyHandler());
	}

}
