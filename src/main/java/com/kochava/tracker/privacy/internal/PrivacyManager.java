/*
 * Keeps two name-keyed profile maps: one replaced wholesale by setInitProfiles and one added to by
 * registerProfile, plus a set of enabled names. Deny lists and the sleep flag are computed on
 * demand from the enabled profiles, so each change shows at once. Every change records the sleep
 * state before it and compares afterwards, and only a flip schedules the listeners.
 */
package com.kochava.tracker.privacy.internal;

import com.kochava.core.task.manager.internal.TaskManagerApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the privacy profiles from the init reply and the app, and which of them are enabled. The
 * listeners are told on the primary thread when the sleep state changes.
 */
public final class PrivacyManager
        implements PrivacyManagerApi
{
    private final TaskManagerApi taskManager;
    private final List<PrivacyManagerChangedListener> listeners = new ArrayList<>();
    private final Map<String, PrivacyProfile> initProfiles = new LinkedHashMap<>();
    private final Map<String, PrivacyProfile> registeredProfiles = new LinkedHashMap<>();
    /**
     * Holds names, not profiles. Enabling a name with no profile has no effect until a profile of
     * that name is set or registered.
     */
    private final Set<String> enabled = new HashSet<>();

    private PrivacyManager(final TaskManagerApi taskManager)
    {
        this.taskManager = taskManager;
    }

    public static PrivacyManagerApi build(final TaskManagerApi taskManager)
    {
        return new PrivacyManager(taskManager);
    }

    @Override
    public synchronized void addListener(final PrivacyManagerChangedListener listener)
    {
        listeners.remove(listener);
        listeners.add(listener);
    }

    @Override
    public synchronized void registerProfile(final PrivacyProfile profile)
    {
        final boolean wasSleep = isSleep();
        // Registering again under the same name replaces the earlier profile.
        registeredProfiles.put(profile.getName(), profile);
        notifyIfChanged(wasSleep);
    }

    @Override
    public synchronized void setInitProfiles(final List<PrivacyProfile> profiles)
    {
        final boolean wasSleep = isSleep();
        // Clearing first means names missing from the new list are dropped. With duplicate names
        // in the list, the last one wins.
        initProfiles.clear();
        for (final PrivacyProfile profile : profiles) {
            initProfiles.put(profile.getName(), profile);
        }
        notifyIfChanged(wasSleep);
    }

    @Override
    public synchronized void setProfileEnabled(final String name, final boolean isEnabled)
    {
        final boolean wasSleep = isSleep();
        if (isEnabled) {
            enabled.add(name);
        } else {
            enabled.remove(name);
        }
        notifyIfChanged(wasSleep);
    }

    @Override
    public synchronized List<String> getDatapointDenyList()
    {
        final List<String> list = new ArrayList<>();
        for (final PrivacyProfile profile : getEnabledProfiles()) {
            // Lists are concatenated, so a data point denied by two enabled profiles appears
            // twice.
            list.addAll(profile.getDenyDatapoints());
        }
        return list;
    }

    @Override
    public synchronized List<String> getPayloadDenyList()
    {
        final List<String> list = new ArrayList<>();
        for (final PrivacyProfile profile : getEnabledProfiles()) {
            list.addAll(profile.getDenyPayloads());
        }
        return list;
    }

    @Override
    public synchronized boolean isSleep()
    {
        for (final PrivacyProfile profile : getEnabledProfiles()) {
            // One enabled sleeping profile is enough; with none enabled, the answer is false.
            if (profile.isSleep()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void shutdown()
    {
        listeners.clear();
    }

    /**
     * An app registered profile takes the place of an init profile of the same name.
     */
    private List<PrivacyProfile> getEnabledProfiles()
    {
        // Init profiles keep their order. An override keeps the init profile's position, because
        // LinkedHashMap keeps a key's first insertion slot, and new registered names follow.
        final Map<String, PrivacyProfile> profiles = new LinkedHashMap<>(initProfiles);
        profiles.putAll(registeredProfiles);
        final List<PrivacyProfile> list = new ArrayList<>();
        for (final PrivacyProfile profile : profiles.values()) {
            if (enabled.contains(profile.getName())) {
                list.add(profile);
            }
        }
        return list;
    }

    private void notifyIfChanged(final boolean wasSleep)
    {
        // Example: enabling a sleeping profile while awake flips false to true and notifies.
        // Enabling a second sleeping profile leaves the state true and does not notify.
        if (wasSleep == isSleep()) {
            return;
        }
        // The copy is taken while the caller holds the lock and runs later on the primary thread,
        // so listeners added afterwards are not called for this change.
        final List<PrivacyManagerChangedListener> snapshot = new ArrayList<>(listeners);
        taskManager.runOnPrimaryThread(() -> {
            for (final PrivacyManagerChangedListener listener : snapshot) {
                listener.onPrivacyAllowed();
            }
        });
    }
}
