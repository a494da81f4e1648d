/*
 * Immutable holder for the values that the controller, profile and jobs share: the app id, api
 * key, token, start time, Android context, task manager and device info store. Callers can build
 * it only through create, which hands its arguments to the private constructor. Each getter then
 * returns the same reference or value it was given, with nothing computed or copied.
 */
package com.kochava.entitlements.controller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.kochava.core.storage.JsonStore;
import com.kochava.core.task.manager.internal.TaskManagerApi;

public final class ControllerContextImpl implements ControllerContext {

    /**
     * The controller passes this start time to the profile, which keeps it as the first start time
     * only when none is stored yet.
     */
    private final long startTime;

    @NonNull
    private final Context context;

    @NonNull
    private final String apiKey;

    @NonNull
    private final String appId;

    @NonNull
    private final String token;

    @NonNull
    private final TaskManagerApi taskManager;

    @NonNull
    private final JsonStore deviceInfo;

    @VisibleForTesting
    private ControllerContextImpl(final long startTime,
            final long startTimeNanos,
            @NonNull final Context context,
            @NonNull final String appId,
            @NonNull final String apiKey,
            @NonNull final String token,
            @NonNull final TaskManagerApi taskManager,
            @NonNull final JsonStore deviceInfo)
    {
        // Every field is final and assigned only here, so an instance never changes after create
        // returns; the objects it points to are held by reference and are not copied.
        this.startTime = startTime;
        this.context = context;
        this.apiKey = apiKey;
        this.appId = appId;
        this.token = token;
        this.taskManager = taskManager;
        this.deviceInfo = deviceInfo;
    }

    @NonNull
    @Override
    public final String getAppId() {
        return appId;
    }

    @NonNull
    @Override
    public final String getToken() {
        return token;
    }

    @NonNull
    @Override
    public final TaskManagerApi getTaskManager()
    {
        return taskManager;
    }

    @NonNull
    @Override
    public final JsonStore getDeviceInfo() {
        return deviceInfo;
    }

    @NonNull
    @Override
    public final Context getContext()
    {
        return context;
    }

    /**
     * This is the only way to build an instance, because the constructor is private. The value
     * passed as taskManager is what getTaskManager returns.
     */
    @NonNull
    public static ControllerContext create(long startTime,
            long startTimeNanos,
            @NonNull Context context,
            @NonNull String appId,
            @NonNull String apiKey,
            @NonNull String token,
            @NonNull TaskManagerApi taskManager,
            @NonNull JsonStore deviceInfo) {
        return new ControllerContextImpl(startTime,
                startTimeNanos,
                context,
                appId,
                apiKey,
                token,
                taskManager,
                deviceInfo);
    }

    @NonNull
    @Override
    public final String getApiKey()
    {
        return apiKey;
    }

    @Override
    public final long getStartTime() {
        return startTime;
    }
}
