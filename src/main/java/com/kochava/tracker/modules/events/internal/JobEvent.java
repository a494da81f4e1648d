/*
 * Takes one event JSON object and, on the worker queue, turns it into an Event payload added to
 * the profile's events queue. The job always starts. The filtering happens in doJobAction, where a
 * denied event name or a denied Event payload type drops the event without queuing it.
 */
package com.kochava.tracker.modules.events.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * Queues one event as a payload, unless the init reply denies its name.
 */
public final class JobEvent
        extends Job
{
    private final TrackerProfileApi profile;
    private final DataPointManagerApi dataPointManager;
    /**
     * Queued as the payload data; its event_name entry is also used for the name check.
     */
    private final JsonObjectApi event;

    private JobEvent(final JobCompletedListener listener,
                     final TrackerProfileApi profile,
                     final ControllerConfig config,
                     final DataPointManagerApi dataPointManager,
                     final JsonObjectApi event)
    {
        super("JobEvent", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.dataPointManager = dataPointManager;
        this.event = event;
    }

    public static Job build(final JobCompletedListener listener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager,
                            final JsonObjectApi event)
    {
        return new JobEvent(listener, profile, config, dataPointManager, event);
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
        // An event with no event_name is checked under a default name. Either denial returns
        // before building, so nothing is built or queued.
        if (!dataPointManager.isEventNameAllowed(event.getString("event_name", "")) ||
                !dataPointManager.isPayloadTypeAllowed(PayloadType.Event)) {
            return;
        }
        // JobPayloadQueue drains this queue only after the updates, identity link, token and
        // session queues.
        profile.getEventsQueue().add(dataPointManager.buildPayload(PayloadType.Event, event));
    }
}
