/*
 * Walks the tracker through a whole app session against a local TrackingServer whose replies come
 * from TrackerAnswers. Reply tweaks are made before start so that the first init reply carries
 * them. Each stage triggers something, then await idles the main looper until the expected path
 * shows up or 15 s pass. await never fails, so a stalled stage just moves on. Stage order matters:
 * consent releases the held install and identity link, and an activity is set up so that the trim
 * call later moves the app out of the foreground.
 */
package com.kochava.tracker;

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
import com.kochava.tracker.controller.ControllerConfigImpl;
import com.kochava.tracker.controller.InstanceState;
import com.kochava.tracker.controller.TrackerController;
import com.kochava.tracker.controller.TrackerListener;
import com.kochava.tracker.events.EventImpl;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.privacy.internal.ConsentState;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * The tracker as an app starts it, against the tracking stand-in server: start with an identity
 * link, events, attribution, a deeplink, consent, app limit ad tracking, an error report, background
 * and foreground, link data, then disable.
 * Prints what the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerExample {

    private final TrackingServer server = new TrackingServer();
    private final TrackerAnswers answers = TrackerAnswers.addTo(server);

    /**
     * The constructor exists only to declare throws Exception, which the field initializers above
     * need.
     */
    public TrackerExample() throws Exception {
    }

    private boolean received(final String path) {
        return count(path) > 0;
    }

    /**
     * Matches the exact path and rescans everything received on each call.
     */
    private long count(final String path) {
        return server.getReceived().stream().filter(r -> r.path.equals(path)).count();
    }

    /**
     * The deadline is 15 s; on timeout it simply returns, and the caller carries on.
     */
    private static void await(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PayloadType.Init.setOverrideUrl(Uri.parse(server.url("/tracker/init")));
        // The referrer is registered before start; its utm_source is what the attribution reply
        // reports back, as TrackerControllerTest checks.
        InstallReferrerClient.setReferrer(app.getPackageName(), "utm_source=example_network&utm_medium=cpc", 1700000000L);
        // With GDPR applying and consent required, only the init goes out until consent is
        // granted.
        answers.initReply().getJSONObject("privacy").getJSONObject("gdpr").put("applies", true).put("required", true);
        // This refresh minimum is what the 1100 ms pause before the later foreground gets past, so
        // that a second init is sent.
        answers.initReply().getJSONObject("config").put("refresh_minimum", 1);
        // A one-step retry waterfall: the refused event is tried three times and then waits in the
        // queue until the background flush instead of being retried soon.
        answers.initReply().getJSONObject("networking").put("retry_waterfall", new JSONArray().put(600));

        final TaskManager taskManager = TaskManager.build();
        final InstanceState state = new InstanceState(taskManager);
        // The identity link is in the state before create, so it is held with everything else
        // until consent and then sent.
        state.getIdentityLinks().put("user_id", JsonElement.fromString("user-1"));
        final long now = System.currentTimeMillis();
        final TrackerListener tracker = TrackerController.create(ControllerConfigImpl.create(
                now, now, app, "device-build-1", null, "1.0.0", taskManager, "2.3.4", null, "instance-1", true, "android", state, null));

        System.out.println("== start, GDPR applies and is required: only the init goes out");
        tracker.start();
        await(() -> received("/tracker/init"));
        // The pause gives any post other than the init time to show up before the list is printed.
        Thread.sleep(500);
        server.getReceived().forEach(r -> System.out.println("  " + r));

        System.out.println("== consent granted: install and identity link, with the consent time");
        state.setConsentState(ConsentState.GRANTED);
        await(() -> received("/tracker/install") && received("/tracker/identityLink"));

        System.out.println("== events, attribution and a deeplink");
        EventImpl.createNamed("purchase").setPrice(9.99).setCurrency("USD").send();
        EventImpl.createFrom(() -> "level_up").send();
        tracker.onAttributionRequest(response -> System.out.println("  attribution: " + response.toJson()));
        tracker.onDeeplink("https://link.example/abc?target=app%3A%2F%2Fshop", 3000,
                           deeplink -> System.out.println("  deeplink: " + deeplink));
        state.setAppLimitAdTracking(true);
        // Two events, the attribution request, and the update caused by the app limit ad tracking
        // change all have to arrive.
        await(() -> count("/tracker/event") == 2 && received("/tracker/get_attribution") && received("/tracker/update"));
        Thread.sleep(300);

        System.out.println("== an uncaught exception on a task thread posts an error report");
        // An exception thrown on a task thread reaches the tracker's handler, which posts an error
        // report to /track/json.
        taskManager.runOnIoThread(() -> {
            throw new IllegalStateException("example crash");
        });
        await(() -> received("/track/json"));

        System.out.println("== an event the server refuses waits in the queue; going to the background flushes it");
        // Setting up an activity puts the app in the foreground, so the trim call below counts as
        // going to the background.
        Robolectric.buildActivity(Activity.class).setup();
        // The next three event posts are refused. Two earlier events plus three tries make five.
        answers.failNext("event", 3);
        EventImpl.createNamed("refused_once").send();
        await(() -> count("/tracker/event") == 5);
        Thread.sleep(300);
        // TRIM_MEMORY_UI_HIDDEN is the background signal; the flush sends the queued event as the
        // sixth post.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        await(() -> count("/tracker/event") == 6);

        System.out.println("== back to the foreground: the init is re-checked and, past its refresh minimum, sent again");
        // The init count is taken before the pause, so the await waits for a new init and not one
        // already sent.
        final long inits = count("/tracker/init");
        Thread.sleep(1100);
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> count("/tracker/init") > inits);

        final JsonObjectApi linkData = JsonObject.build();
        linkData.setString("campaign", "spring");
        tracker.setLinkData(linkData);
        // Link data is set while the tracker is still enabled. After disabling, the event below
        // should add nothing to the final list.
        tracker.setEnabled(false);
        EventImpl.createNamed("after_disable").send();
        Thread.sleep(500);

        System.out.println("== everything the server received");
        server.getReceived().forEach(r -> System.out.println("  " + r));
        server.stop();
    }
}
