/*
 * Startup task that initializes runtime logging. It reads the console configuration and both log
 * configuration roots from the static fields of Config, the same fields that
 * Default_ComponentsProvider exposes as beans. It then builds a LoggingSetupRecorder around the
 * console configuration and calls initializeLogging with the two log configurations, a false flag,
 * empty Optional runtime values, a new handler list, two more empty lists and the NORMAL launch
 * mode.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.console.ConsoleRuntimeConfig;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogConfig;
import io.quarkus.runtime.logging.LoggingSetupRecorder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class LoggingResourceProcessor$setupLoggingRuntimeInit1298511324 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        deploy_0(context, new Object[5]);
    }

    public void deploy_0(StartupContext context, Object[] stepResults) {
        stepResults[2] = Config.ConsoleRuntimeConfig;
        stepResults[3] = Config.LogConfig;
        stepResults[4] = Config.LogBuildTimeConfig;
        // The recorder receives the console configuration wrapped in a RuntimeValue when it is
        // built; it receives the log configurations only in the call below.
        stepResults[0] = new LoggingSetupRecorder(new RuntimeValue<ConsoleRuntimeConfig>((ConsoleRuntimeConfig) stepResults[2]));
        List handlers = new ArrayList();
        ((LoggingSetupRecorder) stepResults[0]).initializeLogging((LogConfig) stepResults[3], (LogBuildTimeConfig) stepResults[4], false,
                new RuntimeValue(Optional.empty()), handlers, new ArrayList(), new ArrayList(), new RuntimeValue(Optional.empty()),
                LaunchMode.valueOf("NORMAL"));
    }
}
