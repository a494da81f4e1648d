/*
 * Runs each core step in one test on a shared TaskManager and prints what happens instead of
 * asserting it, so the run can be read from the output. CoreJobsTest.drain is called before each
 * print so that work queued on task threads and loopers, including listener calls, has run and
 * shows up in order. The inputs and timings mirror CoreJobsTest, whose assertions say what each
 * line should print. The last step waits up to about 5 s for a local TrackingServer to receive the
 * report and prints every request it got.
 */
package com.kochava.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.net.Uri;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Core's four jobs as an app runs them: the bounded queue, the limited JSON store, foreground
 * tracking on the Application, and an error report sent to the tracking stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One TaskManager serves the store, the tracker and the report, so drain has to flush its
        // threads as well as the main looper.
        TaskManager taskManager = TaskManager.build();

        System.out.println("== 1. BoundedQueue, capacity 3");
        BoundedQueue<String> queue = new BoundedQueue<>(3);
        for (String entry : new String[] {"a", "b", "c", "d"}) {
            queue.add(entry);
        }
        // Capacity 3 with four adds drops the oldest, a, so this prints [b, c, d].
        System.out.println("after a, b, c, d: " + queue.snapshot());

        System.out.println("== 2. LimitedJsonStore, 2 entries, key length 5");
        // At most 2 keys, with keys and string values cut to 5 characters: counter is stored as
        // count and abcdefgh as abcde.
        JsonStore store = LimitedJsonStore.create(taskManager, 2, 5);
        store.addListener(new JsonStoreListener() {
            public void onValueRemoved(JsonStore s, String key) { System.out.println("  listener: removed " + key); }
            public void onValueAdded(JsonStore s, String key) { System.out.println("  listener: added " + key); }
        });
        System.out.println("put name=\"abcdefgh\": " + store.put("name", JsonElement.fromString("abcdefgh")));
        System.out.println("put counter=7: " + store.put("counter", JsonElement.fromObject(7)));
        // Prints false: two keys are already held and third is a new one.
        System.out.println("put third=9L (full): " + store.put("third", JsonElement.fromObject(9L)));
        // Prints true although the store is full, because counter shortens to the existing key
        // count.
        System.out.println("put counter=8 (replace): " + store.put("counter", JsonElement.fromObject(8)));
        // The empty string, null and the value already stored are all refused, so these three
        // lines print false.
        System.out.println("put name=\"\" (empty): " + store.put("name", JsonElement.fromString("")));
        System.out.println("put name=null: " + store.put("name", null));
        System.out.println("put name=\"abcde\" (unchanged): " + store.put("name", JsonElement.fromString("abcde")));
        // Listener lines appear only here, after all the puts, because the store posts them to the
        // main looper.
        CoreJobsTest.drain();
        System.out.println("data: " + store.getData());

        System.out.println("== 3. ForegroundTracker on the Application");
        // The process starts in the background, as when a receiver starts it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
        ForegroundSource tracker = ForegroundTracker.create(app, taskManager);
        tracker.addListener(new ForegroundListener() {
            public void onForegroundChanged(boolean isForeground) { System.out.println("  listener: foreground " + isForeground); }
            public void onActivityResumed(Activity activity) {}
        });
        // create().start() without resume is enough for the tracker to count the activity as
        // foreground.
        ActivityController<Activity> a = Robolectric.buildActivity(Activity.class).create().start();
        CoreJobsTest.drain();
        System.out.println("activity A started, foreground: " + tracker.isForeground());
        a.stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ActivityController<Activity> b = Robolectric.buildActivity(Activity.class).create().start();
        // B starts 1 s after A stops, inside the 3 s window, so the tracker stays foreground and
        // no listener line prints.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        CoreJobsTest.drain();
        System.out.println("A stopped, B started 1 s later; 3 s on, foreground: " + tracker.isForeground());
        b.stop();
        // With no activity left started, 3 s later the tracker has turned background.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        CoreJobsTest.drain();
        System.out.println("B stopped; 3 s on, foreground: " + tracker.isForeground());
        Robolectric.buildActivity(Activity.class).create().start();
        // TRIM_MEMORY_UI_HIDDEN turns the tracker background at once although C is still started;
        // after the drain the listener prints true for C's start and then false.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        CoreJobsTest.drain();
        System.out.println("C started, then TRIM_MEMORY_UI_HIDDEN, foreground: " + tracker.isForeground());

        System.out.println("== 4. ErrorReportTask to the tracking stand-in server");
        TrackingServer server = new TrackingServer();
        // Logged before the report is built so that getRecentLogs below includes this line.
        Logger.getInstance().buildClassLogger("Core", "Example").info("about to report");
        ErrorReport report = ErrorReportTask.create(app, Uri.parse(server.url("/track/json")), "example-app",
                Thread.currentThread(), new IllegalStateException("something broke"));
        report.setSdkVersion("1.0.0");
        report.setLogs(Logger.getInstance().getRecentLogs());
        // enqueue hands the send to the TaskManager's threads and returns, so the loop polls the
        // server for up to about 5 s.
        report.enqueue(taskManager);
        for (int i = 0; i < 100 && server.getReceived().isEmpty(); i++) {
            Thread.sleep(50);
        }
        for (TrackingServer.Received received : server.getReceived()) {
            System.out.println("server received: " + received.method + " " + received.path
                    + " Content-Type " + received.header("Content-Type"));
            System.out.println("  " + received.body);
        }
        server.stop();
    }
}
