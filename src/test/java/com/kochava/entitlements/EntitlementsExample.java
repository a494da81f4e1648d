/*
 * Runs the entitlements flow end to end under Robolectric and prints what the server got. It
 * points the config endpoint at a local TrackingServer and builds a controller from a context
 * holding one device id. It hands that controller to a store reporter and queues three receipts.
 * It then drives the main looper until three report posts arrive or the loop runs out. Nothing is
 * asserted, so a run that stalls still prints whatever did arrive.
 */
package com.kochava.entitlements;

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
import com.kochava.entitlements.store.GooglePlayStoreReporter;
import com.kochava.stub.TrackingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Entitlements as an app runs it: the controller fetches its config from the tracking stand-in
 * server, and three purchase receipts are queued and reported to the URL that config names.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitlementsExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TrackingServer server = new TrackingServer();
        // Set before the controller exists so that its config request goes to this server's config
        // path.
        Endpoint.Config.setOverrideUrl(Uri.parse(server.url(TrackingServer.ENTITLEMENTS_CONFIG)));

        TaskManager taskManager = TaskManager.build();
        // The android_id put into this store is what each report carries under its ids object.
        JsonStore deviceIds = LimitedJsonStore.create(taskManager, 10, 256);
        deviceIds.put("android_id", JsonElement.fromString("a1b2c3d4e5f6"));
        // The controller sends the context's token as the report's pkg and its api key as platform.
        GooglePlayStoreReporter reporter = GooglePlayStoreReporter.create(new Object());
        // The controller is attached before any receipt is sent, because a reporter with no
        // controller drops receipts, as EntitlementsTest shows.
        reporter.setReporter(EntitlementsController.create(ControllerContextImpl.create(System.currentTimeMillis(),
                System.nanoTime(), app, "example-app-id", "android", app.getPackageName(), taskManager, deviceIds)));

        reporter.sendReceipt("{\"orderId\":\"GPA.1\",\"productId\":\"monthly\"}", "signature-1");
        reporter.sendReceipt("{\"orderId\":\"GPA.2\",\"productId\":\"yearly\"}", "signature-2");
        // Unlike sendReceipt, this call also fills the receipt's price and currency; the two sends
        // above leave price null.
        reporter.reportReceipt("{\"orderId\":\"GPA.3\",\"productId\":\"lifetime\"}", "signature-3", 49.99, "EUR");

        // At most 200 rounds of 25 ms, about 5 s. Each round idles the main looper so that posted
        // callbacks run. The loop stops as soon as reports counts three posts.
        for (int i = 0; i < 200 && reports(server) < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (TrackingServer.Received received : server.getReceived()) {
            System.out.println("server received: " + received.method + " " + received.path
                    + (received.header("Token") == null ? "" : " Token " + received.header("Token")));
            System.out.println("  " + received.body);
        }
        server.stop();
    }

    /**
     * Counts only posts to the report path, so config fetches don't count toward the three. It
     * rescans the whole received list on every call.
     */
    private static int reports(TrackingServer server) {
        int count = 0;
        for (TrackingServer.Received received : server.getReceived()) {
            if (received.path.equals(TrackingServer.ENTITLEMENTS_REPORT)) {
                count++;
            }
        }
        return count;
    }
}
