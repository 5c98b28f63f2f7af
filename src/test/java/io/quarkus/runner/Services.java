package io.quarkus.runner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

/**
 * Starts what the tests need: the stand-ins of stubs/ in a JVM of their own, and the service through ApplicationImpl,
 * configured by system properties (each test class runs in a JVM of its own).
 */
final class Services {

    static final int HTTP_PORT = freePort();
    static final HttpClient CLIENT = HttpClient.newHttpClient();

    private Services() {
    }

    /**
     * Binding to port 0 lets the OS pick an unused port, and closing the socket on return frees it
     * again for the service.
     */
    static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the stand-ins on the given ports ("off" for none) and waits until each listens. */
    static Process standIns(String mongoPort, String kafkaPort) throws IOException {
        Process process = new ProcessBuilder("java", "-jar", "stubs/target/stand-ins.jar", "--mongo-port", mongoPort,
                "--kafka-port", kafkaPort).redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
        // One announcement is expected per server not set to "off": both ports given means 2, both
        // off means 0 and the loop is skipped.
        int waiting = (mongoPort.equals("off") ? 0 : 1) + (kafkaPort.equals("off") ? 0 : 1);
        while (waiting > 0) {
            String line = output.readLine();
            // null means the child's output ended, so it exited before announcing.
            if (line == null) {
                throw new IllegalStateException("The stand-ins stopped before they listened");
            }
            // Both servers print a line containing this marker once they listen.
            waiting -= line.contains("stand-in listening") ? 1 : 0;
        }
        // Keeps reading and discarding output so the child does not block on a full pipe.
        new Thread(() -> output.lines().forEach(line -> {
        })).start();
        return process;
    }

    static ApplicationImpl start(Map<String, String> properties) {
        System.setProperty("quarkus.http.port", String.valueOf(HTTP_PORT));
        // Applied after the port, so a quarkus.http.port in properties overrides HTTP_PORT.
        properties.forEach(System::setProperty);
        ApplicationImpl application = new ApplicationImpl();
        application.start(new String[0]);
        return application;
    }

    static HttpResponse<String> get(String path, String... headers) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).headers(headers(headers)).GET());
    }

    static HttpResponse<String> post(String path, String body, String... headers) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).headers(headers(headers)).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    static URI uri(String path) {
        return URI.create("http://localhost:" + HTTP_PORT + path);
    }

    private static String[] headers(String... headers) {
        // Header arguments alternate name and value; the default pair keeps the builder's headers
        // call from getting an empty list.
        return headers.length == 0 ? new String[] { "Accept", "*/*" } : headers;
    }

    private static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        // Reads the whole response body as a String before returning.
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }
}
