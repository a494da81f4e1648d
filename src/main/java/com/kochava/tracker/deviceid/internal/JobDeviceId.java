/*
 * Reads the Android ID through Settings.Secure and passes the result to the attribution profile as
 * its device identifiers. The job has no delay and always starts, so every run hands over a
 * freshly read object.
 */
package com.kochava.tracker.deviceid.internal;

import android.provider.Settings;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;

/**
 * Collects the device's identifiers into the attribution profile before the install.
 */
public final class JobDeviceId
        extends Job
{
    private final ControllerConfig config;
    private final JobManagerApi jobManager;

    private JobDeviceId(final JobCompletedListener listener, final ControllerConfig config, final JobManagerApi jobManager)
    {
        super("JobDeviceId", config.getTaskManager(), TaskQueue.Worker, listener);
        this.config = config;
        this.jobManager = jobManager;
    }

    public static Job build(final JobCompletedListener listener,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager)
    {
        return new JobDeviceId(listener, config, jobManager);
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
        // Starts empty, so when no Android ID is available an empty object is still passed to the
        // profile.
        final JsonObjectApi identifiers = JsonObject.build();
        // Settings.Secure.getString returns null when the setting is absent, so the key is added
        // only when a value comes back.
        final String androidId = Settings.Secure.getString(config.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null) {
            identifiers.setString("android_id", androidId);
        }
        jobManager.getProfile().getAttribution().setDeviceIdentifiers(identifiers);
    }
}
