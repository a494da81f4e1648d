/*
 * Read-only view of the settings a tracker controller is built from: task manager, context, keys,
 * versions, device and instance ids, start time, instance state, an optional module and the
 * tracking flag.
 */
package com.kochava.tracker.controller;

import android.content.Context;

import com.kochava.core.module.internal.Module;
import com.kochava.core.task.manager.internal.TaskManager;

/**
 * Interface for the controller config.
 */
public interface ControllerConfig
{
    TaskManager getTaskManager();

    String getPlatformKey();

    long getStartTimeMillis();

    Module getModule();

    String getAppVersion();

    String getDeviceId();

    String getSdkVersion();

    Context getContext();

    InstanceState getInstanceState();

    boolean isTrackingEnabled();

    String getInstanceId();

    boolean hasCustomDeviceId();
}
