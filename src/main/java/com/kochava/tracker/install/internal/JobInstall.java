/*
 * Sends the install payload when the app is not yet marked installed, the instance is not asleep
 * and the install payload type is allowed. A failed send schedules a retry, with the delay taken
 * from the network manager by the count of failures so far. A successful send records the install
 * time and the values from JobUpdateInstall.watchedValues.
 */
package com.kochava.tracker.install.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.network.internal.NetworkManagerApi;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * Sends the install once per install, and stores the values that later install updates compare
 * against.
 */
public final class JobInstall
        extends Job
{
    private final TrackerProfileApi profile;
    private final ControllerConfig config;
    private final DataPointManagerApi dataPointManager;
    private final NetworkManagerApi networkManager;
    /**
     * Counts the failed sends of this job instance only; it starts at 0 and goes back to 0 after a
     * success.
     */
    private int failedAttempts = 0;

    private JobInstall(final JobCompletedListener listener,
                       final TrackerProfileApi profile,
                       final ControllerConfig config,
                       final DataPointManagerApi dataPointManager,
                       final NetworkManagerApi networkManager)
    {
        super("JobInstall", config.getTaskManager(), TaskQueue.Worker, listener);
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
        return new JobInstall(listener, profile, config, dataPointManager, networkManager);
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        // All three must hold; a blocked install type stops the job here, before any payload is
        // built.
        return !profile.getAttribution().isInstalled() &&
                !config.getInstanceState().isSleep() &&
                dataPointManager.isPayloadTypeAllowed(PayloadType.Install);
    }

    @Override
    protected void doJobAction()
    {
        final NetworkResponseApi response = PayloadType.Install.transmit(config.getContext(),
                                                                         dataPointManager.buildPayload(PayloadType.Install, JsonObject.build()),
                                                                         getMaxTries());
        if (!response.isSuccess()) {
            // Retries wait along the retry waterfall of the init reply.
            retryAfter(networkManager.getRetryDelayMillis(failedAttempts++));
            return;
        }
        failedAttempts = 0;
        // The install time is set before the watched values and only after a successful send, so a
        // failed send leaves the profile unchanged.
        profile.getAttribution().setInstallTime(TimeUtil.currentTimeMillis());
        profile.getAttribution().setInstallJson(JobUpdateInstall.watchedValues(config, profile));
    }
}
