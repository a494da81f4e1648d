/*
 * Once the profile records the install, this job asks the server for the attribution the first
 * time, stores the answer's "data" object and its time in the profile, and then answers the
 * listener from the profile. Later runs skip the network and answer with the stored value. A
 * failed request schedules a retry and leaves the listener uncalled.
 */
package com.kochava.tracker.attribution.internal;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.tracker.attribution.InstallAttributionRetrievedListener;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * After the install, answers the listener with the stored attribution, asking the server for it
 * the first time.
 */
public final class JobRetrieveInstallAttribution
        extends Job
{
    /**
     * Holds the install flag and the stored attribution, which is both read and written here.
     */
    private final TrackerProfileApi profile;
    private final ControllerConfig config;
    /**
     * Builds the GetAttribution payload and decides whether that payload type may be sent.
     */
    private final DataPointManagerApi dataPointManager;
    private final InstallAttributionRetrievedListener listener;

    private JobRetrieveInstallAttribution(final JobCompletedListener completedListener,
                                          final TrackerProfileApi profile,
                                          final ControllerConfig config,
                                          final DataPointManagerApi dataPointManager,
                                          final InstallAttributionRetrievedListener listener)
    {
        super("JobRetrieveInstallAttribution", config.getTaskManager(), TaskQueue.Worker, completedListener);
        this.profile = profile;
        this.config = config;
        this.dataPointManager = dataPointManager;
        this.listener = listener;
    }

    public static Job build(final JobCompletedListener completedListener,
                            final TrackerProfileApi profile,
                            final ControllerConfig config,
                            final DataPointManagerApi dataPointManager,
                            final JobManagerApi jobManager,
                            final InstallAttributionRetrievedListener listener)
    {
        return new JobRetrieveInstallAttribution(completedListener, profile, config, dataPointManager, listener);
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        // All three conditions must hold: the install has been recorded, the tracker is not
        // asleep, and the GetAttribution payload type is allowed.
        return profile.getAttribution().isInstalled() &&
                !config.getInstanceState().isSleep() &&
                dataPointManager.isPayloadTypeAllowed(PayloadType.GetAttribution);
    }

    @Override
    protected void doJobAction()
    {
        // The fetch happens only while nothing is stored yet; once stored, the value is reused.
        if (!profile.getAttribution().getAttributionInfo().isRetrieved()) {
            // An empty JSON object is passed as the payload body; the payload content comes from
            // buildPayload.
            final NetworkResponseApi response = PayloadType.GetAttribution.transmit(config.getContext(),
                                                                                    dataPointManager.buildPayload(PayloadType.GetAttribution, JsonObject.build()),
                                                                                    getMaxTries());
            if (!response.isSuccess()) {
                // Returning here skips the listener, so it is first called on a later successful
                // run.
                retryAfter(response.getRetryDelayMillis());
                return;
            }
            // Only the "data" object of the answer is kept; if it is empty, isRetrieved stays
            // false and the next run asks again.
            profile.getAttribution().setAttribution(InstallAttributionResponse.build(response.getData().asJsonObject().getJsonObject("data", true)));
            // The time recorded is when the answer was stored, not when it was requested.
            profile.getAttribution().setInstallAttributionTimeMillis(TimeUtil.currentTimeMillis());
        }
        // This runs on both paths, so the listener always gets the value now held in the profile.
        listener.onInstallAttributionRetrieved(profile.getAttribution().getAttributionInfo());
    }
}
