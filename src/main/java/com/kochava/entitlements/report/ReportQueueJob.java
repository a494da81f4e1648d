/*
 * Sends queued reports one at a time on the worker task queue, with no start delay. shouldStart
 * lets the job run only when a config has been received, reporting is enabled with a non-empty
 * URL, the queue holds entries and the shared rate limiter is not limiting. doJobAction then
 * loops: it asks the rate limiter for permission, takes the next report, sends it and removes it
 * only after success, and stops with a retry delay on a rate limit or a failed send. When the
 * config marks the SDK disabled, reports are removed without being sent.
 */
package com.kochava.entitlements.report;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobApi;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.log.internal.ClassLogger;
import com.kochava.core.network.base.internal.NetworkBaseResponseApi;
import com.kochava.core.ratelimit.internal.RateLimitApi;
import com.kochava.core.ratelimit.internal.RateLimitAttempt;
import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.entitlements.config.internal.ConfigResponseApi;
import com.kochava.entitlements.logging.LogFactory;
import com.kochava.entitlements.profile.EntitlementsProfileApi;

/**
 * Job used to handle transmitting queued up entitlements receipts.
 */
public final class ReportQueueJob extends Job {
    /**
     * The constant LOG.
     */
    @NonNull
    private static final ClassLogger LOG = LogFactory.getLogger().buildClassLogger("Entitlements", "JobReportQueue");

    /**
     * The constant of the android runtime context.
     */
    @NonNull
    private final Context context;

    /**
     * The profile api for config and queue store.
     */
    @NonNull
    private final EntitlementsProfileApi profileApi;

    /**
     * The rate limiter.
     */
    @NonNull
    private final RateLimitApi rateLimiter;

    private ReportQueueJob(@NonNull final TaskManagerApi taskManager,
            @NonNull final JobCompletedListener callback,
            @NonNull final Context context,
            @NonNull final EntitlementsProfileApi profileApi,
            @NonNull final RateLimitApi rateLimit)
    {
        super("JobReportQueue",
                taskManager,
                TaskQueue.Worker,
                callback);
        this.context = context;
        this.profileApi = profileApi;
        this.rateLimiter = rateLimit;
    }

    @Override
    protected final long getDelayMillis() {
        return 0;
    }

    @Override
    protected final boolean shouldStart()
    {
        final ConfigResponseApi config = profileApi.getConfig();
        final ReportQueueStore reportQueue = profileApi.getReportQueue();

        // A received time of zero or less means no config has been received yet.
        final boolean isTimeValid = (config.getReceivedTimeMillis() > 0);
        final boolean isEnabled = (config.getReport().isEnabled());
        // Uri.EMPTY marks a missing report URL.
        final boolean isEndpointValid = !Uri.EMPTY.equals(config.getReport().getUrl());
        final boolean isQueueEmpty = (reportQueue.length() == 0);
        final boolean isRateLimited = rateLimiter.isRateLimited();

        final boolean isStatusOk = isTimeValid &&
                isEnabled &&
                isEndpointValid &&
                !isQueueEmpty &&
                !isRateLimited;

        LOG.debug("isJobNeedsToStart, " + isStatusOk);
        return isStatusOk;
    }

    @Override
    protected final void doJobAction() throws TaskFailedException
    {

        // Config, URL and queue are read once, so a config change during the loop does not affect
        // the reports sent in this run.
        final ConfigResponseApi config = profileApi.getConfig();
        final Uri url = config.getReport().getUrl();
        final ReportQueueStore reportQueue = profileApi.getReportQueue();

        while (reportQueue.length() > 0) {
            // Each report costs one rate limit attempt. A denied attempt either reschedules the
            // job after the limiter's delay or, with no delay, aborts it; the queue is left
            // untouched in both cases.
            final RateLimitAttempt rateLimit = rateLimiter.attempt();
            if (!rateLimit.isAllowed()) {
                if (rateLimit.isDelayed()) {
                    LOG.debug("Rate limited, transmitting after" +
                            TimeUtil.millisToSeconds(rateLimit.getDelayMillis()) +
                            " seconds");

                    retryAfter(rateLimit.getDelayMillis());
                } else {
                    LOG.debug("Rate limited, transmitting disabled");

                    abortJob();
                }

                return;
            }

            final ReportPayload report = reportQueue.get();
            // A null report ends the run without removing anything or scheduling a retry.
            if (report == null) {
                LOG.debug("Failed to retrieve report entry from queue, aborting");
                return;
            }

            // With the SDK disabled the report is not sent but still counts as done, so it is
            // removed below and the loop moves on.
            if (config.isSdkDisabled()) {
                LOG.debug("Transmit auto completed as SDK is disabled.");
            } else {
                final NetworkBaseResponseApi response = report.transmit(context,
                        getMaxTries(),
                        url,
                        config.getToken());

                LOG.debug(response.getDescription());

                // A failed send leaves the report at the head of the queue and retries the job
                // after the delay the response gives, so reports go out in their queued order.
                if (!response.isSuccess()) {
                    LOG.debug("Transmit failed, retrying after " +
                            TimeUtil.millisToSeconds(response.getRetryDelayMillis()) +
                            " seconds");

                    retryAfter(response.getRetryDelayMillis());
                    return;
                }
            }

            LOG.debug("Transmit succeeded");
            // Each success resets the retry state before the sent report is removed from the
            // queue.
            resetRetry();
            reportQueue.remove();
        }
    }

    @NonNull
    public static JobApi create(@NonNull final TaskManagerApi taskManager,
            @NonNull final JobCompletedListener callback,
            @NonNull final Context context,
            @NonNull final EntitlementsProfileApi profileApi,
            @NonNull final RateLimitApi rateLimit)
    {
        return new ReportQueueJob(taskManager, callback, context, profileApi, rateLimit);
    }
}
