/*
 * Entry point: sets the JBoss log manager before any logging happens, then starts Quarkus with the
 * command-line arguments.
 */
package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;

public class GeneratedMain {

    static {
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
    }

    public static void main(String[] args) {
        Quarkus.run(args);
    }
}
