/*
 * On each run while the job manager reports the app active, marks the session active in the
 * attribution profile and records the current time as the last session time. When the app is not
 * active, shouldStart is false and the profile is not touched.
 */
package com.kochava.tracker.modules.heartbeat.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * Marks the session alive with the time of this beat while the app is active.
 */
public final class JobHeartbeat
        extends Job
{
    private final TrackerProfileApi profile;
    private final JobManagerApi jobManager;

    private JobHeartbeat(final JobCompletedListener listener,
                         final TrackerProfileApi profile,
                         final ControllerConfig config,
                         final JobManagerApi jobManager)
    {
        super("JobHeartbeat", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.jobManager = jobManager;
    }

    public static Job build(final JobCompletedListener listener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager)
    {
        return new JobHeartbeat(listener, profile, config, jobManager);
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        // Reads the shared flag, which JobManager seeds from the foreground state and the
        // controller then sets.
        return jobManager.isActive();
    }

    @Override
    protected void doJobAction()
    {
        profile.getAttribution().setSessionActive(true);
        // The time is taken when the job runs, not when it was built, so a delayed run records
        // when it actually ran.
        profile.getAttribution().setLastSessionTime(TimeUtil.currentTimeMillis());
    }
}
