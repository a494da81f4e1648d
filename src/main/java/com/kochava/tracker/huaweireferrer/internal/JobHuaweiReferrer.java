/*
 * Queries InstallReferrerClient for the install referrer, converts the answer with
 * JobInstallReferrer.toJson and stores it on the attribution profile. shouldStart lets the job run
 * only while no referrer is stored, so once a value is stored it is not fetched again.
 */
package com.kochava.tracker.huaweireferrer.internal;

import android.content.Context;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.installreferrer.internal.JobInstallReferrer;
import com.kochava.tracker.profile.TrackerProfileApi;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;

/**
 * Asks the store's Huawei install referrer service once and records its answer, or that it had none.
 */
public final class JobHuaweiReferrer
        extends Job
{
    private final TrackerProfileApi profile;
    private final ControllerConfig config;

    private JobHuaweiReferrer(final JobCompletedListener listener, final TrackerProfileApi profile, final ControllerConfig config)
    {
        super("JobHuaweiReferrer", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.config = config;
    }

    public static Job build(final JobCompletedListener listener, final TrackerProfileApi profile, final ControllerConfig config)
    {
        return new JobHuaweiReferrer(listener, profile, config);
    }

    /**
     * The service's answer as it is recorded.
     */
    public static HuaweiReferrer retrieve(final Context context)
    {
        // The JSON is built once here and captured by the lambda, so every toJson call returns
        // that same object.
        final JsonObjectApi json = JobInstallReferrer.toJson(InstallReferrerClient.getInstallReferrer(context));
        return () -> json;
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        // retrieve always returns a non-null value, so after one run this stays false.
        return profile.getAttribution().getHuaweiReferrer() == null;
    }

    @Override
    protected void doJobAction()
    {
        profile.getAttribution().setHuaweiReferrer(retrieve(config.getContext()));
    }
}
