/*
 * Immutable ControllerConfig that create() fills once from its arguments. Every getter returns a
 * stored value except getDeviceId, which chooses between the default and the preferred device id.
 * hasCustomDeviceId reports whether a preferred id was given. getDeviceId returns that preferred
 * id only when tracking is also enabled, so callers such as TrackerController see the default id
 * in every other case.
 */
package com.kochava.tracker.controller;

import android.content.Context;

import com.kochava.core.module.internal.Module;
import com.kochava.core.task.manager.internal.TaskManager;

/**
 * Implementation of the controller config.
 */
public final class ControllerConfigImpl
        implements
        ControllerConfig
{
    private final Context context;

    /**
     * Shared instance state; TrackerController locks on it and registers its listeners on it while
     * restoring state after the profile loads.
     */
    private final InstanceState instanceState;

    private final TaskManager executor;

    private final Module module;

    /**
     * Default device id, returned by getDeviceId whenever the preferred one is absent or tracking
     * is disabled.
     */
    private final String deviceId;

    /**
     * Preferred device id from create(); null means none was given, and hasCustomDeviceId tests
     * exactly that.
     */
    private final String customDeviceId;

    private final String instanceId;

    private final String platformKey;

    private final String sdkVersion;

    private final String appVersion;

    /**
     * Gates the use of the preferred device id in getDeviceId.
     */
    private final boolean trackingEnabled;

    /**
     * Taken from the configTimeMillis argument; TrackerController uses it when creating the data
     * store and as the base for the seconds-since figures it logs.
     */
    private final long startTimeMillis;

    private ControllerConfigImpl(final long configTimeMillis,
                                 final long instanceStartTimeMillis,
                                 final Context applicationContext,
                                 final String defaultDeviceId,
                                 final String preferredDeviceId,
                                 final String sdkVersionString,
                                 final TaskManager taskManager,
                                 final String appVersionString,
                                 final String anyUserId,
                                 final String instanceIdString,
                                 final boolean trackingEnabledBoolean,
                                 final String platformKeyString,
                                 final InstanceState state,
                                 final Module moduleObject)
    {
        // anyUserId is not used.
        startTimeMillis = configTimeMillis;
        context = applicationContext;
        deviceId = defaultDeviceId;
        customDeviceId = preferredDeviceId;
        sdkVersion = sdkVersionString;
        executor = taskManager;
        appVersion = appVersionString;
        instanceId = instanceIdString;
        trackingEnabled = trackingEnabledBoolean;
        platformKey = platformKeyString;
        instanceState = state;
        module = moduleObject;
    }

    public static ControllerConfig create(final long configTimeMillis,
                                          final long instanceStartTimeMillis,
                                          final Context applicationContext,
                                          final String defaultDeviceId,
                                          final String preferredDeviceId,
                                          final String sdkVersionString,
                                          final TaskManager taskManager,
                                          final String appVersionString,
                                          final String anyUserId,
                                          final String instanceIdString,
                                          final boolean trackingEnabledBoolean,
                                          final String platformKeyString,
                                          final InstanceState state,
                                          final Module moduleObject)
    {
        // Every argument is passed through unchanged and nothing is validated, so a null string or
        // null context is stored as given.
        return new ControllerConfigImpl(configTimeMillis,
                                        instanceStartTimeMillis,
                                        applicationContext,
                                        defaultDeviceId,
                                        preferredDeviceId,
                                        sdkVersionString,
                                        taskManager,
                                        appVersionString,
                                        anyUserId,
                                        instanceIdString,
                                        trackingEnabledBoolean,
                                        platformKeyString,
                                        state,
                                        moduleObject);
    }

    @Override
    public final TaskManager getTaskManager()
    {
        return executor;
    }

    @Override
    public final String getPlatformKey()
    {
        return platformKey;
    }

    @Override
    public final long getStartTimeMillis()
    {
        return startTimeMillis;
    }

    @Override
    public final Module getModule()
    {
        return module;
    }

    @Override
    public final String getAppVersion()
    {
        return appVersion;
    }

    @Override
    public final String getDeviceId()
    {
        // Example: preferred "abc" and default "xyz" give "abc" with tracking enabled and "xyz"
        // with tracking disabled; a null preferred id gives "xyz" either way.
        if (hasCustomDeviceId() && trackingEnabled) {
            return customDeviceId;
        } else {
            return deviceId;
        }
    }

    @Override
    public final String getSdkVersion()
    {
        return sdkVersion;
    }

    @Override
    public final Context getContext()
    {
        return context;
    }

    @Override
    public final InstanceState getInstanceState()
    {
        return instanceState;
    }

    @Override
    public final boolean isTrackingEnabled()
    {
        return trackingEnabled;
    }

    @Override
    public final String getInstanceId()
    {
        return instanceId;
    }

    @Override
    public final boolean hasCustomDeviceId()
    {
        // Only null means absent, so an empty preferred id still counts as custom and is what
        // getDeviceId returns while tracking is enabled.
        return customDeviceId != null;
    }
}
