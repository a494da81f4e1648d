/*
 * Asserts the behaviour of each core job under Robolectric: queue eviction, the limited JSON
 * store's limits and listener delivery, foreground tracking timing, and the body an error report
 * posts. Work given to the shared TaskManager runs on other loopers, so tests call drain to flush
 * it and use idleMainLooper to move the main clock where delays matter, such as the tracker's 3 s
 * window. drain is package-visible and is reused by CoreExample and CoreRulesTest.
 */
package com.kochava.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.kochava.core.collections.BoundedQueue;
import com.kochava.core.crash.ErrorReport;
import com.kochava.core.crash.ErrorReportTask;
import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.lifecycle.ForegroundListener;
import com.kochava.core.lifecycle.ForegroundSource;
import com.kochava.core.lifecycle.ForegroundTracker;
import com.kochava.core.log.internal.Logger;
import com.kochava.core.storage.JsonStore;
import com.kochava.core.storage.JsonStoreListener;
import com.kochava.core.storage.LimitedJsonStore;
import com.kochava.core.task.manager.internal.TaskManager;
import com.kochava.stub.TrackingServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** One test per core job, through the first commit's classes. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaskManager taskManager = TaskManager.build();

    /** Runs what the task threads and the main looper have queued. */
    static void drain() {
        // Three passes because running one looper's tasks can post onto another; a chain of more
        // than three hops would still be queued afterwards.
        for (int round = 0; round < 3; round++) {
            // idle runs only what is due on the current clock; delayed tasks need idleMainLooper
            // with a duration first.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    @Test
    public void boundedQueueKeepsNewestAtCapacity() {
        BoundedQueue<String> queue = new BoundedQueue<>(3);
        for (String entry : new String[] {"a", "b", "c", "d"}) {
            queue.add(entry);
        }
        // Capacity 3: adding d evicts a, the oldest entry.
        assertEquals(Arrays.asList("b", "c", "d"), queue.snapshot());
    }

    @Test
    public void limitedJsonStoreTruncatesLimitsAndTellsListenersOnUiThread() {
        // At most 2 keys; keys and string values are both cut to 5 characters.
        JsonStore store = LimitedJsonStore.create(taskManager, 2, 5);
        List<String> events = new ArrayList<>();
        store.addListener(new JsonStoreListener() {
            public void onValueRemoved(JsonStore s, String key) { events.add("removed " + key); }
            public void onValueAdded(JsonStore s, String key) {
                // Asserted inside the listener, so an add delivered off the main thread fails the
                // test when the looper runs it.
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                events.add("added " + key);
            }
        });

        assertTrue(store.put("name", JsonElement.fromString("abcdefgh")));
        assertEquals("abcde", store.getValue("name").asString());
        assertTrue(store.put("counter", JsonElement.fromObject(7)));
        assertFalse("full: new key refused", store.put("third", JsonElement.fromObject(9L)));
        // counter shortens to count, which is already held, so this replaces the value instead of
        // adding a third key.
        assertTrue("full: existing key replaced", store.put("counter", JsonElement.fromObject(8L)));
        assertFalse(store.put("name", JsonElement.fromString("")));
        assertFalse(store.put("name", null));
        assertFalse("unchanged", store.put("name", JsonElement.fromString("abcde")));
        assertFalse("not a string, int or long", store.put("name", JsonElement.fromObject(true)));
        // countermore also shortens to count, so it removes that key.
        assertTrue(store.remove("countermore"));
        // No listener has run yet: adds and removes are only posted until the main looper idles.
        assertTrue(events.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        // One event per accepted change; refused puts post nothing, and keys are reported in their
        // shortened form.
        assertEquals(Arrays.asList("added name", "added count", "added count", "removed count"), events);
        // Only name is left once count has been removed.
        assertEquals("{\"name\":\"abcde\"}", store.getData().toString());
    }

    @Test
    public void foregroundTrackerFollowsActivityStartStopAndTrimMemory() {
        // An empty process list makes the tracker start in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        ForegroundSource tracker = ForegroundTracker.create(app, taskManager);
        List<Boolean> changes = new ArrayList<>();
        tracker.addListener(new ForegroundListener() {
            public void onForegroundChanged(boolean isForeground) { changes.add(isForeground); }
            public void onActivityResumed(Activity activity) {}
        });
        assertFalse(tracker.isForeground());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        drain();
        assertEquals(Arrays.asList(true), changes);

        // Another activity starting within the 3 s keeps the app foreground.
        first.stop();
        // 2.9 s is still inside the 3 s window, so stopping first has not yet turned the app
        // background.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        drain();
        assertTrue(tracker.isForeground());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        drain();
        // Still a single true: the pending switch to background never happened because second
        // started in time.
        assertEquals(Arrays.asList(true), changes);

        second.stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        drain();
        // Nothing is started and 3 s have passed, giving one false.
        assertEquals(Arrays.asList(true, false), changes);

        Robolectric.buildActivity(Activity.class).create().start();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // The trim switches at once, before any drain; the listener hears both the start's true
        // and this false only after drain.
        assertFalse("background at once", tracker.isForeground());
        drain();
        assertEquals(Arrays.asList(true, false, true, false), changes);
    }

    @Test
    public void errorReportPostsItsReportToTheServer() throws Exception {
        TrackingServer server = new TrackingServer();
        Logger.getInstance().buildClassLogger("Core", "Test").warn("a logged line");
        Throwable error = new IllegalStateException("broken");
        StackTraceElement frame = new StackTraceElement("A", "b", "A.java", 1);
        // Five identical frames; the report keeps only three, as the stack assertion below shows.
        error.setStackTrace(new StackTraceElement[] {frame, frame, frame, frame, frame});

        ErrorReport report = ErrorReportTask.create(app, Uri.parse(server.url("/track/json")), "app-id",
                Thread.currentThread(), error);
        report.setSdkVersion("2.0");
        report.setLogs(Logger.getInstance().getRecentLogs());
        report.enqueue(taskManager);
        // enqueue returns before sending, so this polls for up to about 5 s.
        for (int i = 0; i < 100 && server.getReceived().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Stopped before the assertions so a failing one does not leave the server running.
        server.stop();

        TrackingServer.Received received = server.getReceived().get(0);
        assertEquals("POST", received.method);
        JSONObject body = new JSONObject(received.body);
        assertEquals("error", body.getString("action"));
        assertEquals("app-id", body.getString("kochava_app_id"));
        String message = body.getJSONObject("data").getString("message");
        // The details travel as JSON text inside data.message after the prefix sdk.internal, so
        // they are parsed a second time.
        assertTrue(message.startsWith("sdk.internal "));
        JSONObject details = new JSONObject(message.substring("sdk.internal ".length()));
        assertEquals("java.lang.IllegalStateException", details.getString("exception"));
        assertEquals("broken", details.getString("message"));
        assertEquals(3, details.getJSONArray("stack").length());
        assertEquals("2.0", details.getString("sdk_version"));
        JSONArray logs = details.getJSONArray("logs");
        // The warning logged at the start is the newest recent log, so it is the last entry.
        assertTrue(logs.getString(logs.length() - 1).endsWith("a logged line"));
    }
}
