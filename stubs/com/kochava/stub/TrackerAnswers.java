// The tracker's section of the tracking stand-in server: answers the init (POST /tracker/init)
// with URLs on this server for every payload type and plain feature and privacy settings, which
// a test's own call may change through initReply(); answers the other payloads at /tracker/<action>,
// the attribution from the install this server received for the device, and a smartlink with the
// "target" parameter of its URL. All requests are kept by the server itself.
package com.kochava.stub;

import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TrackerAnswers {

    private static final String[] ACTIONS = {"init", "install", "update", "identityLink", "event", "session_begin",
            "session_end", "push_token_add", "push_token_remove", "get_attribution", "smartlink"};

    private final TrackingServer server;
    private final JSONObject initReply;
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private volatile long smartlinkDelayMillis = 0L;
    private int inits = 0;

    private TrackerAnswers(TrackingServer server) throws JSONException {
        this.server = server;
        JSONObject urls = new JSONObject();
        for (String action : ACTIONS) {
            urls.put(action, server.url("/tracker/" + action));
            server.setAnswer("/tracker/" + action, request -> answer(action, request));
        }
        // Error reports go to core's own answer.
        urls.put("internal_logging", server.url("/track/json"));
        JSONArray profiles = new JSONArray()
                .put(new JSONObject().put("name", "_gdpr").put("sleep", true))
                .put(new JSONObject().put("name", "_alat").put("deny_datapoints", new JSONArray().put("adid")))
                .put(new JSONObject().put("name", "_dlat").put("deny_datapoints", new JSONArray().put("adid")));
        initReply = new JSONObject()
                .put("config", new JSONObject().put("refresh_minimum", 60))
                .put("networking", new JSONObject().put("urls", urls).put("retry_waterfall", new JSONArray().put(1).put(2).put(5)))
                .put("privacy", new JSONObject().put("deny_datapoints", new JSONArray()).put("deny_event_names", new JSONArray())
                        .put("allow_custom_ids", new JSONArray()).put("deny_identity_links", new JSONArray())
                        .put("gdpr", new JSONObject().put("applies", false).put("required", false)).put("profiles", profiles))
                .put("sessions", new JSONObject().put("enabled", true))
                .put("push", new JSONObject().put("enabled", true))
                .put("install", new JSONObject().put("updates_enabled", true))
                .put("internal_logging", new JSONObject().put("enabled", true))
                .put("attribution", new JSONObject().put("enabled", true));
    }

    /** Adds the tracker's answers to the server. */
    public static TrackerAnswers addTo(TrackingServer server) {
        try {
            return new TrackerAnswers(server);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The init reply settings; a test may change them before the init is sent. */
    public JSONObject initReply() { return initReply; }

    /** Refuses the next count payloads of the action. */
    public void failNext(String action, int count) { failures.put(action, count); }

    /** Delays each smartlink answer. */
    public void setSmartlinkDelayMillis(long millis) { smartlinkDelayMillis = millis; }

    private String answer(String action, TrackingServer.Received request) {
        JSONObject body = TrackingServer.json(request);
        if (!action.equals(body.optString("action")) || body.optString("kochava_device_id").isEmpty()) {
            throw new TrackingServer.Refused("action " + action + " and kochava_device_id are required");
        }
        if (failures.merge(action, -1, Integer::sum) >= 0) {
            throw new TrackingServer.Refused("refused as set by failNext");
        }
        try {
            switch (action) {
                case "init":
                    synchronized (this) {
                        return new JSONObject(initReply.toString()).put("config",
                                new JSONObject(initReply.getJSONObject("config").toString()).put("init_token", "token-" + (++inits))).toString();
                    }
                case "get_attribution":
                    return new JSONObject().put("data", attribution(body.optString("kochava_device_id"))).toString();
                case "smartlink":
                    Thread.sleep(smartlinkDelayMillis);
                    String url = body.optJSONObject("data") == null ? "" : body.getJSONObject("data").optString("url");
                    String target = Uri.parse(url).getQueryParameter("target");
                    return new JSONObject().put("destination", target == null ? "" : target).toString();
                default:
                    return "{\"success\":true}";
            }
        } catch (JSONException | InterruptedException e) {
            throw new TrackingServer.Refused(e.getMessage());
        }
    }

    /** The device's install as received: attributed to the utm_source of its install referrer, else organic. */
    private JSONObject attribution(String deviceId) throws JSONException {
        for (TrackingServer.Received request : server.getReceived()) {
            if (!request.path.equals("/tracker/install")) {
                continue;
            }
            JSONObject install = new JSONObject(request.body);
            if (deviceId.equals(install.optString("kochava_device_id"))) {
                JSONObject referrer = install.getJSONObject("data").optJSONObject("install_referrer");
                String text = referrer == null ? "" : referrer.optJSONObject("install_referrer").optString("referrer");
                String source = Uri.parse("?" + text).getQueryParameter("utm_source");
                return new JSONObject().put("attribution", source == null ? "organic" : source);
            }
        }
        return new JSONObject();
    }
}
