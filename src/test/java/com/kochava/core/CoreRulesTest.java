/*
 * Pins down the lower-level rules the core jobs depend on, each test building its own objects on
 * one shared TaskManager and calling CoreJobsTest.drain to run what gets queued. Nested types give
 * the JSON mapper annotated fields to read, and give Job and Profile subclasses whose overrides
 * record what ran, so tests compare actions, finish results and calls with expected lists.
 * Time-based rules such as job retries and rate-limit refills are moved forward with
 * ShadowLooper.idleMainLooper instead of real waits, and only the network test talks to a local
 * TrackingServer.
 */
package com.kochava.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.kochava.core.job.internal.Job;
import com.kochava.core.json.annotation.internal.JsonEnumValue;
import com.kochava.core.json.annotation.internal.JsonExclude;
import com.kochava.core.json.annotation.internal.JsonSerialize;
import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonException;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.json.internal.JsonUtil;
import com.kochava.core.network.internal.NetworkRequest;
import com.kochava.core.network.internal.NetworkRequestApi;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.network.internal.NetworkValidateResult;
import com.kochava.core.profile.internal.Profile;
import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.core.ratelimit.internal.RateLimit;
import com.kochava.core.ratelimit.internal.RateLimitApi;
import com.kochava.core.ratelimit.internal.RateLimitAttempt;
import com.kochava.core.storage.queue.internal.StorageQueue;
import com.kochava.core.storage.queue.internal.StorageQueueApi;
import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.task.manager.internal.TaskManager;
import com.kochava.stub.TrackingServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The rules the core jobs rest on: JSON mapping, network tries, jobs, profiles, queues, rate limits, task errors. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaskManager taskManager = TaskManager.build();

    enum Kind { @JsonEnumValue("first") First, Second }

    interface Part {}

    static final class PartData implements Part {
        @JsonSerialize(key = "n") private final long n;
        /**
         * Sits beside the real constructor; the round trip below still ends with n equal to 5, so
         * the field is set after the object is built.
         */
        private PartData() { n = 0; }
        PartData(long n) { this.n = n; }
    }

    static final class Entry {
        @JsonExclude @JsonSerialize(key = "skip") private String skipped = "x";
        @JsonSerialize(key = "kind") private Kind kind = Kind.First;
        /**
         * interfaceImplType names the class to build for the Part interface on read, which is why
         * the cast to PartData below succeeds.
         */
        @JsonSerialize(key = "part", interfaceImplType = PartData.class, allowNull = true) private Part part = new PartData(5);
        /**
         * allowNull lets the null price be written as JSON null rather than left out.
         */
        @JsonSerialize(key = "price", allowNull = true) private Double price = null;
        @JsonSerialize(key = "ids") private JsonObjectApi ids = JsonObject.buildWithString("{\"id\":\"a\"}");
    }

    @Test
    public void jsonUtilRoundTripsSerializedFieldsAndRefusesMissingOnes() throws Exception {
        JsonObjectApi json = JsonUtil.toJson(new Entry());
        // Keys come in field order, skip is missing, and the null price is kept.
        assertEquals("{\"kind\":\"first\",\"part\":{\"n\":5},\"price\":null,\"ids\":{\"id\":\"a\"}}", json.toString());
        Entry back = JsonUtil.fromJson(json, Entry.class);
        assertEquals(5L, ((PartData) back.part).n);
        assertEquals(json.toString(), JsonUtil.toJson(back).toString());

        // kind is required on read, so removing it makes fromJson throw JsonException.
        json.remove("kind");
        try {
            JsonUtil.fromJson(json, Entry.class);
            fail();
        } catch (JsonException expected) {
        }
    }

    @Test
    public void jsonObjectDifferenceHoldsNewAndChangedPairs() {
        JsonObjectApi stored = JsonObject.buildWithString("{\"a\":\"1\",\"b\":\"2\"}");
        JsonObjectApi source = JsonObject.buildWithString("{\"a\":\"1\",\"b\":\"3\",\"c\":4}");
        // getDifference keeps pairs of source that are new (c) or changed (b) and drops equal ones
        // (a).
        assertEquals("{\"b\":\"3\",\"c\":4}", stored.getDifference(source).toString());
        stored.join(source);
        // Once join has copied source in, nothing differs.
        assertEquals(0, stored.getDifference(source).length());
    }

    @Test
    public void networkRequestTriesUntilValidatedOrOutOfTries() throws Exception {
        TrackingServer server = new TrackingServer();
        NetworkRequestApi request = NetworkRequest.build(app, Uri.parse(server.url("/send")),
                JsonElement.fromJsonObject(JsonObject.buildWithString("{\"k\":1}")));
        request.addHeader("Token", "t1");
        List<Integer> codes = new ArrayList<>();
        // Up to 3 tries, stopping when the validator says success; here the first 200 is judged a
        // failure and the second a success.
        NetworkResponseApi response = request.transmit(3, (code, success, body) -> {
            codes.add(code);
            return codes.size() < 2 ? NetworkValidateResult.buildFailure() : NetworkValidateResult.buildSuccess();
        });
        assertTrue(response.isSuccess());
        assertEquals("{\"success\":true}", response.getData().toString());
        assertEquals(Arrays.asList(200, 200), codes);
        // The header goes out with every try, and every try sends the same body.
        assertEquals("t1", server.getReceived().get(0).header("Token"));
        assertEquals("{\"k\":1}", server.getReceived().get(1).body);

        // Out of tries: the last failure and its retry delay come back.
        codes.clear();
        response = request.transmit(2, (code, success, body) -> {
            codes.add(code);
            return NetworkValidateResult.buildFailure();
        });
        assertFalse(response.isSuccess());
        // With every try failed, the final response carries a retry delay of 30 000 ms.
        assertEquals(30_000L, response.getRetryDelayMillis());
        assertEquals(2, codes.size());

        // No server: code -1, not a success.
        server.stop();
        response = request.transmit(1, (code, success, body) -> {
            codes.add(code);
            return success ? NetworkValidateResult.buildSuccess() : NetworkValidateResult.buildFailure();
        });
        assertFalse(response.isSuccess());
        // With the server stopped, the validator sees code -1 and success false.
        assertEquals(-1, (int) codes.get(codes.size() - 1));
    }

    static final class TestJob extends Job {
        /**
         * Steps run so far, in order, for comparison with expected lists.
         */
        final List<String> actions;
        /**
         * Remaining steps; each run takes the next one, so an unexpected extra run throws on the
         * empty list.
         */
        final List<String> script;
        boolean start = true;

        TestJob(TaskManager taskManager, List<String> finished, String... script) {
            // The finish callback writes success or failure into the shared finished list.
            super("TestJob", taskManager, TaskQueue.Worker, (job, succeeded) -> finished.add(succeeded ? "success" : "failure"));
            this.actions = new ArrayList<>();
            this.script = new ArrayList<>(Arrays.asList(script));
        }

        /**
         * Zero delay, so the first run is due as soon as drain idles the loopers.
         */
        @Override protected long getDelayMillis() { return 0; }

        @Override protected boolean shouldStart() { return start; }

        @Override protected void doJobAction() throws TaskFailedException {
            String step = script.remove(0);
            actions.add(step);
            // retryAfter(1000) schedules the next run 1 s later; the test moves the main clock 1 s
            // to reach it.
            if (step.equals("retry")) retryAfter(1000);
            if (step.equals("abort")) abortJob();
            if (step.equals("throw")) throw new TaskFailedException("failed");
            if (step.equals("restart")) {
                // Cancelled and started anew while this run sends: the new run goes on at once.
                cancel();
                start();
                retryAfter(1000);
            }
        }
    }

    @Test
    public void jobRetriesAfterItsDelayAndFinishesAsItsActionSays() {
        List<String> finished = new ArrayList<>();
        TestJob job = new TestJob(taskManager, finished, "retry", "done");
        job.start();
        CoreJobsTest.drain();
        // After the retry step the job is running but not ready, waiting out its 1 s delay.
        assertTrue(job.isRunning());
        assertFalse(job.isReady());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CoreJobsTest.drain();
        assertEquals(Arrays.asList("retry", "done"), job.actions);
        assertEquals(Arrays.asList("success"), finished);
        assertTrue(job.isCompleted());

        for (String step : new String[] {"abort", "throw"}) {
            TestJob failing = new TestJob(taskManager, finished, step);
            failing.start();
            CoreJobsTest.drain();
            // Both abort and throw finish the job as a failure, leaving it not completed.
            assertFalse(failing.isCompleted());
        }
        assertEquals(Arrays.asList("success", "failure", "failure"), finished);

        // A job that need not start finishes as a success without its action.
        TestJob skipped = new TestJob(taskManager, finished);
        skipped.start = false;
        skipped.start();
        CoreJobsTest.drain();
        assertTrue(skipped.isCompleted());
        assertTrue(skipped.actions.isEmpty());

        TestJob restarted = new TestJob(taskManager, finished, "restart", "done");
        restarted.start();
        CoreJobsTest.drain();
        // The restart step's retryAfter does not hold up the new run: done runs in the same drain,
        // with no clock advance.
        assertEquals(Arrays.asList("restart", "done"), restarted.actions);
        assertTrue(restarted.isCompleted());
    }

    static final class TestProfile extends Profile {
        final List<String> calls = new ArrayList<>();

        TestProfile(Application app, TaskManager taskManager) { super(app, taskManager); }

        @Override protected void loadProfile() { calls.add("load"); }

        @Override protected void shutdownProfile(boolean disabled) { calls.add("shutdown " + disabled); }

        /**
         * Waits at most 50 ms for loading to finish, then throws ProfileLoadException.
         */
        void check() { waitUntilLoaded(50); }
    }

    @Test
    public void profileLoadsOnTheWorkerAndWaitsTimeOut() {
        TestProfile profile = new TestProfile(app, taskManager);
        try {
            profile.check();
            fail("not loaded yet");
        } catch (ProfileLoadException expected) {
        }
        // loadProfile runs before the callback, giving load then loaded.
        profile.load(() -> profile.calls.add("loaded"));
        CoreJobsTest.drain();
        profile.check();
        assertTrue(profile.isEnabled());
        // shutdown(true) calls shutdownProfile(true) and leaves the profile disabled.
        profile.shutdown(true);
        assertFalse(profile.isEnabled());
        assertEquals(Arrays.asList("load", "loaded", "shutdown true"), profile.calls);
    }

    @Test
    public void storageQueueIsBoundedPersistedAndTellsListeners() {
        // Capacity 2, persisted under the name test.queue.
        StorageQueueApi queue = StorageQueue.build(app, taskManager, "test.queue", 2);
        List<String> changes = new ArrayList<>();
        queue.addListener((q, action) -> changes.add(action.name()));
        assertTrue(queue.add("a"));
        assertTrue(queue.add("b"));
        // Refused: the queue already holds two entries.
        assertFalse(queue.add("c"));
        assertTrue(queue.isFull());
        // Removes the head, a, leaving b.
        queue.remove();
        CoreJobsTest.drain();
        // Listener events arrive only after drain, and the refused add reports nothing.
        assertEquals(Arrays.asList("Add", "Add", "Remove"), changes);

        // Built again under its name, as after a restart.
        StorageQueueApi restarted = StorageQueue.build(app, taskManager, "test.queue", 2);
        // Built again under the same name, the queue still holds only b.
        assertEquals(1, restarted.length());
        assertEquals("b", restarted.get());
        restarted.shutdown(true);
        // shutdown(true) clears what was stored, so a new build under the name is empty and get
        // returns null.
        assertNull(StorageQueue.build(app, taskManager, "test.queue", 2).get());
    }

    @Test
    public void rateLimitAllowsThenDelaysThenDenies() {
        RateLimitApi limit = RateLimit.build();
        assertTrue("no config, no limit", limit.attempt().isAllowed());
        // Two tokens, one refilled every 10 s.
        limit.update(JsonObject.buildWithString("{\"tokens\":2,\"seconds_per_token\":10}"));
        assertTrue(limit.attempt().isAllowed());
        assertTrue(limit.attempt().isAllowed());
        // With both tokens used, the third attempt is delayed by one refill period, 10 000 ms.
        RateLimitAttempt third = limit.attempt();
        assertTrue(third.isDelayed());
        assertEquals(10_000L, third.getDelayMillis());
        assertTrue(limit.isRateLimited());
        // Moving the clock 10 s refills a token.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(limit.attempt().isAllowed());

        limit.update(JsonObject.buildWithString("{\"tokens\":0}"));
        RateLimitAttempt denied = limit.attempt();
        // With zero tokens an attempt is neither allowed nor delayed.
        assertFalse(denied.isAllowed() || denied.isDelayed());
    }

    @Test
    public void taskManagerHandsUncaughtExceptionsToItsListeners() {
        List<String> caught = new ArrayList<>();
        taskManager.addListener((thread, ex) -> caught.add(thread.getName() + " " + ex.getMessage()));
        // The exception reaches the listener with the thread's name, TaskManager-io, and later io
        // work still runs.
        taskManager.runOnIoThread(() -> { throw new IllegalStateException("io failed"); });
        taskManager.runOnIoThread(() -> caught.add("io still runs"));
        taskManager.runOnUiThread(() -> { throw new IllegalStateException("ui failed"); });
        CoreJobsTest.drain();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(caught.contains("TaskManager-io io failed"));
        assertTrue(caught.contains("io still runs"));
        // Errors on the UI side are reported under the main thread's name.
        assertTrue(caught.contains(Looper.getMainLooper().getThread().getName() + " ui failed"));
    }
}
