/*
 * Tests TrackerController's jobs against a local TrackingServer answered by TrackerAnswers. Each
 * test changes the init reply or the InstanceState before start, so the first init carries the
 * change. start builds a controller on the shared task manager and state. await polls with a 10 s
 * deadline and fails the test with everything received. sent maps an action to /tracker/<action>,
 * except "error", which maps to /track/json. Several tests start a second controller on the same
 * app to check what carries over: device id, install and identity links.
 */
package com.kochava.tracker.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.net.Uri;

import com.android.installreferrer.api.InstallReferrerClient;
import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.manager.internal.TaskManager;
import com.kochava.stub.TrackerAnswers;
import com.kochava.stub.TrackingServer;
import com.kochava.tracker.deeplinks.DeeplinkProcessedListener;
import com.kochava.tracker.events.EventImpl;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.privacy.internal.ConsentState;
import com.kochava.tracker.privacy.internal.PrivacyProfile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** One test per tracker job through TrackerController against the stand-in server, then their branches. */
@RunWith(RobolectricTestRunner.class)
public class TrackerControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaskManager taskManager = TaskManager.build();
    /**
     * Shared by the controller start builds; a test that needs fresh state makes its own
     * InstanceState on the same task manager.
     */
    private final InstanceState state = new InstanceState(taskManager);
    private TrackingServer server;
    private TrackerAnswers answers;

    @Before
    public void setUp() throws Exception {
        server = new TrackingServer();
        answers = TrackerAnswers.addTo(server);
        PayloadType.Init.setOverrideUrl(Uri.parse(server.url("/tracker/init")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The cast exposes heartbeatJob, installJob and dataStore, which the TrackerListener returned
     * by create does not show.
     */
    private TrackerController start(final InstanceState instanceState) {
        final long now = System.currentTimeMillis();
        final TrackerController tracker = (TrackerController) TrackerController.create(ControllerConfigImpl.create(
                now, now, app, "build-1", null, "1.0.0", taskManager, "2.3.4", null, "instance-1", true, "android", instanceState, null));
        tracker.start();
        return tracker;
    }

    /**
     * Tests read the init and install right after this returns, so by the time the heartbeat job
     * completes both have gone out.
     */
    private TrackerController startInstalled() {
        final TrackerController tracker = start(state);
        await(() -> tracker.heartbeatJob.isCompleted());
        return tracker;
    }

    private List<JSONObject> sent(final String action) {
        final List<JSONObject> bodies = new ArrayList<>();
        for (final TrackingServer.Received r : server.getReceived()) {
            // Error reports post to a different path from every other action, so "error" is
            // special-cased.
            if (r.path.equals("/tracker/" + action) || (action.equals("error") && r.path.equals("/track/json"))) {
                bodies.add(TrackingServer.json(r));
            }
        }
        return bodies;
    }

    private void await(final BooleanSupplier condition) {
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The assert fails only once the 10 s deadline has passed, and its message lists every
            // request received.
            assertTrue("timed out, received " + server.getReceived(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            pause(20);
        }
    }

    /**
     * Wraps InterruptedException so that await and tests can sleep without declaring it.
     */
    private static void pause(final long millis) {
        try {
            Thread.sleep(millis);
        } catch (final InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void startSendsInitThenInstallOnce() throws Exception {
        startInstalled();
        final JSONObject init = sent("init").get(0);
        assertEquals("1.0.0", init.getString("sdk_version"));
        assertEquals("18", init.getString("sdk_protocol"));
        assertEquals("instance-1", init.getString("nt_id"));
        assertEquals("android", init.getJSONObject("data").getString("platform"));
        assertEquals("2.3.4", init.getJSONObject("data").getString("app_version"));
        // The install must carry the same device id the init reported, and the init_token from the
        // init reply.
        final String deviceId = init.getString("kochava_device_id");
        assertEquals(deviceId, sent("install").get(0).getString("kochava_device_id"));
        assertEquals("token-1", sent("install").get(0).getString("init_token"));

        // A second start on the same context keeps the device id and sends no second install.
        final TrackerController second = start(new InstanceState(taskManager));
        await(() -> second.installJob.isCompleted());
        assertEquals(deviceId, second.getDeviceId());
        assertEquals(1, sent("install").size());
    }

    @Test
    public void eventsAreSentWithNameAndDataUnlessDenied() throws Exception {
        // "denied" is on the init reply's event deny list, so only two of the three events post,
        // in send order.
        answers.initReply().getJSONObject("privacy").put("deny_event_names", new JSONArray().put("denied"));
        startInstalled();
        EventImpl.createNamed("denied").send();
        EventImpl.createNamed("purchase").setPrice(9.99).setCurrency("USD").send();
        EventImpl.createFrom(() -> "level_up").send();
        await(() -> sent("event").size() == 2);
        final JSONObject purchase = sent("event").get(0).getJSONObject("data");
        assertEquals("purchase", purchase.getString("event_name"));
        assertEquals(9.99, purchase.getJSONObject("event_data").getDouble("price"), 0.0);
        assertEquals("USD", purchase.getJSONObject("event_data").getString("currency"));
        assertEquals("level_up", sent("event").get(1).getJSONObject("data").getString("event_name"));
    }

    @Test
    public void identityLinksAreSentOnceEach() throws Exception {
        state.getIdentityLinks().put("user_id", JsonElement.fromString("u-1"));
        startInstalled();
        // user_id is set before start and email after, and each is posted in its own request.
        state.getIdentityLinks().put("email", JsonElement.fromString("e-1"));
        await(() -> sent("identityLink").size() == 2);
        assertEquals("u-1", sent("identityLink").get(0).getJSONObject("data").getJSONObject("identity_link").getString("user_id"));
        assertEquals("e-1", sent("identityLink").get(1).getJSONObject("data").getJSONObject("identity_link").getString("email"));

        // Starting again with the same link sends it no more.
        final InstanceState again = new InstanceState(taskManager);
        again.getIdentityLinks().put("user_id", JsonElement.fromString("u-1"));
        final TrackerController second = start(again);
        // After the heartbeat, a 300 ms pause gives a repeated link time to post; the count must
        // stay at two.
        await(() -> second.heartbeatJob.isCompleted());
        pause(300);
        assertEquals(2, sent("identityLink").size());
    }

    @Test
    public void attributionRequestGetsWhatTheServerAnswered() {
        InstallReferrerClient.setReferrer(app.getPackageName(), "utm_source=net_a&utm_medium=cpc", 1L);
        final TrackerController tracker = start(state);
        final AtomicReference<JsonObjectApi> attribution = new AtomicReference<>();
        tracker.onAttributionRequest(response -> attribution.set(response.toJson()));
        await(() -> attribution.get() != null);
        // The referrer's utm_source comes back as the attribution, and the request does not cause
        // a second install.
        assertEquals("net_a", attribution.get().getString("attribution", null));
        assertEquals(1, sent("install").size());
    }

    @Test
    public void denyListsAndPrivacyProfilesHoldBackDataPointsLinksAndCustomIds() throws Exception {
        // Deny lists drop the device data point and the email link. Only allowed_id passes among
        // the custom ids. The enabled "app" profile also holds back launch.
        final JSONObject privacy = answers.initReply().getJSONObject("privacy");
        privacy.put("deny_datapoints", new JSONArray().put("device"));
        privacy.put("deny_identity_links", new JSONArray().put("email"));
        privacy.put("allow_custom_ids", new JSONArray().put("allowed_id"));
        state.getCustomDeviceIdentifiers().put("allowed_id", JsonElement.fromString("a"));
        state.getCustomDeviceIdentifiers().put("other_id", JsonElement.fromString("o"));
        state.getIdentityLinks().put("email", JsonElement.fromString("e-1"));
        state.registerPrivacyProfile(PrivacyProfile.build("app", Arrays.asList("launch"), new ArrayList<>(), false));
        state.setPrivacyProfileEnabled("app", true);
        startInstalled();
        await(() -> sent("identityLink").size() == 1);
        final JSONObject install = sent("install").get(0).getJSONObject("data");
        assertFalse(install.has("device"));
        assertFalse(install.has("launch"));
        // app_version is not on any list, so it stays; this shows the install was not simply
        // emptied.
        assertTrue(install.has("app_version"));
        assertEquals("{\"allowed_id\":\"a\"}", install.getJSONObject("ids").getJSONObject("custom").toString());
        assertFalse(sent("identityLink").get(0).getJSONObject("data").getJSONObject("identity_link").has("email"));
    }

    @Test
    public void deeplinkAnswersTheDestinationOrEmptyWhenTimeRunsOut() {
        final TrackerController tracker = startInstalled();
        final AtomicReference<JsonObjectApi> deeplink = new AtomicReference<>();
        final DeeplinkProcessedListener listener = deeplink::set;
        // The destination is taken from the link's target query value.
        tracker.onDeeplink("https://l.example/a?target=app://shop", 5000, listener);
        await(() -> deeplink.get() != null);
        assertEquals("app://shop", deeplink.get().getString("destination", null));

        deeplink.set(null);
        // The server now answers after 2000 ms, well past the 200 ms given, so the listener gets
        // an empty destination.
        answers.setSmartlinkDelayMillis(2000);
        tracker.onDeeplink("https://l.example/a?target=app://late", 200, listener);
        await(() -> deeplink.get() != null);
        assertEquals("", deeplink.get().getString("destination", null));
    }

    @Test
    public void consentRequiredHoldsAllButInitUntilGranted() throws Exception {
        answers.initReply().getJSONObject("privacy").getJSONObject("gdpr").put("applies", true).put("required", true);
        final TrackerController tracker = start(state);
        await(() -> tracker.heartbeatJob.isCompleted());
        pause(300);
        // Heartbeat done plus 300 ms, and the init is still the only request while consent is
        // required.
        assertEquals(1, server.getReceived().size());

        state.setConsentState(ConsentState.GRANTED);
        await(() -> sent("install").size() == 1);
        // The install sent after the grant records consent as required, with a time set.
        final JSONObject consent = sent("install").get(0).getJSONObject("data").getJSONObject("consent");
        assertTrue(consent.getBoolean("required"));
        assertTrue(consent.getLong("time") > 0);
        assertEquals(ConsentState.GRANTED, tracker.dataStore.getStateStore().getConsentState());
    }

    @Test
    public void appLimitAdTrackingChangeSendsAnInstallUpdate() throws Exception {
        startInstalled();
        // Changing app limit ad tracking after the install posts an update with the new value.
        state.setAppLimitAdTracking(true);
        await(() -> sent("update").size() == 1);
        assertTrue(sent("update").get(0).getJSONObject("data").getBoolean("app_limit_tracking"));
    }

    @Test
    public void appLimitAdTrackingSetBeforeStartIsSentOnTheNextForeground() throws Exception {
        // Set before start, the value is not sent as an update then. A background then foreground
        // is what sends it.
        state.setAppLimitAdTracking(true);
        startInstalled();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> sent("update").size() == 1);
        assertTrue(sent("update").get(0).getJSONObject("data").getBoolean("app_limit_tracking"));
    }

    @Test
    public void linkDataAndRemoteConfigJoinThenDisableStopsSending() {
        final TrackerController tracker = startInstalled();
        // Two single-key objects, a then b, end with two keys in both link data and remote config,
        // so each call adds to what is there.
        for (final String key : new String[] {"a", "b"}) {
            final JsonObjectApi pair = JsonObject.build();
            pair.setString(key, "1");
            tracker.setLinkData(pair);
            tracker.setRemoteConfig(pair);
        }
        assertEquals(2, tracker.dataStore.getDeviceState().getLinkData().length());
        assertEquals(2, tracker.dataStore.getAttribution().getRemoteConfig().length());

        // After disabling, neither a new event nor an app limit ad tracking change posts anything
        // within 500 ms.
        tracker.setEnabled(false);
        final int before = server.getReceived().size();
        EventImpl.createNamed("after").send();
        state.setAppLimitAdTracking(true);
        pause(500);
        assertEquals(before, server.getReceived().size());
    }

    @Test
    public void uncaughtExceptionPostsAnErrorReportOnlyWhenAllowed() throws Exception {
        startInstalled();
        taskManager.runOnIoThread(() -> {
            throw new IllegalStateException("boom");
        });
        await(() -> sent("error").size() == 1);
        final String report = sent("error").get(0).getJSONObject("data").getString("message");
        // The error report's message holds the exception text and the sdk_version.
        assertTrue(report.contains("boom"));
        assertTrue(report.contains("\"sdk_version\":\"1.0.0\""));
    }

    @Test
    public void uncaughtExceptionWithInternalLoggingOffPostsNothing() throws Exception {
        // With internal logging turned off in the init reply, the same crash posts no error
        // report.
        answers.initReply().getJSONObject("internal_logging").put("enabled", false);
        startInstalled();
        taskManager.runOnIoThread(() -> {
            throw new IllegalStateException("boom");
        });
        pause(500);
        assertEquals(0, sent("error").size());
    }

    @Test
    public void backgroundFlushesQueuedPayloadsAndForegroundRechecksInit() throws Exception {
        // A one-step retry waterfall keeps the refused event queued. A refresh minimum of 1,
        // passed by the 1100 ms pause, lets the later foreground send a new init.
        answers.initReply().getJSONObject("networking").put("retry_waterfall", new JSONArray().put(600));
        answers.initReply().getJSONObject("config").put("refresh_minimum", 1);
        Robolectric.buildActivity(Activity.class).setup();
        final TrackerController tracker = startInstalled();
        answers.failNext("event", 3);
        EventImpl.createNamed("queued").send();
        await(() -> sent("event").size() == 3);
        pause(300);
        // Three refused tries, and the event is still in the events queue.
        assertEquals(1, tracker.dataStore.getEventsQueue().length());

        // Going to the background sends the queued event, which is the fourth try, and empties the
        // queue.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        await(() -> sent("event").size() == 4 && tracker.dataStore.getEventsQueue().length() == 0);

        final int inits = sent("init").size();
        pause(1100);
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> sent("init").size() == inits + 1);
        // After the re-sent init, the stored init response still holds an init token.
        assertFalse(tracker.dataStore.getInitState().getResponse().getConfig().getInitToken().isEmpty());
    }
}
