/*
 * Stores one identity link key and value in the attribution profile and, when the IdentityLink
 * payload type is allowed, queues a payload carrying that pair. shouldStart compares the value
 * against the stored links, so repeating a value already stored does nothing. doJobAction stores
 * the value before it checks the payload type.
 */
package com.kochava.tracker.install.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * Queues one identity link unless the same value was already queued before, and stores it.
 */
public final class JobUpdateIdentityLink
        extends Job
{
    private final TrackerProfileApi profile;
    private final DataPointManagerApi dataPointManager;
    private final String key;
    private final String value;

    private JobUpdateIdentityLink(final JobCompletedListener listener,
                                  final TrackerProfileApi profile,
                                  final ControllerConfig config,
                                  final DataPointManagerApi dataPointManager,
                                  final String key,
                                  final String value)
    {
        super("JobUpdateIdentityLink", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.dataPointManager = dataPointManager;
        this.key = key;
        this.value = value;
    }

    public static Job build(final JobCompletedListener listener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager,
                            final String key,
                            final String value)
    {
        return new JobUpdateIdentityLink(listener, profile, config, dataPointManager, key, value);
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        // Runs only if the stored value for key differs. For example, with email stored as "a", a
        // new "a" skips the job, while "b", or a key not stored yet, lets it run.
        return !value.equals(profile.getAttribution().getIdentityLinks().getString(key, null));
    }

    @Override
    protected void doJobAction()
    {
        // Storing comes before the payload check, so a value is recorded even when its payload
        // type is denied, and it will then not be queued again for the same value.
        final JsonObjectApi identityLinks = profile.getAttribution().getIdentityLinks();
        identityLinks.setString(key, value);
        // Passing the edited object back through the setter records the change whatever the getter
        // handed out.
        profile.getAttribution().setIdentityLinks(identityLinks);
        if (!dataPointManager.isPayloadTypeAllowed(PayloadType.IdentityLink)) {
            return;
        }
        // A fresh object holds only this pair, so the payload data is {"identity_link": {key:
        // value}} without the other stored links.
        final JsonObjectApi link = JsonObject.build();
        link.setString(key, value);
        final JsonObjectApi data = JsonObject.build();
        data.setJsonObject("identity_link", link);
        profile.getIdentityLinkQueue().add(dataPointManager.buildPayload(PayloadType.IdentityLink, data));
    }
}
