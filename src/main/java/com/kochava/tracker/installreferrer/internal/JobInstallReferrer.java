/*
 * Runs only while the profile holds no install referrer. It asks the install referrer client for
 * its details on the worker queue and stores them as JSON. Once a result is stored, including a
 * not_available one, shouldStart keeps the job from asking again, so the service is queried at
 * most until one answer is recorded.
 */
package com.kochava.tracker.installreferrer.internal;

import android.content.Context;
import android.os.Bundle;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.controller.ControllerConfig;
import com.kochava.tracker.profile.TrackerProfileApi;

import com.android.installreferrer.api.InstallReferrerClient;

/**
 * Asks the store's install referrer service once and records its answer, or that it had none.
 */
public final class JobInstallReferrer
        extends Job
{
    private final TrackerProfileApi profile;
    private final ControllerConfig config;

    private JobInstallReferrer(final JobCompletedListener listener, final TrackerProfileApi profile, final ControllerConfig config)
    {
        super("JobInstallReferrer", config.getTaskManager(), TaskQueue.Worker, listener);
        this.profile = profile;
        this.config = config;
    }

    public static Job build(final JobCompletedListener listener, final TrackerProfileApi profile, final ControllerConfig config)
    {
        return new JobInstallReferrer(listener, profile, config);
    }

    /**
     * The service's answer as it is recorded.
     */
    public static InstallReferrer retrieve(final Context context)
    {
        // The JSON is built once here, so the returned InstallReferrer gives the same object on
        // every toJson call.
        final JsonObjectApi json = toJson(InstallReferrerClient.getInstallReferrer(context));
        return () -> json;
    }

    /**
     * A referrer service's details as they are recorded, or that it had none; the Huawei referrer
     * job records its service's details the same way.
     */
    public static JsonObjectApi toJson(final Bundle details)
    {
        final JsonObjectApi json = JsonObject.build();
        // A null bundle is recorded as status not_available with no other fields, and that still
        // counts as a stored answer.
        if (details == null) {
            json.setString("status", "not_available");
        } else {
            json.setString("status", "ok");
            // A missing referrer string becomes empty. The two times are the bundle's second-based
            // timestamps, which Bundle.getLong returns as 0 when a key is absent.
            json.setString("referrer", details.getString("install_referrer", ""));
            json.setLong("click_time", details.getLong("referrer_click_timestamp_seconds"));
            json.setLong("install_begin_time", details.getLong("install_begin_timestamp_seconds"));
        }
        return json;
    }

    @Override
    protected long getDelayMillis()
    {
        return 0L;
    }

    @Override
    protected boolean shouldStart()
    {
        return profile.getAttribution().getInstallReferrer() == null;
    }

    @Override
    protected void doJobAction()
    {
        profile.getAttribution().setInstallReferrer(retrieve(config.getContext()));
    }
}
