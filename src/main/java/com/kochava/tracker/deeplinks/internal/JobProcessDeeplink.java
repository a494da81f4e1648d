/*
 * Runs one deeplink lookup on the worker queue: it builds a Smartlink payload from the URL,
 * transmits it on an IO thread and waits at most timeMillis for the reply. Whatever the outcome,
 * the result is stored as the attribution profile's deeplink and then handed to the listener, so
 * each run calls the listener once. A lookup that fails or comes too late leaves destination as an
 * empty string and raw as an empty object.
 */
package com.kochava.tracker.deeplinks.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.controller.TrackerListener;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.deeplinks.DeeplinkProcessedListener;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.profile.TrackerProfileApi;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Asks the server for the deeplink of a URL and answers the listener with it, or with an empty
 * deeplink when no answer came within the given time.
 */
public final class JobProcessDeeplink
        extends Job
{
    private final TrackerProfileApi profile;
    private final ControllerConfig config;
    private final DataPointManagerApi dataPointManager;
    private final String url;
    private final long timeMillis;
    /**
     * Called at the end of doJobAction, after the deeplink is stored.
     */
    private final DeeplinkProcessedListener listener;

    private JobProcessDeeplink(final JobCompletedListener completedListener,
                               final TrackerProfileApi profile,
                               final ControllerConfig config,
                               final DataPointManagerApi dataPointManager,
                               final String url,
                               final long timeMillis,
                               final DeeplinkProcessedListener listener)
    {
        super("JobProcessDeeplink", config.getTaskManager(), TaskQueue.Worker, completedListener);
        this.profile = profile;
        this.config = config;
        this.dataPointManager = dataPointManager;
        this.url = url;
        this.timeMillis = timeMillis;
        this.listener = listener;
    }

    public static Job build(final JobCompletedListener completedListener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final TrackerListener controller,
                            final String url,
                            final long timeMillis,
                            final DeeplinkProcessedListener listener)
    {
        return new JobProcessDeeplink(completedListener, profile, config, dataPointManager, url, timeMillis, listener);
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        return true;
    }

    @Override
    protected void doJobAction()
    {
        // The empty answer is built first, so every failure path below only has to skip updating
        // it.
        final JsonObjectApi deeplink = JsonObject.build();
        deeplink.setString("destination", "");
        deeplink.setJsonObject("raw", JsonObject.build());

        final JsonObjectApi data = JsonObject.build();
        data.setString("url", url);
        final JsonObjectApi payload = dataPointManager.buildPayload(PayloadType.Smartlink, data);
        // transmit gets one try and runs on the IO thread while this thread waits on get, and that
        // is what lets the wait be cut off.
        final FutureTask<NetworkResponseApi> request = new FutureTask<>(() -> PayloadType.Smartlink.transmit(config.getContext(), payload, 1));
        config.getTaskManager().runOnIoThread(request);
        try {
            // Example: with timeMillis 0, get throws a TimeoutException unless the request has
            // already finished, so the empty deeplink is sent.
            final NetworkResponseApi response = request.get(timeMillis, TimeUnit.MILLISECONDS);
            if (response.isSuccess()) {
                final JsonObjectApi answer = response.getData().asJsonObject();
                deeplink.setString("destination", answer.getString("destination", ""));
                deeplink.setJsonObject("raw", answer);
            }
        } catch (final Exception timedOut) {
            request.cancel(true);
        }
        // Stored before the listener is called, so a listener that reads the profile sees this
        // deeplink.
        profile.getAttribution().setDeeplink(() -> deeplink);
        listener.onDeeplinkProcessed(deeplink);
    }
}
