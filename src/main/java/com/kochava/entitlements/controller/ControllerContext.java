package com.kochava.entitlements.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kochava.core.storage.JsonStore;
import com.kochava.core.task.manager.internal.TaskManagerApi;

/**
 * Get a convenience interface that combines attributes commonly passed around to prevent
 * constructors from having too many fields.
 */
public interface ControllerContext {
    /**
     * @return api key
     */
    @NonNull
    String getApiKey();

    /**
     * Android Runtime Context
     *
     * @return context
     */
    @NonNull
    Context getContext();

    /**
     * Time the controller was started, in milliseconds.
     *
     * @return start time
     */
    long getStartTime();

    /**
     * Task manager used by jobs and storage.
     *
     * @return task manager
     */
    @NonNull
    TaskManagerApi getTaskManager();

    /**
     * Device identifiers
     *
     * @return device ids
     */
    @NonNull
    JsonStore getDeviceInfo();

    /**
     * @return app id
     */
    @NonNull
    String getAppId();

    /**
     * @return token
     */
    @NonNull
    String getToken();
}
