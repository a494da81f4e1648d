/*
 * Runs the tracker as a chain of jobs with queued requests beside it. start() loads the persisted
 * profile; onProfileLoaded then merges instance state, fills the payload builder and sends init.
 * onJobFinished moves the chain on after each success: init, then the two referrer jobs and the
 * device id job, then install, update install, heartbeat and finally the payload sender. Event,
 * deeplink, attribution, install and identity link requests wait in queues whose head starts only
 * when tracking is enabled and the job is ready. Most entry points are synchronized on the
 * controller, so chain, queues and builder change under one lock.
 */
package com.kochava.tracker.controller;

import android.app.Activity;
import android.content.Context;

import com.kochava.core.crash.ErrorReport;
import com.kochava.core.crash.ErrorReportTask;
import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.json.internal.JsonType;
import com.kochava.core.lifecycle.ForegroundListener;
import com.kochava.core.lifecycle.ForegroundSource;
import com.kochava.core.lifecycle.ForegroundTracker;
import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.network.internal.NetworkManager;
import com.kochava.core.network.internal.NetworkManagerApi;
import com.kochava.core.profile.internal.ProfileLoadedListener;
import com.kochava.core.storage.JsonStore;
import com.kochava.core.storage.JsonStoreListener;
import com.kochava.core.storage.queue.internal.StorageQueueChangedAction;
import com.kochava.core.task.manager.internal.TaskManager;
import com.kochava.core.task.manager.internal.TaskManagerListener;
import com.kochava.core.util.internal.TextUtil;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.tracker.attribution.InstallAttributionRetrievedListener;
import com.kochava.tracker.attribution.internal.InstallAttributionResponse;
import com.kochava.tracker.attribution.internal.JobRetrieveInstallAttribution;
import com.kochava.tracker.datapoint.internal.DataPointManager;
import com.kochava.tracker.datapoint.internal.DataPointManagerApi;
import com.kochava.tracker.deeplinks.DeeplinkProcessedListener;
import com.kochava.tracker.deeplinks.internal.JobProcessDeeplink;
import com.kochava.tracker.deviceid.internal.JobDeviceId;
import com.kochava.tracker.huaweireferrer.internal.JobHuaweiReferrer;
import com.kochava.tracker.init.internal.InitResponse;
import com.kochava.tracker.init.internal.JobInit;
import com.kochava.tracker.install.internal.JobInstall;
import com.kochava.tracker.install.internal.JobUpdateIdentityLink;
import com.kochava.tracker.install.internal.JobUpdateInstall;
import com.kochava.tracker.installreferrer.internal.JobInstallReferrer;
import com.kochava.tracker.job.internal.JobManager;
import com.kochava.tracker.job.internal.JobManagerApi;
import com.kochava.tracker.log.diagnostic.DiagnosticLogger;
import com.kochava.tracker.modules.events.internal.JobEvent;
import com.kochava.tracker.modules.heartbeat.internal.JobHeartbeat;
import com.kochava.tracker.modules.manager.ModuleManager;
import com.kochava.tracker.modules.manager.ModuleManagerApi;
import com.kochava.tracker.payload.internal.JobPayloadQueue;
import com.kochava.tracker.payload.internal.PayloadQueue;
import com.kochava.tracker.payload.internal.PayloadQueueChangedListener;
import com.kochava.tracker.payload.internal.PayloadType;
import com.kochava.tracker.privacy.internal.ConsentState;
import com.kochava.tracker.privacy.internal.PrivacyManager;
import com.kochava.tracker.privacy.internal.PrivacyManagerApi;
import com.kochava.tracker.privacy.internal.PrivacyManagerChangedListener;
import com.kochava.tracker.privacy.internal.PrivacyProfile;
import com.kochava.tracker.profile.TrackerProfile;
import com.kochava.tracker.profile.TrackerProfileApi;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the tracking state machine.
 */
public final class TrackerController
        implements
        TrackerListener,
        JobCompletedListener,
        TaskManagerListener,
        ProfileLoadedListener,
        ForegroundListener,
        PayloadQueueChangedListener,
        InstallListener,
        ConsentListener,
        AppLimitAdTrackingListener,
        JsonStoreListener,
        PrivacyListener,
        PrivacyManagerChangedListener
{
    private static final ClassLoggerApi LOGGER = DiagnosticLogger.getLogger().buildClassLogger("Tracker", "Controller");

    private final ControllerConfig config;

    /**
     * Persisted profile holding install info, attribution, init and consent state and the payload
     * queues; it is loaded in start() and reports back through onProfileLoaded.
     */
    final TrackerProfileApi dataStore;

    /**
     * Builds payload data points; updateInitData rewrites most of its fields, and its allow check
     * decides whether an uncaught exception is reported.
     */
    final DataPointManagerApi payloadBuilder;

    /**
     * Reports foreground changes to onForegroundChanged once onProfileLoaded has added the
     * controller as listener.
     */
    final ForegroundSource lifecycle;

    /**
     * Passed to most jobs; it is started in onProfileLoaded, switched active or inactive by
     * setActive and shut down by setEnabled.
     */
    final JobManagerApi jobRunner;

    /**
     * Holds privacy profiles and derives the deny lists and sleep flag that updateInitData and
     * refreshDeviceIds copy out.
     */
    final PrivacyManagerApi privacyManager;

    final ModuleManagerApi moduleManager;

    /**
     * Shared by the install and payload jobs; its retry waterfall comes from the init response in
     * updateInitData.
     */
    final NetworkManagerApi networkManager;

    // Init
    final Job kvInitJob;

    // Install referrer
    final Job installReferrerJob;

    // Huawei install referrer
    final Job huaweiReferrerJob;

    /**
     * Started after each successful init; the install waits until this job and both referrer jobs
     * have completed.
     */
    final Job deviceIdJob;

    /**
     * Its success releases the attribution queue head and starts updateInstallJob.
     */
    final Job installJob;

    final Job updateInstallJob;

    /**
     * Started after the update install; its success triggers a non-forced payload send.
     */
    final Job heartbeatJob;

    /**
     * Sends stored payloads; it is started only through sendQueuedPayload, which checks the init
     * job first.
     */
    final Job payloadJob;

    // Attribution requests waiting for their turn.
    final ArrayDeque<Job> attributionQueue = new ArrayDeque<>();

    // Deeplink requests waiting for their turn.
    final ArrayDeque<Job> deeplinkQueue = new ArrayDeque<>();

    // Events waiting for their turn.
    final ArrayDeque<Job> eventQueue = new ArrayDeque<>();

    // Push jobs waiting for their turn.
    final ArrayDeque<Job> pushQueue = new ArrayDeque<>();

    // Install updates waiting for their turn.
    final ArrayDeque<Job> installQueue = new ArrayDeque<>();

    // Identity link updates waiting for their turn.
    final ArrayDeque<Job> identityQueue = new ArrayDeque<>();

    private TrackerController(final ControllerConfig controllerConfig)
    {
        // Must be assigned first, because getTaskManager() and getContext() read it.
        config = controllerConfig;
        getTaskManager().addListener(this);
        networkManager = NetworkManager.build();

        payloadBuilder = DataPointManager.build();

        // Handles process lifecycle
        lifecycle = ForegroundTracker.create(getContext(),
                                             getTaskManager());

        // Data store
        dataStore = TrackerProfile.create(getContext(),
                                          getTaskManager(),
                                          config.getStartTimeMillis());

        // Job runner
        jobRunner = JobManager.build(dataStore,
                                     config,
                                     lifecycle,
                                     payloadBuilder);

        // Privacy manager
        privacyManager = PrivacyManager.build(getTaskManager());

        // Module manager
        moduleManager = ModuleManager.build(getContext());

        // Init Job
        kvInitJob = JobInit.build(this,
                                  dataStore,
                                  config,
                                  payloadBuilder,
                                  jobRunner);

        // Install referrer Job
        installReferrerJob = JobInstallReferrer.build(this,
                                                      dataStore,
                                                      config);

        // Huawei install referrer Job
        huaweiReferrerJob = JobHuaweiReferrer.build(this,
                                                    dataStore,
                                                    config);

        // Device Id Job
        deviceIdJob = JobDeviceId.build(this,
                                        config,
                                        payloadBuilder,
                                        jobRunner);

        // Install Job
        installJob = JobInstall.build(this,
                                      dataStore,
                                      config,
                                      payloadBuilder,
                                      jobRunner,
                                      networkManager);

        // Update Install Job
        updateInstallJob = JobUpdateInstall.build(this,
                                                  dataStore,
                                                  config,
                                                  payloadBuilder,
                                                  jobRunner);

        // Heartbeat Job
        heartbeatJob = JobHeartbeat.build(this,
                                          dataStore,
                                          config,
                                          payloadBuilder,
                                          jobRunner);

        // Payload Job
        payloadJob = JobPayloadQueue.build(this,
                                           dataStore,
                                           config,
                                           payloadBuilder,
                                           jobRunner,
                                           networkManager);

        // Start payload builder with the fixed fields
        payloadBuilder.getDataPointInstance().setSdkVersion(config.getSdkVersion());
        payloadBuilder.getDataPointInstance().setPlatform(config.getPlatformKey());
        payloadBuilder.getDataPointInstance().setAppVersion(config.getAppVersion());
        payloadBuilder.getDataPointInstance().setSdkProtocol("18");
        payloadBuilder.getDataPointInstance().setInstanceId(config.getInstanceId());

        // The module from the config is optional; when present it is registered before
        // initialization, so it takes part in every step that follows.
        if (config.getModule() != null) {
            moduleManager.registerModule(config.getModule());
        }

        // Modules are initialized first, then asked for data points, install responses and
        // attribution responses, and only after that given the controller and listener.
        moduleManager.initializeModules();

        moduleManager.registerDataPoints();

        moduleManager.registerInstallResponses();

        moduleManager.registerAttributionResponses();

        moduleManager.attachController(this);
        moduleManager.attachListener(this);

        // Taken after all registration steps, so the module from the config is included in the
        // reported list.
        payloadBuilder.getDataPointInstance().setModules(moduleManager.getRegisteredModules());

        LOGGER.trace("Registered Modules");
        LOGGER.trace(moduleManager.getRegisteredModules());
    }

    /**
     * No job starts until start() is called on the returned listener and the profile has loaded.
     */
    public static TrackerListener create(final ControllerConfig controllerConfig)
    {
        return new TrackerController(controllerConfig);
    }

    @Override
    public TaskManager getTaskManager()
    {
        return config.getTaskManager();
    }

    public Context getContext()
    {
        return config.getContext();
    }

    public synchronized String getDeviceId()
    {
        // Prefers the persisted device id override over the stored device id, taking the first
        // value TextUtil.firstNotEmpty accepts.
        return TextUtil.firstNotEmpty(dataStore.getInstallInfo().getDeviceIdOverride(),
                                      dataStore.getInstallInfo().getDeviceId());
    }

    @Override
    public synchronized void start()
    {
        // Startup continues in onProfileLoaded, which the data store calls once loading is done.
        dataStore.load(this);
    }

    @Override
    public synchronized void onProfileLoaded()
    {
        LOGGER.trace("Persisted profile loaded");
        // restoreState runs first because updateInitData reads the custom ids, app limit ad
        // tracking flag and identity links that restoreState merges into the profile.
        restoreState();
        updateInitData();

        // Each payload queue now reports changes to onPayloadStateChanged, where an addition tries
        // a send.
        dataStore.getEventsQueue().addListener(this);
        dataStore.getUpdatesQueue().addListener(this);
        dataStore.getIdentityLinkQueue().addListener(this);
        dataStore.getTokenQueue().addListener(this);
        dataStore.getSessionQueue().addListener(this);
        dataStore.getClicksQueue().addListener(this);
        privacyManager.addListener(this);
        lifecycle.addListener(this);
        // The job runner starts only after the profile and state are ready, just before the first
        // init is sent.
        jobRunner.start();

        DiagnosticLogger.logInfo(LOGGER, "This " +
                (dataStore.getInstallInfo().isFirstLaunch() ? "is" : "is not") +
                " the first tracker SDK launch");
        DiagnosticLogger.logInfo(LOGGER, "The kochava device id is " +
                TextUtil.firstNotEmpty(dataStore.getInstallInfo().getDeviceIdOverride(),
                                       dataStore.getInstallInfo().getDeviceId()));

        // Init is sent first; then each queue head is tried, and each head still checks its own
        // readiness.
        sendKvInit();
        startQueues();
    }

    @Override
    public synchronized void setLinkData(final JsonObjectApi linkData)
    {
        // The stored object is copied, joined with the new pairs and set back, so the profile
        // changes only through its setter.
        final JsonObjectApi pairs = dataStore.getDeviceState().getLinkData().copy();
        pairs.join(linkData);
        dataStore.getDeviceState().setLinkData(pairs);
    }

    /**
     * Turns the controller off: the fixed jobs are cancelled, the components are shut down and all
     * request queues are cleared, so queued requests are dropped without running. The flag itself
     * is passed only to the data store shutdown.
     */
    @Override
    public synchronized void setEnabled(final boolean enabled)
    {
        // Stop all jobs.
        kvInitJob.cancel();
        installReferrerJob.cancel();
        huaweiReferrerJob.cancel();
        installJob.cancel();
        updateInstallJob.cancel();
        heartbeatJob.cancel();
        payloadJob.cancel();

        dataStore.shutdown(enabled);

        // Shut down the lifecycle.
        lifecycle.shutdown();

        // Shut down the job runner.
        jobRunner.shutdown();

        // Shut down the privacy manager.
        privacyManager.shutdown();

        // Shut down the modules and clear the queues.
        moduleManager.shutdown();
        attributionQueue.clear();
        deeplinkQueue.clear();
        eventQueue.clear();
        pushQueue.clear();
        installQueue.clear();
        identityQueue.clear();
    }

    @Override
    public synchronized void onForegroundChanged(final boolean inForeground)
    {
        // Coming to the foreground re-sends init and retries the queue heads; going to the
        // background forces a payload send, cancelling one already in progress.
        if (inForeground) {
            sendKvInit();
            startQueues();
        } else {
            // On background, flush any straggler payloads.
            sendQueuedPayload(true);
        }
    }

    @Override
    public synchronized void onActivityResumed(final Activity activity)
    {
    }


    @Override
    public synchronized void onPayloadStateChanged(final PayloadQueue queue, final StorageQueueChangedAction addedOrRemoved)
    {
        // If we get any new payload, try to send one.
        if (addedOrRemoved != StorageQueueChangedAction.Add) {
            return;
        }
        sendQueuedPayload(false);
    }

    @Override
    public void onUncaughtException(final Thread thread, final Throwable ex)
    {
        LOGGER.error("UncaughtException, " + thread.getName());
        LOGGER.error(ex);

        // A report is dropped when tracking is disabled, when the payload builder does not allow
        // internal logging, or when no build id is found.
        if (!dataStore.isEnabled()) {
            return;
        }

        if (!payloadBuilder.isPayloadTypeAllowed(PayloadType.InternalLogging)) {
            return;
        }

        // Same build id choice as updateInitData: the persisted override first, then
        // config.getDeviceId().
        final String buildId = TextUtil.firstNotEmpty(dataStore.getInstallInfo().getBuildIdOverride(),
                                                      config.getDeviceId());
        if (buildId == null) {
            return;
        }

        final ErrorReport report = ErrorReportTask.create(getContext(),
                                                          PayloadType.InternalLogging.getUrl(),
                                                          buildId,
                                                          thread,
                                                          ex);

        report.setSdkVersion(config.getSdkVersion());
        report.setLogs(DiagnosticLogger.getLogger().getRecentLogs());
        // The report goes through the task manager, not the job chain, so it does not wait for
        // init.
        report.enqueue(getTaskManager());
    }

    @Override
    public synchronized void setRemoteConfig(final JsonObjectApi remoteConfig)
    {
        // Same copy, join and set-back pattern as setLinkData, applied to the attribution remote
        // config.
        final JsonObjectApi pairs = dataStore.getAttribution().getRemoteConfig().copy();
        pairs.join(remoteConfig);
        dataStore.getAttribution().setRemoteConfig(pairs);
    }

    @Override
    public synchronized void addEvent(final JsonObjectApi eventPayload)
    {
        Job task = JobEvent.build(this,
                                  dataStore,
                                  config,
                                  payloadBuilder,
                                  jobRunner,
                                  eventPayload);

        // The new job starts here only if it is the head; otherwise it waits until pollQueue
        // reaches it after earlier events succeed.
        eventQueue.offer(task);
        startHead(eventQueue);
    }

    @Override
    public synchronized void setActive(final boolean active)
    {
        // The flag goes to the job runner and is then handled as a foreground change, so
        // setActive(false) forces a payload send.
        jobRunner.setActive(active);
        onForegroundChanged(active);
    }

    @Override
    public synchronized void onDeeplink(final String url,
                                        final long timeMillis,
                                        final DeeplinkProcessedListener listener)
    {
        Job task = JobProcessDeeplink.build(this,
                                            dataStore,
                                            config,
                                            payloadBuilder,
                                            this,
                                            url,
                                            timeMillis,
                                            listener);

        // Deeplinks are processed one at a time in arrival order through this queue.
        deeplinkQueue.offer(task);
        startHead(deeplinkQueue);
    }

    @Override
    public synchronized void onAttributionRequest(final InstallAttributionRetrievedListener listener)
    {
        Job task = JobRetrieveInstallAttribution.build(this,
                                                       dataStore,
                                                       config,
                                                       payloadBuilder,
                                                       jobRunner,
                                                       listener);

        attributionQueue.offer(task);
        startHead(attributionQueue);
    }

    @Override
    public synchronized void updateInstall(final boolean appLimitAdTracking)
    {
        Job task = JobUpdateInstall.buildWithAppLimitAdTracking(this,
                                                                dataStore,
                                                                config,
                                                                payloadBuilder,
                                                                jobRunner,
                                                                appLimitAdTracking);

        // After each update succeeds, onJobFinished refreshes the payload builder from the profile
        // before moving to the next queued update.
        installQueue.offer(task);
        startHead(installQueue);
    }

    @Override
    public synchronized void refreshDeviceIds()
    {
        // Re-reads the privacy manager's deny lists into the payload builder, the same two steps
        // that end the privacy part of updateInitData.
        payloadBuilder.setPrivacyDatapointDenyList(privacyManager.getDatapointDenyList());
        payloadBuilder.setPrivacyPayloadDenyList(privacyManager.getPayloadDenyList());
    }

    // ~~~~~~~~ Internals

    private void startJob(final Job job)
    {
        // Chain jobs started from onJobFinished are posted to the primary thread, unlike queue
        // heads, which startHead starts inline.
        getTaskManager().runOnPrimaryThread(new Runnable()
        {
            @Override
            public final void run()
            {
                job.start();
            }
        });
    }

    // Polls the queue, and then starts the next head.
    private void pollQueue(final ArrayDeque<Job> queue)
    {
        // Treats the finished job as the head: the head is removed without checking and the next
        // one is tried.
        queue.poll();
        startHead(queue);
    }

    /**
     * Rebuilds the consent data point and the _gdpr privacy profile from the stored consent and
     * the init response. Example: gdpr applies and is required, with consent granted at 90,000 ms.
     * The data point holds required true and time 90, and _gdpr is disabled. With consent
     * declined, the time is left out and _gdpr is enabled.
     */
    private void updateConsent()
    {
        final ConsentState gdprConsentState = dataStore.getStateStore().getConsentState();
        final long gdprConsentStateTime = dataStore.getStateStore().getConsentStateTimeMillis();
        final boolean gdprDeclared = dataStore.getInitState().getResponse().getPrivacy().getGdpr().isApplies();
        final boolean gdprRequired = dataStore.getInitState().getResponse().getPrivacy().getGdpr().isRequired();

        if (gdprDeclared) {
            final JsonObjectApi jsonObjectGdpr = JsonObject.build();
            jsonObjectGdpr.setBoolean("required", gdprRequired);
            if (gdprConsentState == ConsentState.GRANTED) {
                jsonObjectGdpr.setLong("time", TimeUtil.millisToSeconds(gdprConsentStateTime));
            }
            payloadBuilder.getDataPointInstance().setConsent(jsonObjectGdpr);
        } else {
            // When gdpr does not apply, the consent data point is cleared.
            payloadBuilder.getDataPointInstance().setConsent(null);
        }

        // Declined or unanswered consent, when required, enables the _gdpr profile.
        if (gdprDeclared && gdprRequired &&
                (gdprConsentState == ConsentState.DECLINED || gdprConsentState == ConsentState.NOT_ANSWERED)) {
            privacyManager.setProfileEnabled("_gdpr", true);
        } else {
            privacyManager.setProfileEnabled("_gdpr", false);
        }
    }

    /**
     * Copies persisted state and the latest init response into the payload builder, network
     * manager and privacy manager. It runs after profile load, after each init, before the install
     * and after each install update, so the data points reflect the newest stored data at those
     * points.
     */
    private void updateInitData()
    {
        final InitResponse initResponse = dataStore.getInitState().getResponse();

        // Use the build override if present, otherwise the configured value.
        final String build = TextUtil.firstNotEmpty(dataStore.getInstallInfo().getBuildIdOverride(),
                                                    config.getDeviceId());
        payloadBuilder.getDataPointInstance().setBuildId(build);
        payloadBuilder.getDataPointInstance().setKochavaDeviceId(getDeviceId());

        payloadBuilder.getDataPointInstance().setInitToken(TextUtil.optNotEmpty(initResponse.getConfig().getInitToken(),
                                                                                null));
        payloadBuilder.getDataPointInstance().setInstallReferrerData(dataStore.getAttribution().getReferrerJson());
        payloadBuilder.setDenyDatapoints(initResponse.getPrivacy().getDenyDatapoints());
        payloadBuilder.setDenyEventNames(initResponse.getPrivacy().getDenyEventNames());
        payloadBuilder.setDisabledPayloadTypes(getDisabledPayloads(initResponse));
        payloadBuilder.setAllowCustomIds(initResponse.getPrivacy().getAllowCustomIds());
        payloadBuilder.setDenyIdentityLinks(initResponse.getPrivacy().getDenyIdentityLinks());
        payloadBuilder.getDataPointInstance().setLaunchData(dataStore.getInstallInfo().getLaunchData());
        payloadBuilder.getDataPointInstance().setDeviceData(dataStore.getDeviceState().getDeviceData());
        payloadBuilder.getDataPointInstance().setIdentityLinks(dataStore.getAttribution().getIdentityLinks());
        payloadBuilder.getDataPointInstance().setInstallAttributionData(dataStore.getAttribution().getInstallAttributionData());
        payloadBuilder.getDataPointIdentifiers().setAdvertisingIdentifiers(dataStore.getAttribution().getAdvertisingIdentifiers());
        payloadBuilder.getDataPointIdentifiers().setDeviceIdentifiers(dataStore.getAttribution().getDeviceIdentifiers());
        payloadBuilder.getDataPointIdentifiers().setCustomDeviceIdentifiers(dataStore.getAttribution().getCustomDeviceIdentifiers());
        payloadBuilder.getDataPointIdentifiers().setAppLimitAdTracking(dataStore.getAttribution().isAppLimitAdTracking());

        // Networking settings from the init response: the retry waterfall for the network manager
        // and the URLs for the payload types.
        networkManager.setRetryWaterfall(initResponse.getNetworking().getRetryWaterfall());
        PayloadType.setUrls(initResponse.getNetworking().getUrls());

        // Profiles are set before the deny lists are read below, so the lists include the _alat
        // and _dlat states set here.
        privacyManager.setInitProfiles(initResponse.getPrivacy().getProfiles());
        privacyManager.setProfileEnabled("_alat", dataStore.getAttribution().isAppLimitAdTracking());
        privacyManager.setProfileEnabled("_dlat", payloadBuilder.getDataPointIdentifiers().isDeviceLimitAdTracking());

        payloadBuilder.setPrivacyDatapointDenyList(privacyManager.getDatapointDenyList());
        payloadBuilder.setPrivacyPayloadDenyList(privacyManager.getPayloadDenyList());
        // The instance state mirrors whether the privacy manager is asleep.
        config.getInstanceState().setSleep(privacyManager.isSleep());

        // Consent for gdpr.
        updateConsent();
        payloadBuilder.setInitResponseTimeMillis(dataStore.getInitState().getLastTime());
    }
    
    /**
     * Maps each feature the init response turns off to the payload types it covers. Example:
     * sessions off and everything else on gives [SessionBegin, SessionEnd]; all five features off
     * gives seven types.
     */
    private List<PayloadType> getDisabledPayloads(final InitResponse initResponse)
    {
        final List<PayloadType> disabledPayloads = new ArrayList<>();

        if (!initResponse.getSessions().isEnabled()) {
            disabledPayloads.add(PayloadType.SessionBegin);
            disabledPayloads.add(PayloadType.SessionEnd);
        }

        if (!initResponse.getPush().isEnabled()) {
            disabledPayloads.add(PayloadType.PushTokenAdd);
            disabledPayloads.add(PayloadType.PushTokenRemove);
        }

        if (!initResponse.getInstall().isUpdatesEnabled()) {
            disabledPayloads.add(PayloadType.Update);
        }

        if (!initResponse.getInternalLogging().isEnabled()) {
            disabledPayloads.add(PayloadType.InternalLogging);
        }

        if (!initResponse.getAttribution().isEnabled()) {
            disabledPayloads.add(PayloadType.GetAttribution);
        }

        return disabledPayloads;
    }

    /**
     * Reconciles the instance state with the persisted profile. It queues any install or identity
     * link update this implies and registers the controller as listener for later changes to the
     * instance state.
     */
    private void restoreState()
    {
        final InstanceState state = config.getInstanceState();
        synchronized (config.getInstanceState()) {
            // Custom device id persistence
            JsonObjectApi customDeviceIdPairs = dataStore.getAttribution().getCustomDeviceIdentifiers();
            // Pairs set on the instance state are merged into the persisted ids and saved; then
            // the instance state is replaced with the merged set, so both hold the same pairs.
            if (state.getCustomDeviceIdentifiers().isNotEmpty()) {
                customDeviceIdPairs.join(state.getCustomDeviceIdentifiers().getData());
                dataStore.getAttribution().setCustomDeviceIdentifiers(customDeviceIdPairs);
            }
            state.getCustomDeviceIdentifiers().replaceAll(customDeviceIdPairs);
            // Added after replaceAll, so onValueAdded handles only values set from here on.
            config.getInstanceState().getCustomDeviceIdentifiers().addListener(this);

            // App limit ad tracking check.
            final boolean currentTracking = dataStore.getAttribution().isAppLimitAdTracking();
            // Example: persisted false and instance state set to true queues an update install job
            // without starting it; startQueues in onProfileLoaded tries it later. If the flag is
            // unset or equal, the instance state takes the persisted value.
            if (state.isAppLimitAdTrackingSet() && state.isAppLimitAdTracking() != currentTracking) {
                // A changed setting needs an install update once the install is done.
                Job task = JobUpdateInstall.buildWithAppLimitAdTracking(this,
                                                                        dataStore,
                                                                        config,
                                                                        payloadBuilder,
                                                                        jobRunner,
                                                                        state.isAppLimitAdTracking());
                installQueue.offer(task);

            } else {
                state.setAppLimitAdTracking(currentTracking);
            }

            config.getInstanceState().setAppLimitAdTrackingListener(this);

            // Persist state identity links.
            final JsonObjectApi identityLinksPairs = dataStore.getAttribution().getIdentityLinks();
            if (state.getIdentityLinks().isNotEmpty()) {
                final JsonObjectApi sourcePairs = state.getIdentityLinks().getData();
                final JsonObjectApi diffPairs = identityLinksPairs.getDifference(sourcePairs);
                identityLinksPairs.join(sourcePairs);

                // Each string pair of the difference becomes one queued identity link update; a
                // non-string value reads as null and is skipped.
                for (final String key : diffPairs.keys()) {
                    final String value = diffPairs.getString(key, null);
                    if (value == null) {
                        continue;
                    }

                    Job task = JobUpdateIdentityLink.build(this,
                                                           dataStore,
                                                           config,
                                                           payloadBuilder,
                                                           jobRunner,
                                                           key,
                                                           value);
                    identityQueue.offer(task);
                }
            }
            state.getIdentityLinks().replaceAll(identityLinksPairs);
            config.getInstanceState().getIdentityLinks().addListener(this);

            // Persisted privacy profiles
            for (final PrivacyProfile stateChange : state.getPrivacyProfiles()) {
                privacyManager.registerProfile(stateChange);
            }

            // Persisted privacy profile enabled states
            for (final Map.Entry<String, Boolean> entry : state.getProfileEnabledStates().entrySet()) {
                privacyManager.setProfileEnabled(entry.getKey(), entry.getValue());
            }

            config.getInstanceState().setPrivacyListener(this);

            final boolean lastLaunchState = dataStore.getInstallInfo().getLastLaunchState();
            // Records for the next launch whether this one has a custom device id with tracking
            // enabled.
            dataStore.getInstallInfo().setLastLaunchState(config.hasCustomDeviceId() && config.isTrackingEnabled());

            // Example: the last launch used a custom id with tracking enabled, and this launch
            // still has a custom id but tracking is disabled; the install attribution time is
            // zeroed and an empty attribution is stored.
            if (config.hasCustomDeviceId() && lastLaunchState) {
                if (!config.isTrackingEnabled()) {
                    // Reset the install attribution.
                    dataStore.getAttribution().setInstallAttributionTimeMillis(0L);
                    dataStore.getAttribution().setAttribution(InstallAttributionResponse.buildEmpty());
                }
            }

            config.getInstanceState().setInstallListener(this);

            // Consent persistence
            if (config.getInstanceState().getConsentState() != ConsentState.NOT_ANSWERED) {
                dataStore.getStateStore().setConsentState(config.getInstanceState().getConsentState());
                dataStore.getStateStore().setConsentStateTimeMillis(TimeUtil.currentTimeMillis());
            }
            config.getInstanceState().setConsentState(dataStore.getStateStore().getConsentState());
            config.getInstanceState().setConsentListener(this);
        }
    }

    private void startQueues()
    {
        // Each queue needs its head started to check its conditions.
        startHead(deeplinkQueue);
        startHead(attributionQueue);
        startHead(installQueue);
        startHead(identityQueue);
        startHead(pushQueue);
        startHead(eventQueue);
    }

    private void sendKvInit()
    {
        // Only set up the rotation when the init is not running.
        if (!kvInitJob.isRunning()) {
            PayloadType.Init.loadRotationUrl(dataStore.getInitState().getRotationUrlDate(),
                                             dataStore.getInitState().getRotationUrlIndex(),
                                             dataStore.getInitState().isRotationUrlRotated());
            dataStore.getInitState().setRotationUrlDate(PayloadType.Init.getRotationUrlDate());
            dataStore.getInitState().setRotationUrlIndex(PayloadType.Init.getRotationUrlIndex());
            dataStore.getInitState().setRotationUrlRotated(PayloadType.Init.isRotationUrlRotated());
            DiagnosticLogger.logInfo(LOGGER, "A new kvinit " +
                    (kvInitJob.isReady() ? "will be" : "will not be") +
                    " sent");
        }

        kvInitJob.start();
    }

    private void sendQueuedPayload(final boolean shouldForce)
    {
        // Nothing is sent while tracking is off or before an init has completed.
        if (!dataStore.isEnabled() ||
                !kvInitJob.isCompleted()) {
            return;
        }

        // A forced send cancels a payload job in progress; whether it starts again depends on the
        // readiness checks below.
        if (shouldForce && payloadJob.isRunning()) {
            payloadJob.cancel();
        }

        // Only start it when it is ready.
        if (!payloadJob.isReady()) {
            return;
        }

        // Example: init completed but ready for a refresh, and payload ready; sendKvInit runs and
        // the payload waits for a later trigger, such as the next heartbeat or queue addition.
        if (kvInitJob.isRunning()) {
            return;
        }

        // Send the init first if it is ready again
        if (kvInitJob.isReady()) {
            sendKvInit();
            return;
        }

        payloadJob.start();
    }

    /**
     * Starts the head only when tracking is enabled, the head exists, has not completed and is
     * ready. It never removes anything, so a completed head stays until pollQueue removes it.
     */
    private void startHead(final ArrayDeque<Job> queue)
    {
        final Job headItem = queue.peek();
        if (dataStore.isEnabled() &&
                headItem != null &&
                !headItem.isCompleted() &&
                headItem.isReady()) {
            headItem.start();
        }
    }

    /**
     * Advances the job chain or a request queue after each job; fixed jobs are matched by
     * identity, queued jobs by class or id string.
     */
    @Override
    public synchronized void onJobFinished(final Job job,
                                           final boolean succeeded)
    {
        LOGGER.debug(job.getId() +
                     " " +
                     (succeeded ? "succeeded" : "failed") +
                     " at " +
                     TimeUtil.secondsSince(config.getStartTimeMillis()) +
                     " seconds with a duration of " +
                     TimeUtil.millisToSecondsDecimal(job.getDurationMillis()) +
                     " seconds");

        // Fail State
        if (!succeeded) {
            // A failure stops here, so neither the chain nor a queue moves on, and a failed queued
            // job stays at its queue head.
            LOGGER.trace("Job failed, aborting");
            return;
        }

        if (job == kvInitJob) {

            // Init data is refreshed from the new init response before any later job depends on
            // it.
            updateInitData();

            // A referrer job runs if it never completed or if it is ready to run again; one that
            // completed and is not ready is skipped, and the install check below still passes for
            // it.
            if (!installReferrerJob.isCompleted() ||
                    installReferrerJob.isReady()) {
                startJob(installReferrerJob);
            }

            // Same rule for the second referrer job.
            if (!huaweiReferrerJob.isCompleted() ||
                    huaweiReferrerJob.isReady()) {
                startJob(huaweiReferrerJob);
            }

            // The device id job runs after every successful init.
            startJob(deviceIdJob);
            return;
        }

        // The install starts once both referrer jobs and the device id job are completed.
        if (job == installReferrerJob ||
                job == huaweiReferrerJob ||
                job == deviceIdJob) {
            // Example: both referrer jobs are done and the device id job is still running, so
            // nothing starts; when the device id job completes, this check passes and the install
            // starts.
            if (installReferrerJob.isCompleted() &&
                    huaweiReferrerJob.isCompleted() &&
                    deviceIdJob.isCompleted()) {

                updateInitData();

                DiagnosticLogger.logInfo(LOGGER, "The install " +
                        (dataStore.getAttribution().isInstalled() ? "has already" : "has not yet") +
                        " been sent");

                startJob(installJob);
            }
            return;
        }

        // After the install completes.
        if (job == installJob) {
            // The attribution queue head is retried once the install is done, and the update
            // install follows.
            startHead(attributionQueue);

            startJob(updateInstallJob);
            return;
        }

        // After the update install completes, start the heartbeat.
        if (job == updateInstallJob) {
            startJob(heartbeatJob);
            return;
        }

        // After the heartbeat, send any queued payloads.
        if (job == heartbeatJob) {
            sendQueuedPayload(false);
            return;
        }

        // Queued jobs move their queue on.
        if (job instanceof JobProcessDeeplink ||
                job.getId().equals("JobProcessDeeplink")) {
            pollQueue(deeplinkQueue);
            return;
        }

        if (job instanceof JobRetrieveInstallAttribution ||
                job.getId().equals("JobRetrieveInstallAttribution")) {
            pollQueue(attributionQueue);
            return;
        }

        if (job instanceof JobEvent ||
                job.getId().equals("JobEvent")) {
            pollQueue(eventQueue);
            return;
        }

        if (job instanceof JobUpdateInstall ||
                job.getId().equals("JobUpdateInstall")) {
            // Refreshing before polling lets the payload builder and the next queued install
            // update see the changed state.
            updateInitData();
            pollQueue(installQueue);
            return;
        }

        if (job instanceof JobUpdateIdentityLink ||
                job.getId().equals("JobUpdateIdentityLink")) {
            pollQueue(identityQueue);
            return;
        }

        // Push jobs are matched only by id.
        if (job.getId().equals("JobPush")) {
            pollQueue(pushQueue);
        }
    }

    @Override
    public synchronized void onValueAdded(final JsonStore source,
                                          final String key)
    {

        final JsonElementApi value = source.getValue(key);
        // A key with no value is ignored.
        if (value == null) {
            return;
        }

        if (source == config.getInstanceState().getIdentityLinks()) {
            // Only string values become identity link updates; other types are skipped.
            if (value.getType() == JsonType.String) {
                LOGGER.trace("Process registered identity link");
                Job task = JobUpdateIdentityLink.build(this,
                                                       dataStore,
                                                       config,
                                                       payloadBuilder,
                                                       jobRunner,
                                                       key,
                                                       value.asString());
                identityQueue.offer(task);
                startHead(identityQueue);
            }
        }

        if (source == config.getInstanceState().getCustomDeviceIdentifiers()) {
            LOGGER.trace("Process registered custom device identifier");
            // Custom device identifiers are written straight into the persisted attribution,
            // without a job.
            final JsonObjectApi customDeviceIdPairs = dataStore.getAttribution().getCustomDeviceIdentifiers();
            customDeviceIdPairs.setJsonElement(key, value);
            dataStore.getAttribution().setCustomDeviceIdentifiers(customDeviceIdPairs);
        }
    }

    @Override
    public synchronized void onValueRemoved(final JsonStore source,
                                            final String key)
    {
        // No additional handling.
    }

    @Override
    public synchronized void onPrivacyStateChanged(final ConsentState privacyState)
    {
        // The new consent is persisted with the current time before the data point and the _gdpr
        // profile are rebuilt.
        dataStore.getStateStore().setConsentState(privacyState);
        dataStore.getStateStore().setConsentStateTimeMillis(TimeUtil.currentTimeMillis());
        updateConsent();
    }

    @Override
    public synchronized void onPrivacyAllowed()
    {
        final boolean isSleep = privacyManager.isSleep();

        config.getInstanceState().setSleep(isSleep);

        // Leaving sleep triggers init and the queue heads; while asleep, nothing is restarted
        // here.
        if (!isSleep) {
            sendKvInit();
            startQueues();
        }
    }
}
