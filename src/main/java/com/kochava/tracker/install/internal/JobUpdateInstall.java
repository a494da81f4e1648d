/*
 * Runs once the profile counts as installed and compares the current app version and app limit
 * tracking flag with the install JSON last stored. Any difference is queued as an Update payload,
 * and only then does the stored JSON become the current values. The variant built with an app
 * limit tracking value writes that value to the profile before the comparison, so it is part of
 * the current values.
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
 * After the install, queues an update with the watched values that changed since they were last
 * sent. Built with app limit ad tracking, it stores the new value first.
 */
public final class JobUpdateInstall
        extends Job
{
    private final TrackerProfileApi profile;
    private final ControllerConfig config;
    private final DataPointManagerApi dataPointManager;
    /**
     * Null when built through build, which leaves the profile's stored flag as it is.
     */
    private final Boolean appLimitAdTracking;

    private JobUpdateInstall(final JobCompletedListener listener,
                             final TrackerProfileApi profile,
                             final ControllerConfig config,
                             final DataPointManagerApi dataPointManager,
                             final Boolean appLimitAdTracking)
    {
        super("JobUpdateInstall", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.config = config;
        this.dataPointManager = dataPointManager;
        this.appLimitAdTracking = appLimitAdTracking;
    }

    public static Job build(final JobCompletedListener listener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager)
    {
        return new JobUpdateInstall(listener, profile, config, dataPointManager, null);
    }

    public static Job buildWithAppLimitAdTracking(final JobCompletedListener listener,
                                                  final TrackerProfileApi profile,
                                                  final ControllerConfig config,
                                                  final DataPointManagerApi dataPointManager,
                                                  final JobManagerApi jobManager,
                                                  final boolean appLimitAdTracking)
    {
        return new JobUpdateInstall(listener, profile, config, dataPointManager, appLimitAdTracking);
    }

    /**
     * The values whose change an install update reports.
     */
    static JsonObjectApi watchedValues(final ControllerConfig config, final TrackerProfileApi profile)
    {
        // Both values are read fresh on each call: the app version from config, and the flag from
        // whatever the profile holds at that moment.
        final JsonObjectApi values = JsonObject.build();
        values.setString("app_version", config.getAppVersion());
        values.setBoolean("app_limit_tracking", profile.getAttribution().isAppLimitAdTracking());
        return values;
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        return profile.getAttribution().isInstalled();
    }

    @Override
    protected void doJobAction()
    {
        // This write must come before watchedValues, which reads the flag back from the profile.
        // The write stays even if no update is queued.
        if (appLimitAdTracking != null) {
            profile.getAttribution().setAppLimitAdTracking(appLimitAdTracking);
        }
        final JsonObjectApi current = watchedValues(config, profile);
        // The stored install JSON is the snapshot of the last values sent, and getDifference
        // against it gives the changed entries to report.
        final JsonObjectApi changed = profile.getAttribution().getInstallJson().getDifference(current);
        // When nothing changed or Update payloads are denied, the stored snapshot is kept, so the
        // pending difference is found again on a later run.
        if (changed.length() == 0 || !dataPointManager.isPayloadTypeAllowed(PayloadType.Update)) {
            return;
        }
        profile.getUpdatesQueue().add(dataPointManager.buildPayload(PayloadType.Update, changed));
        // Advancing the snapshot only after queuing keeps a change from being marked as sent
        // without a payload.
        profile.getAttribution().setInstallJson(current);
    }
}
