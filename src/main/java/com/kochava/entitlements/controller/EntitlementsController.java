/*
 * Coordinates receipt reporting. Receipts come in through reportReceipt, become report entries in
 * the profile's persistent queue, and are sent by the report job once the config job has finished.
 * Construction creates the profile, the config job and the report job, registers with the task
 * manager and starts loading the profile; only when onProfileLoaded fires does it subscribe to
 * foreground and queue events and start the config job. Each finished config job applies the new
 * rate limit and then tries the report job, and going to the background or adding to the queue
 * tries it again. Most callbacks are synchronized on the controller, so they run one at a time.
 */
package com.kochava.entitlements.controller;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobApi;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.lifecycle.ForegroundListener;
import com.kochava.core.lifecycle.ForegroundSource;
import com.kochava.core.lifecycle.ForegroundTracker;
import com.kochava.core.log.internal.ClassLogger;
import com.kochava.core.profile.internal.ProfileLoadedListener;
import com.kochava.core.ratelimit.internal.RateLimit;
import com.kochava.core.ratelimit.internal.RateLimitApi;
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;
import com.kochava.core.task.manager.internal.TaskManagerListener;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.entitlements.config.internal.ConfigChangedListener;
import com.kochava.entitlements.config.internal.ConfigJob;
import com.kochava.entitlements.config.internal.ConfigResponseApi;
import com.kochava.entitlements.logging.LogFactory;
import com.kochava.entitlements.profile.EntitlementsProfile;
import com.kochava.entitlements.profile.EntitlementsProfileApi;
import com.kochava.entitlements.report.ReceiptData;
import com.kochava.entitlements.report.ReceiptPayload;
import com.kochava.entitlements.report.ReportEntry;
import com.kochava.entitlements.report.ReportPayload;
import com.kochava.entitlements.report.ReportQueueJob;
import com.kochava.entitlements.report.ReportQueueListener;
import com.kochava.entitlements.report.ReportQueueStore;

/**
 * Entitlements Master task controller.  Also acts as the hub for controlling each of the
 * sub controllers.
 */
@SuppressWarnings("NullableProblems")
public final class EntitlementsController
        implements ReceiptReporter, JobCompletedListener, ForegroundListener, ConfigChangedListener,
        ReportQueueListener, ProfileLoadedListener, TaskManagerListener {

    /**
     * The constant LOG.
     */
    @NonNull
    private static final ClassLogger LOG = LogFactory.getLogger().buildClassLogger("Entitlements", "Controller");

    /**
     * Its token, api key and device info are copied into every report this controller queues.
     */
    @NonNull
    private final ControllerContext settings;

    @NonNull
    private final RateLimitApi rateLimit;

    @NonNull
    private final ForegroundSource foregroundSource;

    @NonNull
    private final EntitlementsProfileApi profile;

    @NonNull
    private final JobApi configJob;

    @NonNull
    private final JobApi reportJob;


    /**
     * profile.load is called last, after every field that onProfileLoaded and the later callbacks
     * use has been assigned.
     */
    private EntitlementsController(@NonNull final ControllerContext settings) {

        this.settings = settings;
        rateLimit = RateLimit.build();
        foregroundSource = ForegroundTracker.create(settings.getContext(), settings.getTaskManager());
        profile = EntitlementsProfile.create(settings.getContext(), settings.getTaskManager(), settings.getStartTime());

        configJob = ConfigJob.build(this, profile, settings, this);
        // The report job shares this rate limit with applyConfig, so the limit from each applied
        // config also governs report transmission.
        reportJob = ReportQueueJob.create(settings.getTaskManager(), this, settings.getContext(), profile, rateLimit);

        settings.getTaskManager().addListener(this);
        profile.load(this);
    }

    @Override
    public final synchronized void reportReceipt(@NonNull String data,
            @Nullable String signature,
            @Nullable Double price,
            @Nullable String currency)
    {
        final ReceiptPayload payload = ReceiptData.create(data, signature, price, currency);
        queueReceipt(payload);
    }

    @Override
    @SuppressWarnings({"unused", "EmptyMethod"})
    public final synchronized void onActivityResumed(@NonNull final Activity activity)
    {
    }

    @Override
    public final synchronized void onForegroundChanged(final boolean isForeground)
    {
        // Coming to the foreground starts the config job again when it is ready, so a new config
        // fetch can begin; going to the background only tries to send queued reports.
        if (isForeground) {
            if (configJob.isReady()) {
                configJob.start();
            }
        } else {
            scheduleJobs();
        }
    }

    @Override
    public final synchronized void onProfileLoaded() {
        LOG.debug("onProfileLoaded");

        // These subscriptions wait until the profile has loaded, because the report queue is
        // created only in the profile's loadProfile.
        foregroundSource.addListener(this);
        profile.getReportQueue().addListener(this);

        configJob.start();
    }

    @Override
    public final synchronized void onConfigChanged(@NonNull final ConfigResponseApi configPrevious,
            @NonNull final ConfigResponseApi configNew)
    {
        // When a new config turns reporting off, every queued report is dropped, so nothing queued
        // under the old config is sent later.
        if (!configNew.getReport().isEnabled()) {
            profile.getReportQueue().clear();
        }
    }

    @Override
    public final synchronized void onJobFinished(final Job job, final boolean successful)
    {
        LOG.trace("onJobCompleted, job: " + job.getClass().getName() + " success: " + successful);

        // Only the config job's completion is acted on. Applying the config before scheduling
        // means the report job is checked against the rate limit from the newest config.
        if (job == configJob) {
            applyConfig();
            scheduleJobs();
        }
    }

    @Override
    public final synchronized void onQueueChanged(@NonNull final ReportQueueStore queue,
            @NonNull final StorageQueueChangedAction operation)
    {
        // Only newly added reports need the report job to be scheduled.
        if (operation != StorageQueueChangedAction.Add) {
            return;
        }

        scheduleJobs();
    }

    /**
     * The exception is only logged and is not rethrown.
     */
    @Override
    public final void onUncaughtException(@NonNull final Thread thread,
            @NonNull final Throwable ex)
    {
        LOG.error("UncaughtException, " + thread.getName());
        LOG.error(ex);
    }

    @NonNull
    public static ReceiptReporter create(@NonNull final ControllerContext settings) {
        return new EntitlementsController(settings);
    }

    /**
     * Copies the networking rate limit from the profile's current config into the shared limiter
     * that the report job consults before each send.
     */
    private void applyConfig() {
        final ConfigResponseApi config = profile.getConfig();

        rateLimit.update(config.getNetworking().getRateLimit());
    }

    /**
     * The report job is never started before the config job has completed, since until then it has
     * no received config to send with; even after that, it starts only when it reports itself
     * ready.
     */
    private void scheduleJobs() {
        if (!configJob.isCompleted()) {
            return;
        }

        if (reportJob.isReady()) {
            reportJob.start();
        }
    }

    /**
     * A full queue drops the receipt with a warning. Reporting counts as disabled only once a
     * config has been received, so receipts that arrive before any config are still queued and can
     * be sent later if that config enables reports. The entry stamps the current time and the
     * device info data at the moment of reporting.
     */
    private void queueReceipt(@NonNull final ReceiptPayload payload) {
        if (profile.getReportQueue().isFull()) {
            LOG.warn("reportReceipt failed, report queue is full");
            return;
        }

        if (profile.getConfig().isReceived() && !profile.getConfig().getReport().isEnabled()) {
            LOG.warn("reportReceipt failed, reporting is disabled");
            return;
        }

        final ReportPayload report = ReportEntry.create(settings.getToken(),
                settings.getApiKey(),
                TimeUtil.now(),
                settings.getDeviceInfo().getData(),
                payload);

        profile.getReportQueue().offer(report);
    }
}
