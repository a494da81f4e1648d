package com.kochava.tracker.profile;

import android.content.Context;

import com.kochava.core.l.a.a.b_2;
import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.tracker.payload.internal.e_2;
import com.kochava.tracker.payload.internal.f_2;

/**
 * Tracker saved state.
 */
public final class TrackerProfile
        extends com.kochava.core.profile.internal.a
        implements TrackerProfileApi
{
    /**
     * Set once here; o() hands the same value to InstallInfoImpl, StateStoreImpl and
     * ReferrerStarter, so all three share one start time.
     */
    private final long startTime;
    private b_2 storage;

    /**
     * These fields and storage stay null until o() runs. They are written only there, under the
     * lock on this.
     */
    private f_2 eventsQueue;
    private f_2 updatesQueue;
    private f_2 identityLinkQueue;
    private f_2 tokenQueue;
    private f_2 sessionQueue;
    private f_2 clicksQueue;

    private AppProfile appProfile;
    private StateStore stateStore;
    private InstallInfo installInfo;
    private InitProfile initState;
    private DeviceState deviceState;
    private AttributionProfile attribution;

    private TrackerProfile(final Context context, final com.kochava.core.m.b.a.b_2 profileFile, final long startTime)
    {
        super(context, profileFile);
        this.startTime = startTime;
    }

    /**
     * Creates a new instance of {@link TrackerProfileApi}.
     *
     * @param context An Android context.
     * @param profileFile Passed on to the base profile.
     * @param startTime The start time, handed to the install info and the state store.
     * @return A new instance of {@link TrackerProfileApi}.
     */
    public static TrackerProfileApi create(final Context context, final com.kochava.core.m.b.a.b_2 profileFile, final long startTime)
    {
        return new TrackerProfile(context, profileFile, startTime);
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public f_2 getEventsQueue() throws ProfileLoadException
    {
        // a(5000) runs before the lock is taken, so the lock is not held during it. Every getter
        // and b() use this same call and argument.
        a(5000);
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
        a(5000);
        synchronized (this) {
            return appProfile;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public f_2 getUpdatesQueue() throws ProfileLoadException
    {
        a(5000);
        synchronized (this) {
            return updatesQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public f_2 getIdentityLinkQueue() throws ProfileLoadException
    {
        a(5000);
        synchronized (this) {
            return identityLinkQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public f_2 getTokenQueue() throws ProfileLoadException
    {
        a(5000);
        synchronized (this) {
            return tokenQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public f_2 getSessionQueue() throws ProfileLoadException
    {
        a(5000);
        synchronized (this) {
            return sessionQueue;
        }
    }

    /**
     *{@inheritDoc}
     */
    @Override
    public f_2 getClicksQueue() throws ProfileLoadException
    {
        a(5000);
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
        a(5000);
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
        a(5000);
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
        a(5000);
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
        a(5000);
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
        a(5000);
        synchronized (this) {
            return attribution;
        }
    }

    /**
     * The storage, queues and profile parts are built outside the lock. They are then published
     * together under it, so a getter holding the lock sees all of them or none.
     */
    @Override
    protected void o()
    {
        // Backing storage.
        final b_2 storage = com.kochava.core.l.a.a.a.a(a_4, b, "com.kochava.tracker.tracker.profile");

        // Events queue.
        final f_2 eventsQueue = e_2.a(a_4, b, "com.kochava.tracker.tracker.profile.events_queue", 100);

        // Updates queue.
        final f_2 updatesQueue = e_2.a(a_4, b, "com.kochava.tracker.tracker.profile.updates_queue", 100);

        // Identity Link queue.
        final f_2 identityLinkQueue = e_2.a(a_4, b, "com.kochava.tracker.tracker.profile.identitylink_queue", 100);

        // Token queue.
        final f_2 tokenQueue = e_2.a(a_4, b, "com.kochava.tracker.tracker.profile.token_queue", 100);

        // Session queue.
        final f_2 sessionQueue = e_2.a(a_4, b, "com.kochava.tracker.tracker.profile.session_queue", 100);

        // Clicks queue.
        final f_2 clicksQueue = e_2.a(a_4, b, "com.kochava.tracker.tracker.profile.clicks_queue", 100);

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

            // These a() calls run only after every field is assigned, and they stay under the
            // lock.
            installInfo.a();
            initState.a();
            attribution.a();
            deviceState.a();
            appProfile.a();
            stateStore.a();

            // Attempt to kick off Referrer if possible.
            if (installInfo.shouldStartReferrer()) {
                // Gets the local parts directly, while the lock on this is still held.
                ReferrerStarter.start(a_4, startTime, installInfo, attribution, appProfile);
            }
        }
    }

    /**
     * Relies on o() having set every field; none is null-checked. The profile parts come first,
     * then the storage they were built on, then the queues.
     */
    @Override
    protected void b(final boolean isAsync) throws ProfileLoadException
    {
        a(5000);
        synchronized (this) {
            installInfo.a(isAsync);
            initState.a(isAsync);
            attribution.a(isAsync);
            deviceState.a(isAsync);
            appProfile.a(isAsync);
            stateStore.a(isAsync);
            storage.a(isAsync);

            eventsQueue.a(isAsync);
            updatesQueue.a(isAsync);
            identityLinkQueue.a(isAsync);
            tokenQueue.a(isAsync);
            sessionQueue.a(isAsync);
            clicksQueue.a(isAsync);
        }
    }
}
