/*
 * Decides from the stored init state whether an init is due. It then sends an Init payload built
 * with empty extra data and, on success, records the reply and the time it arrived. A failed send
 * schedules a retry after the delay the response gives and leaves the stored state unchanged, so
 * the next check still sees the old reply.
 */
package com.kochava.tracker.init.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.profile.InitProfile;
import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * Sends the init payload and stores the reply. A new init is due when none was answered yet or
 * the last one is older than the reply's refresh minimum.
 */
public final class JobInit
        extends Job
{
    private final TrackerProfileApi profile;
    private final ControllerConfig config;
    private final DataPointManagerApi dataPointManager;

    private JobInit(final JobCompletedListener listener,
                    final TrackerProfileApi profile,
                    final ControllerConfig config,
                    final DataPointManagerApi dataPointManager)
    {
        super("JobInit", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.config = config;
        this.dataPointManager = dataPointManager;
    }

    public static Job build(final JobCompletedListener listener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager)
    {
        return new JobInit(listener, profile, config, dataPointManager);
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        final InitProfile initState = profile.getInitState();
        // Computed before the isComplete test, so getResponse must return a reply even when no
        // init has completed.
        final long refreshMillis = initState.getResponse().getConfig().getRefreshMinimumSeconds() * 1000L;
        // Example: a refresh minimum of 60 gives 60000 ms. With the last init 59000 ms ago the job
        // waits, at 60000 ms or more it runs, and before any completed init it always runs.
        return !initState.isComplete() || TimeUtil.currentTimeMillis() - initState.getLastTime() >= refreshMillis;
    }

    @Override
    protected void doJobAction()
    {
        final NetworkResponseApi response = PayloadType.Init.transmit(config.getContext(),
                                                                      dataPointManager.buildPayload(PayloadType.Init, JsonObject.build()),
                                                                      getMaxTries());
        if (!response.isSuccess()) {
            retryAfter(response.getRetryDelayMillis());
            return;
        }
        // The reply is stored before the time, and the time is read after the send, so the refresh
        // window starts when the reply arrived.
        profile.getInitState().setInitResult(InitResponse.build(response.getData().asJsonObject()));
        profile.getInitState().setLastTime(TimeUtil.currentTimeMillis());
    }
}
