/*
 * Holds app-set values behind this object's monitor. Each setter changes state inside the lock and
 * reads the listener it needs there, then calls the listener after leaving the lock, so the
 * listener runs without holding the monitor. Ad tracking and consent notify only on a real change,
 * privacy changes notify every time, and sleep notifies no one. Each listener slot holds one
 * listener, replaced by the next set call; until a listener is set, changes are only stored.
 */
package com.kochava.tracker.controller;

import com.kochava.core.storage.JsonStore;
import com.kochava.core.storage.LimitedJsonStore;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.tracker.privacy.internal.ConsentState;
import com.kochava.tracker.privacy.internal.PrivacyProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The values an app sets on a tracker, before start or while it runs. The controller merges them
 * in when the profile loads, then listens for changes.
 */
public final class InstanceState
{
    /**
     * Both stores are created with the same limits and the task manager at construction, and they
     * are shared by reference through the getters.
     */
    private final JsonStore customDeviceIdentifiers;
    private final JsonStore identityLinks;
    /**
     * Registrations are kept in order, and the same profile registered twice is kept twice.
     */
    private final List<PrivacyProfile> privacyProfiles = new ArrayList<>();
    /**
     * LinkedHashMap keeps first-set order, and setting a name again updates it in place.
     */
    private final Map<String, Boolean> profileEnabledStates = new LinkedHashMap<>();
    private boolean appLimitAdTracking = false;
    /**
     * Separates "set to false" from "never set", since appLimitAdTracking alone is false in both
     * cases.
     */
    private boolean appLimitAdTrackingSet = false;
    /**
     * Starts as NOT_ANSWERED until the app sets a consent state.
     */
    private ConsentState consentState = ConsentState.NOT_ANSWERED;
    private boolean sleep = false;

    /**
     * Null until the controller sets it, so changes made before that reach no one.
     */
    private AppLimitAdTrackingListener appLimitAdTrackingListener = null;
    private PrivacyListener privacyListener = null;
    private InstallListener installListener = null;
    private ConsentListener consentListener = null;

    public InstanceState(final TaskManagerApi taskManager)
    {
        customDeviceIdentifiers = LimitedJsonStore.create(taskManager, 100, 256);
        identityLinks = LimitedJsonStore.create(taskManager, 100, 256);
    }

    public JsonStore getCustomDeviceIdentifiers()
    {
        return customDeviceIdentifiers;
    }

    public JsonStore getIdentityLinks()
    {
        return identityLinks;
    }

    public synchronized boolean isAppLimitAdTracking()
    {
        return appLimitAdTracking;
    }

    public synchronized boolean isAppLimitAdTrackingSet()
    {
        return appLimitAdTrackingSet;
    }

    public void setAppLimitAdTracking(final boolean value)
    {
        final AppLimitAdTrackingListener listener;
        synchronized (this) {
            // For example, false then true notifies with true; true then true only marks the value
            // as set.
            final boolean changed = value != appLimitAdTracking;
            appLimitAdTracking = value;
            appLimitAdTrackingSet = true;
            listener = changed ? appLimitAdTrackingListener : null;
        }
        if (listener != null) {
            listener.updateInstall(value);
        }
    }

    public synchronized List<PrivacyProfile> getPrivacyProfiles()
    {
        // Returns a copy, so callers can iterate it while others register new profiles.
        return new ArrayList<>(privacyProfiles);
    }

    public synchronized Map<String, Boolean> getProfileEnabledStates()
    {
        // Returns a copy for the same reason, keeping its order.
        return new LinkedHashMap<>(profileEnabledStates);
    }

    public void registerPrivacyProfile(final PrivacyProfile profile)
    {
        synchronized (this) {
            privacyProfiles.add(profile);
        }
        // This notifies even for a duplicate registration.
        notifyPrivacy();
    }

    public void setPrivacyProfileEnabled(final String name, final boolean enabled)
    {
        synchronized (this) {
            profileEnabledStates.put(name, enabled);
        }
        // This notifies even when the name already had the same value.
        notifyPrivacy();
    }

    public synchronized ConsentState getConsentState()
    {
        return consentState;
    }

    public void setConsentState(final ConsentState value)
    {
        final ConsentListener listener;
        synchronized (this) {
            // The listener is picked before the assignment, comparing against the old state.
            listener = value != consentState ? consentListener : null;
            consentState = value;
        }
        if (listener != null) {
            listener.onPrivacyStateChanged(value);
        }
    }

    public synchronized boolean isSleep()
    {
        return sleep;
    }

    public synchronized void setSleep(final boolean value)
    {
        // Readers such as JobRetrieveInstallAttribution.shouldStart see the new value on their
        // next check; no listener is told.
        sleep = value;
    }

    public synchronized void setAppLimitAdTrackingListener(final AppLimitAdTrackingListener listener)
    {
        appLimitAdTrackingListener = listener;
    }

    public synchronized void setPrivacyListener(final PrivacyListener listener)
    {
        privacyListener = listener;
    }

    public synchronized void setInstallListener(final InstallListener listener)
    {
        installListener = listener;
    }

    public synchronized void setConsentListener(final ConsentListener listener)
    {
        consentListener = listener;
    }

    /**
     * A privacy change changes which device ids may go out with the install and the payloads, so
     * both listeners are told.
     */
    private void notifyPrivacy()
    {
        final PrivacyListener privacy;
        final InstallListener install;
        // Both listeners are read in one lock, so they are a consistent pair even if another
        // thread is replacing them.
        synchronized (this) {
            privacy = privacyListener;
            install = installListener;
        }
        // Either listener may be unset; each one is called only if present, privacy first.
        if (privacy != null) {
            privacy.refreshDeviceIds();
        }
        if (install != null) {
            install.refreshDeviceIds();
        }
    }
}
