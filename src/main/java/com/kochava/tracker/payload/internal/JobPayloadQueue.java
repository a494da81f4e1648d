/*
 * Runs when the instance is not asleep and any of the profile's six payload queues holds
 * something. It then drains them in a fixed order: updates, identity links, tokens, sessions,
 * events, clicks. Each head is read without removal, sent when its action maps to an allowed type,
 * and removed only after success or when skipped. On a failed send the job schedules a retry and
 * stops, so later payloads and queues wait behind the failed one.
 */
package com.kochava.tracker.payload.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.network.internal.NetworkManagerApi;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.profile.TrackerProfileApi;

import java.util.Arrays;
import java.util.List;

/**
 * Sends the queued payloads queue by queue, each in its order, removing each once sent. A failed
 * send leaves it at its queue head for the retry; a payload of a type not allowed is dropped.
 */
public final class JobPayloadQueue
        extends Job
{
    private final TrackerProfileApi profile;
    private final ControllerConfig config;
    private final DataPointManagerApi dataPointManager;
    private final NetworkManagerApi networkManager;
    /**
     * Counts consecutive failed sends across retries of this job. It picks the delay step and goes
     * back to 0 after any payload is removed.
     */
    private int failedAttempts = 0;

    private JobPayloadQueue(final JobCompletedListener listener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final NetworkManagerApi networkManager)
    {
        super("JobPayloadQueue", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.config = config;
        this.dataPointManager = dataPointManager;
        this.networkManager = networkManager;
    }

    public static Job build(final JobCompletedListener listener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager,
                            final NetworkManagerApi networkManager)
    {
        return new JobPayloadQueue(listener, profile, config, dataPointManager, networkManager);
    }

    private List<PayloadQueue> queues()
    {
        // The list is rebuilt on each call from the profile's getters, and its order is the send
        // order.
        return Arrays.asList(profile.getUpdatesQueue(),
                             profile.getIdentityLinkQueue(),
                             profile.getTokenQueue(),
                             profile.getSessionQueue(),
                             profile.getEventsQueue(),
                             profile.getClicksQueue());
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        // Sleep blocks the job even when payloads are waiting.
        if (config.getInstanceState().isSleep()) {
            return false;
        }
        for (final PayloadQueue queue : queues()) {
            if (queue.length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void doJobAction()
    {
        for (final PayloadQueue queue : queues()) {
            JsonObjectApi payload;
            while ((payload = queue.get()) != null) {
                // An action with no matching type gives null, so such a payload is removed unsent,
                // like one of a denied type.
                final PayloadType type = PayloadType.fromAction(payload.getString("action", ""));
                if (type != null && dataPointManager.isPayloadTypeAllowed(type)) {
                    final NetworkResponseApi response = type.transmit(config.getContext(), payload, getMaxTries());
                    if (!response.isSuccess()) {
                        // Retries wait along the retry waterfall of the init reply.
                        retryAfter(networkManager.getRetryDelayMillis(failedAttempts++));
                        // Returning leaves the failed payload at its queue head and every later
                        // queue untouched until the retry.
                        return;
                    }
                }
                failedAttempts = 0;
                queue.remove();
            }
        }
    }
}
