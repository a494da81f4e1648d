package com.kochava.tracker.profile;

import android.content.Context;

import com.kochava.core.profile.internal.Profile;
import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.core.storage.prefs.internal.StoragePrefs;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.tracker.payload.internal.PayloadQueue;

/**
 * Tracker saved state.
 */
public final class TrackerProfile
        extends Profile
        implements TrackerProfileApi
{
    /**
     * Set once here; loadProfile() hands the same value to InstallInfoImpl, StateStoreImpl and
     * ReferrerStarter, so all three share one start time.
     */
    private final long startTime;
    private StoragePrefsApi storage;

    /**
     * These fields and storage stay null until loadProfile() runs. They are written only there, under the
     * lock on this.
     */
    private PayloadQueue eventsQueue;
    private PayloadQueue updatesQueue;
    private PayloadQueue identityLinkQueue;
    private PayloadQueue tokenQueue;
    private PayloadQueue sessionQueue;
    private PayloadQueue clicksQueue;

    private AppProfile appProfile;
    private StateStore stateStore;
    private InstallInfo installInfo;
    private InitProfile initState;
    private DeviceState deviceState;
    private AttributionProfile attribution;

    private TrackerProfile(final Context context, final TaskManagerApi taskManager, final long startTime)
    {
        super(context, taskManager);
        this.startTime = startTime;
    }

    /**
     * Creates a new instance of {@link TrackerProfileApi}.
     *
     * @param context An Android context.
     * @param taskManager Passed on to the base profile.
     * @param startTime The start time, handed to the install info and the state store.
     * @return A new instance of {@link TrackerProfileApi}.
     */
    public static TrackerProfileApi create(final Context context, final TaskManagerApi taskManager, final long startTime)
    {
        return new TrackerProfile(context, taskManager, startTime);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public PayloadQueue getEventsQueue() throws ProfileLoadException
    {
        // waitUntilLoaded(5000) runs before the lock is taken, so the lock is not held during it. Every getter
        // and shutdownProfile() use this same call and argument.
        waitUntilLoaded(5000);
        synchronized (this) {
            return eventsQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public AppProfile getAppProfile() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return appProfile;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public PayloadQueue getUpdatesQueue() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return updatesQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public PayloadQueue getIdentityLinkQueue() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return identityLinkQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public PayloadQueue getTokenQueue() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return tokenQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public PayloadQueue getSessionQueue() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return sessionQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public PayloadQueue getClicksQueue() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return clicksQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public StateStore getStateStore() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return stateStore;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public InstallInfo getInstallInfo() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return installInfo;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public InitProfile getInitState() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return initState;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public DeviceState getDeviceState() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return deviceState;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public AttributionProfile getAttribution() throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return attribution;
        }
    }

    /**
     * The storage, queues and profile parts are built outside the lock. They are then published
     * together under it, so a getter holding the lock sees all of them or none.
     */
    @Override
    protected void loadProfile()
    {
        // Backing storage.
        final StoragePrefsApi storage = StoragePrefs.build(context, taskManager, "com.kochava.tracker.tracker.profile");

        // Events queue.
        final PayloadQueue eventsQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.events_queue", 100);

        // Updates queue.
        final PayloadQueue updatesQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.updates_queue", 100);

        // Identity Link queue.
        final PayloadQueue identityLinkQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.identitylink_queue", 100);

        // Token queue.
        final PayloadQueue tokenQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.token_queue", 100);

        // Session queue.
        final PayloadQueue sessionQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.session_queue", 100);

        // Clicks queue.
        final PayloadQueue clicksQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.clicks_queue", 100);

        // Install info.
        final InstallInfo installInfo = new InstallInfoImpl(storage, startTime);

        // Init
        final InitProfile initState = new InitProfileImpl(storage);

        // Attribution.
        final AttributionProfile attribution = new AttributionProfileImpl(storage);

        // Device state.
        final DeviceState deviceState = new DeviceStateImpl(storage);

        // App info.
        final AppProfile appProfile = new AppProfileImpl(storage);

        // State store.
        final StateStore stateStore = new StateStoreImpl(storage, startTime);

        // Build the object.
        synchronized (this) {
            // All six profile parts share this one storage, and every queue gets the same capacity
            // argument. Each queue name must stay distinct, or two queues would be opened under
            // one name.
            this.storage = storage;

            this.eventsQueue = eventsQueue;
            this.updatesQueue = updatesQueue;
            this.identityLinkQueue = identityLinkQueue;
            this.tokenQueue = tokenQueue;
            this.sessionQueue = sessionQueue;
            this.clicksQueue = clicksQueue;

            this.installInfo = installInfo;
            this.initState = initState;
            this.attribution = attribution;
            this.deviceState = deviceState;
            this.appProfile = appProfile;
            this.stateStore = stateStore;

            // These load() calls run only after every field is assigned, and they stay under the
            // lock.
            installInfo.load();
            initState.load();
            attribution.load();
            deviceState.load();
            appProfile.load();
            stateStore.load();

            // Attempt to kick off Referrer if possible.
            if (installInfo.shouldStartReferrer()) {
                // Gets the local parts directly, while the lock on this is still held.
                ReferrerStarter.start(context, startTime, installInfo, attribution, appProfile);
            }
        }
    }

    /**
     * Relies on loadProfile() having set every field; none is null-checked. The profile parts come first,
     * then the storage they were built on, then the queues.
     */
    @Override
    protected void shutdownProfile(final boolean disabled) throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            installInfo.shutdown(disabled);
            initState.shutdown(disabled);
            attribution.shutdown(disabled);
            deviceState.shutdown(disabled);
            appProfile.shutdown(disabled);
            stateStore.shutdown(disabled);
            storage.shutdown(disabled);

            eventsQueue.shutdown(disabled);
            updatesQueue.shutdown(disabled);
            identityLinkQueue.shutdown(disabled);
            tokenQueue.shutdown(disabled);
            sessionQueue.shutdown(disabled);
            clicksQueue.shutdown(disabled);
        }
    }
}
