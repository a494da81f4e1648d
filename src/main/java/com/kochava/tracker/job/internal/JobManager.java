/*
 * Keeps the profile and one active flag shared by the jobs, such as the heartbeat that runs only
 * while the flag is set. start seeds the flag from the foreground state, setActive overrides it,
 * and shutdown clears it. All access to the flag is synchronized, so job threads see the latest
 * value.
 */
package com.kochava.tracker.job.internal;

import com.kochava.core.lifecycle.ForegroundSource;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * Shared state of the tracker jobs. The app counts as active from the start while it is in the
 * foreground, and after that as the controller sets it.
 */
public final class JobManager
        implements JobManagerApi
{
    private final TrackerProfileApi profile;
    private final ForegroundSource lifecycle;
    /**
     * False before start and after shutdown, so isActive reports the app as inactive in those
     * periods.
     */
    private boolean active = false;

    private JobManager(final TrackerProfileApi profile, final ForegroundSource lifecycle)
    {
        this.profile = profile;
        this.lifecycle = lifecycle;
    }

    public static JobManagerApi build(final TrackerProfileApi profile,
                                      final ControllerConfig config,
                                      final ForegroundSource lifecycle,
                                      final DataPointManagerApi dataPointManager)
    {
        return new JobManager(profile, lifecycle);
    }

    @Override
    public synchronized void start()
    {
        active = lifecycle.isForeground();
    }

    @Override
    public synchronized void shutdown()
    {
        active = false;
    }

    @Override
    public synchronized void setActive(final boolean active)
    {
        this.active = active;
    }

    @Override
    public synchronized boolean isActive()
    {
        return active;
    }

    @Override
    public TrackerProfileApi getProfile()
    {
        return profile;
    }
}
