/*
 * Tests the entitlements report pipeline against a local TrackingServer. setUp gives each test a
 * fresh server and points the config endpoint at it. startController builds a controller and
 * reporter, receipts are sent, and await polls the server until the expected posts appear. Queue
 * contents are read through a separate profile on the same app and task manager, not through the
 * controller. Server switches for failing reports and for reporting off drive the retry,
 * persistence and shutdown cases.
 */
package com.kochava.entitlements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.storage.JsonStore;
import com.kochava.core.storage.LimitedJsonStore;
import com.kochava.core.task.manager.internal.TaskManager;
import com.kochava.entitlements.controller.ControllerContextImpl;
import com.kochava.entitlements.controller.EntitlementsController;
import com.kochava.entitlements.controller.Endpoint;
import com.kochava.entitlements.profile.EntitlementsProfile;
import com.kochava.entitlements.profile.EntitlementsProfileApi;
import com.kochava.entitlements.store.GooglePlayStoreReporter;
import com.kochava.stub.TrackingServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EntitlementsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller and profile in a test shares this task manager, which is why queueLength's
     * profile load waits behind jobs the controller already queued.
     */
    private final TaskManager taskManager = TaskManager.build();
    private TrackingServer server;

    @Before
    public void setUp() throws Exception {
        server = new TrackingServer();
        // Each test builds a new server, so the override is pointed at that server before any
        // controller starts.
        Endpoint.Config.setOverrideUrl(Uri.parse(server.url(TrackingServer.ENTITLEMENTS_CONFIG)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A controller on this test's context, handed to a new reporter as an app does. */
    private GooglePlayStoreReporter startController() {
        // Each call makes a new store with the same android_id, so a second controller reports the
        // same ids as the first.
        JsonStore ids = LimitedJsonStore.create(taskManager, 10, 256);
        ids.put("android_id", JsonElement.fromString("a1b2c3"));
        GooglePlayStoreReporter reporter = GooglePlayStoreReporter.create(new Object());
        // The token "test-app-id" and api key "android" are what the first test expects back as
        // the report's pkg and platform.
        reporter.setReporter(EntitlementsController.create(ControllerContextImpl.create(System.currentTimeMillis(),
                System.nanoTime(), app, "test-app-id", "android", app.getPackageName(), taskManager, ids)));
        return reporter;
    }

    /** The bodies posted to a path, once at least count came or 5 s passed. */
    private List<JSONObject> await(String path, int count) throws Exception {
        // The list is cleared and rebuilt from the full received list each round, so a rescan
        // never adds a body twice.
        List<JSONObject> bodies = new ArrayList<>();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            bodies.clear();
            for (TrackingServer.Received received : server.getReceived()) {
                if (received.path.equals(path)) {
                    bodies.add(new JSONObject(received.body));
                }
            }
            // The check is at least, not exactly, so extra posts end the wait too. On timeout,
            // whatever arrived is returned, possibly fewer than count, and callers assert the size
            // themselves.
            if (bodies.size() >= count) {
                break;
            }
            Thread.sleep(25);
        }
        return bodies;
    }

    private static String data(JSONObject report) {
        return report.optJSONObject("receipt").optString("data");
    }

    /** Read by a new profile, whose load waits on the worker for the job running there. */
    private int queueLength() {
        EntitlementsProfileApi profile = EntitlementsProfile.create(app, taskManager, 0L);
        profile.load(() -> { });
        // length() is read after load returns, so it reflects the queue once the job ahead on the
        // worker has finished.
        return profile.getReportQueue().length();
    }

    @Test
    public void receiptsReachTheConfiguredReportUrlInOrderWithToken() throws Exception {
        GooglePlayStoreReporter reporter = startController();
        reporter.sendReceipt("data-1", "sig-1");
        reporter.sendReceipt("data-2", "sig-2");
        reporter.reportReceipt("data-3", "sig-3", 4.99, "EUR");

        List<JSONObject> reports = await(TrackingServer.ENTITLEMENTS_REPORT, 3);
        assertEquals(3, reports.size());
        // Index i must hold data-(i+1), so reports arrive in the order the receipts were sent: two
        // sendReceipt calls, then reportReceipt.
        for (int i = 0; i < 3; i++) {
            JSONObject report = reports.get(i);
            assertEquals(app.getPackageName(), report.getString("pkg"));
            assertEquals("android", report.getString("platform"));
            assertTrue(report.getLong("usertime") > 0);
            assertEquals("a1b2c3", report.getJSONObject("ids").getString("android_id"));
            JSONObject receipt = report.getJSONObject("receipt");
            assertEquals("google", receipt.getString("store"));
            assertEquals("data-" + (i + 1), receipt.getString("data"));
            assertEquals("sig-" + (i + 1), receipt.getString("signature"));
        }
        // Only the third receipt went through reportReceipt, so the first has a null price and the
        // third has 4.99 in EUR.
        assertTrue(reports.get(0).getJSONObject("receipt").isNull("price"));
        assertEquals(4.99, reports.get(2).getJSONObject("receipt").getDouble("price"), 0);
        assertEquals("EUR", reports.get(2).getJSONObject("receipt").getString("currency"));
        // Config fetches are skipped; every report post must carry the server's entitlements token
        // in its Token header.
        for (TrackingServer.Received received : server.getReceived()) {
            if (received.path.equals(TrackingServer.ENTITLEMENTS_REPORT)) {
                assertEquals(TrackingServer.ENTITLEMENTS_TOKEN, received.header("Token"));
            }
        }
        // With all three acknowledged, nothing is left in the queue.
        assertEquals(0, queueLength());
    }

    @Test
    public void receiptsBeforeSetReporterOrWithoutSignatureAreDropped() throws Exception {
        // This reporter never gets a controller, so "early" has nowhere to go. "unsigned" below
        // has an empty signature.
        GooglePlayStoreReporter reporter = GooglePlayStoreReporter.create(new Object());
        reporter.sendReceipt("early", "sig");
        GooglePlayStoreReporter started = startController();
        started.sendReceipt("unsigned", "");
        started.sendReceipt("signed", "sig");

        // The queue is first in, first out: a queued refused receipt would have come first.
        List<JSONObject> reports = await(TrackingServer.ENTITLEMENTS_REPORT, 1);
        assertEquals(1, reports.size());
        assertEquals("signed", data(reports.get(0)));
    }

    @Test
    public void failedSendKeepsReportAtHeadAndRetriesLater() throws Exception {
        // While failing is on, every report post is refused, and the failed report stays at the
        // head of the queue.
        server.setEntitlementsReportFailing(true);
        GooglePlayStoreReporter reporter = startController();
        reporter.sendReceipt("first", "sig");
        reporter.sendReceipt("second", "sig");

        List<JSONObject> tries = await(TrackingServer.ENTITLEMENTS_REPORT, 3);
        // await returns at once when three are already there. Sleeping 200 ms and checking again
        // shows that no fourth try comes soon after the third.
        Thread.sleep(200);
        tries = await(TrackingServer.ENTITLEMENTS_REPORT, 3);
        // All three tries carry "first": "second" is never sent while the head fails, and both
        // stay queued.
        assertEquals(3, tries.size());
        for (JSONObject report : tries) {
            assertEquals("first", data(report));
        }
        assertEquals(2, queueLength());

        server.setEntitlementsReportFailing(false);
        // Advancing the main looper 30 s runs the delayed retry now that the server accepts. That
        // gives posts four and five, "first" then "second".
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        List<JSONObject> reports = await(TrackingServer.ENTITLEMENTS_REPORT, 5);
        assertEquals(5, reports.size());
        assertEquals("first", data(reports.get(3)));
        assertEquals("second", data(reports.get(4)));
    }

    @Test
    public void queuedReportsOutliveTheControllerUntilSent() throws Exception {
        server.setEntitlementsReportFailing(true);
        // Three refused tries leave "kept" queued, with length 1.
        startController().sendReceipt("kept", "sig");
        assertEquals(3, await(TrackingServer.ENTITLEMENTS_REPORT, 3).size());
        assertEquals(1, queueLength());

        // A new controller on the same context sends what the first one queued.
        server.setEntitlementsReportFailing(false);
        // The new controller is never given a receipt; the fourth post can only come from the
        // queue the first controller left.
        startController();
        List<JSONObject> reports = await(TrackingServer.ENTITLEMENTS_REPORT, 4);
        assertEquals(4, reports.size());
        assertEquals("kept", data(reports.get(3)));
    }

    @Test
    public void configDisablingReportsClearsTheQueueAndRefusesReceipts() throws Exception {
        server.setEntitlementsReportFailing(true);
        startController().sendReceipt("queued", "sig");
        assertEquals(3, await(TrackingServer.ENTITLEMENTS_REPORT, 3).size());
        assertEquals(1, queueLength());

        // The next config the server returns turns reporting off.
        server.setEntitlementsReporting(false);
        server.setEntitlementsReportFailing(false);
        GooglePlayStoreReporter reporter = startController();
        // Two config fetches, one per controller, show the second controller has read the new
        // config before the queue is checked.
        assertEquals(2, await(TrackingServer.ENTITLEMENTS_CONFIG, 2).size());
        // The disabling config empties the queue, and a receipt sent afterwards is not queued
        // either.
        assertEquals(0, queueLength());
        reporter.sendReceipt("refused", "sig");
        assertEquals(0, queueLength());
    }
}
