/*
 * Runtime step that builds a CORS recorder over the HTTP runtime configuration and stores the
 * handler it returns in the startup context under proxykey35; the configuration goes into slot 2
 * before the recorder that needs it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.cors");
		deploy_0(context, new Object[3]);
	}

	public void deploy_0(StartupContext context, Object o[]) {
		o[2] = Config.HttpConfiguration_2;
		o[0] = new CORSRecorder((HttpConfiguration)o[2]);
		context.putValue("proxykey35",((CORSRecorder)o[0]).corsHandler());
	}

}
