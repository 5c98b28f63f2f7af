/*
 * Completes HTTP routing at startup. It builds a VertxHttpRecorder, creates and stores a graceful
 * shutdown handler, and mounts one router onto another under "/q/". It then hands finalizeRouter
 * the routers, filters, configuration and executor collected from the startup context. It reads
 * "proxykey65", "proxykey68" and "proxykey132", which the preinitializeRouter and initializeRouter
 * tasks store, so it depends on both of them running first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {
	@Override
	public void deploy(StartupContext context) {
		context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
		deploy_0(context, new Object[15]);
	}

	public void deploy_0(StartupContext context, Object o[]) {
		o[13] = Config.HttpBuildTimeConfig;
		o[14] = Config.HttpConfiguration_2;
		RuntimeValue<HttpConfiguration> configValue = new RuntimeValue<HttpConfiguration>((HttpConfiguration)o[14]);
		o[0] = new VertxHttpRecorder ((HttpBuildTimeConfig)o[13], (RuntimeValue<HttpConfiguration>)configValue);
		// The handler is stored before finalizeRouter is called because the same object is read
		// back from "proxykey135" a few lines below and passed as the graceful shutdown filter.
		context.putValue("proxykey135",((VertxHttpRecorder)o[0]).createGracefulShutdownHandler());
		((VertxHttpRecorder)o[0]).mountFrameworkRouter((RuntimeValue)context.getValue("proxykey65"), (RuntimeValue)context.getValue("proxykey132"), "/q/");
		// Three SimpleFilters are built, each pairing a handler read from the context with a
		// priority, and added to the list in the order 300, 200, 100. Slots 3, 5 and 7 only alias
		// slots 2, 4 and 6, and o[9] aliases the list in o[8].
		o[8] = new ArrayList<Filters.SimpleFilter>(3);
		o[2] = new Filters.SimpleFilter ();
		((Filters.SimpleFilter)o[2]).setHandler((Handler)context.getValue("proxykey35"));
		((Filters.SimpleFilter)o[2]).setPriority(300);
		o[3] = ((Filters.SimpleFilter)o[2]);
		o[4] = new Filters.SimpleFilter ();
		((Filters.SimpleFilter)o[4]).setHandler((Handler)context.getValue("proxykey49"));
		((Filters.SimpleFilter)o[4]).setPriority(200);
		o[5] = ((Filters.SimpleFilter)o[4]);
		o[6] = new Filters.SimpleFilter ();
		((Filters.SimpleFilter)o[6]).setHandler((Handler)context.getValue("proxykey55"));
		((Filters.SimpleFilter)o[6]).setPriority(100);
		o[7] = ((Filters.SimpleFilter)o[6]);
		((List<Filters.SimpleFilter>)o[8]).add((Filters.SimpleFilter)o[3]);
		((List<Filters.SimpleFilter>)o[8]).add((Filters.SimpleFilter)o[5]);
		((List<Filters.SimpleFilter>)o[8]).add((Filters.SimpleFilter)o[7]);
		o[9] = ((List<Filters.SimpleFilter>)o[8]);
		o[10] = Config.LiveReloadConfig_2;
		// An empty Optional is passed where finalizeRouter takes its Optional argument.
		o[11] = Optional.empty();
		o[12] = Config.ShutdownConfig;
		BeanContainer beanContainer = (BeanContainer) context.getValue("proxykey122");
		Consumer routeConsumer = (Consumer) context.getValue("proxykey125");
		List filters = (List) o[9];
		Supplier vertx = (Supplier) context.getValue("proxykey47");
		LiveReloadConfig liveReloadConfig = ((LiveReloadConfig)o[10]);
		Optional optional = ((Optional)o[11]);
		RuntimeValue router = (RuntimeValue) context.getValue("proxykey65");
		RuntimeValue mutinyRouter = (RuntimeValue) context.getValue("proxykey68");
		// The launch mode, the root path "/" and the trailing flag and null arguments are fixed
		// values here rather than values read from the context.
		LaunchMode launchMode = LaunchMode.valueOf("NORMAL");
		GracefulShutdownFilter gracefulShutdownFilter = (GracefulShutdownFilter) context.getValue("proxykey135");
		ShutdownConfig shutdownConfig = ((ShutdownConfig)o[12]);
		Executor executor = (Executor) context.getValue("proxykey43");
		((VertxHttpRecorder)o[0]).finalizeRouter(beanContainer, routeConsumer, filters, vertx, liveReloadConfig, optional, router, mutinyRouter, "/", launchMode, false, null, gracefulShutdownFilter, shutdownConfig, executor);
	}

}
