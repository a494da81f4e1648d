// Stand-in for the tracking and entitlements server: a JDK HttpServer on 127.0.0.1 (port 0). It keeps
// every request it received (method, path, headers, body) so an example can print it, and answers
// each path with the answer set for it; a path without one gets the default answer, which accepts a
// JSON object body and refuses anything else. Core's error report (POST /track/json) has its answer
// below; entitlements and tracker add theirs with setAnswer or a section of their own. Entitlements'
// section answers the config request (Endpoint.Config is pointed at url(ENTITLEMENTS_CONFIG)) with a
// config enabling reports at this server, and takes each report that carries the config's token.
package com.kochava.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class TrackingServer {

    /** One request as it came in. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Received(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** The first value of a header, any case, or null. */
        public String header(String name) {
            List<String> values = headers.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    /** Thrown by an answer to refuse a request with 400 and the message. */
    public static final class Refused extends RuntimeException {
        public Refused(String message) { super(message); }
    }

    private final HttpServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Function<Received, String>> answers = new ConcurrentHashMap<>();

    public TrackingServer() throws IOException {
        // Core: the error report ErrorReportTask posts.
        answers.put("/track/json", TrackingServer::answerTrack);
        // Entitlements: the config request and the reports it points at.
        answers.put(ENTITLEMENTS_CONFIG, this::answerEntitlementsConfig);
        answers.put(ENTITLEMENTS_REPORT, this::answerEntitlementsReport);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The full URL of a path on this server, such as url("/track/json"). */
    public String url(String path) { return "http://127.0.0.1:" + server.getAddress().getPort() + path; }

    /** Sets the answer for a path: a function from the request to the JSON text sent back. */
    public void setAnswer(String path, Function<Received, String> answer) { answers.put(path, answer); }

    /** A copy of every request received so far, oldest first. */
    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(exchange.getRequestHeaders());
        Received request = new Received(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), headers, body);
        received.add(request);

        int status = 200;
        String answer;
        try {
            answer = answers.getOrDefault(request.path, TrackingServer::answerDefault).apply(request);
        } catch (Refused e) {
            status = 400;
            answer = "{\"error\":" + JSONObject.quote(e.getMessage()) + "}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The body as a JSON object, or Refused. */
    public static JSONObject json(Received request) {
        try {
            return new JSONObject(request.body);
        } catch (JSONException e) {
            throw new Refused("body is not a JSON object");
        }
    }

    private static String answerDefault(Received request) {
        json(request);
        return "{\"success\":true}";
    }

    /** Tracking posts: a JSON object naming its action and app id; the answer names the action taken. */
    private static String answerTrack(Received request) {
        JSONObject body = json(request);
        String action = body.optString("action", "");
        if (action.isEmpty() || body.optString("kochava_app_id", "").isEmpty()) {
            throw new Refused("action and kochava_app_id are required");
        }
        return "{\"success\":true,\"action\":" + JSONObject.quote(action) + "}";
    }

    // ---- Entitlements ----

    public static final String ENTITLEMENTS_CONFIG = "/entitlements/config";
    public static final String ENTITLEMENTS_REPORT = "/entitlements/report";
    /** The token the config hands out; each report must carry it as its Token header. */
    public static final String ENTITLEMENTS_TOKEN = "stand-in-token";

    private volatile boolean entitlementsReporting = true;
    private volatile boolean entitlementsReportFailing = false;

    /** Whether the config answered from now on enables reporting. */
    public void setEntitlementsReporting(boolean enabled) { entitlementsReporting = enabled; }

    /** Whether the report endpoint refuses every report from now on. */
    public void setEntitlementsReportFailing(boolean failing) { entitlementsReportFailing = failing; }

    private String answerEntitlementsConfig(Received request) {
        if (json(request).optString("app_id", "").isEmpty()) {
            throw new Refused("app_id is required");
        }
        return "{\"report\":{\"enabled\":" + entitlementsReporting + ",\"url\":" + JSONObject.quote(url(ENTITLEMENTS_REPORT))
                + "},\"token\":" + JSONObject.quote(ENTITLEMENTS_TOKEN) + "}";
    }

    private String answerEntitlementsReport(Received request) {
        if (entitlementsReportFailing) {
            throw new Refused("report endpoint is failing");
        }
        if (!ENTITLEMENTS_TOKEN.equals(request.header("Token"))) {
            throw new Refused("Token header is missing or wrong");
        }
        JSONObject receipt = json(request).optJSONObject("receipt");
        if (receipt == null || receipt.optString("data", "").isEmpty() || receipt.optString("signature", "").isEmpty()) {
            throw new Refused("receipt with data and signature is required");
        }
        return "{\"success\":true}";
    }
}
