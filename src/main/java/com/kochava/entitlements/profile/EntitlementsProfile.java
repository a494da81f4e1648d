/*
 * Persists Entitlements state in a key-value store and a report queue, both created in
 * loadProfile, and caches the parsed config in memory. Until loading finishes, the config is one
 * built from an empty JSON object. Each public accessor first waits for loading and then reads or
 * writes fields under the instance lock, so callers see the store, queue and config as loadProfile
 * set them or setConfig replaced them. Shutting down with disabled set shuts the store, disables
 * the queue and resets the config to empty.
 */
package com.kochava.entitlements.profile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.profile.internal.Profile;
import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.core.storage.prefs.internal.StoragePrefs;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.entitlements.config.internal.ConfigResponse;
import com.kochava.entitlements.config.internal.ConfigResponseApi;
import com.kochava.entitlements.report.ReportQueue;
import com.kochava.entitlements.report.ReportQueueStore;

/**
 * Persistence for all Entitlements profile data.
 */
public final class EntitlementsProfile
        extends Profile
        implements EntitlementsProfileApi
{
    /**
     * The Start time millis.
     */
    private final long startTimeMillis;

    /**
     * The profile store.
     */
    @Nullable
    private StoragePrefsApi store = null;

    /**
     * The report queue.
     */
    @Nullable
    private ReportQueueStore reportQueue = null;

    /**
     * Stored and cached config.
     */
    @NonNull
    private ConfigResponseApi config = ConfigResponse.buildWithJson(JsonObject.build());

    private EntitlementsProfile(@NonNull final Context context,
            @NonNull final TaskManagerApi taskManager,
            long startTimeMillis) {
        super(context, taskManager);

        this.startTimeMillis = startTimeMillis;
    }

    @Override
    protected final void loadProfile()
    {
        final StoragePrefsApi kvStore = StoragePrefs.build(context,
                taskManager,
                "com.kochava.entitlements.entitlements.profile");

        final ReportQueueStore reportQueue = ReportQueue.create(context,
                taskManager,
                "com.kochava.entitlements.entitlements.profile.reportqueue",
                100);

        // Keep the timestamp the SDK was first started.
        long firstStartTime = kvStore.getLong("first_start_time_millis",
                startTimeMillis);
        // A stored value wins over startTimeMillis, so the first run's time is kept; writing it
        // back is what saves it on that first run.
        kvStore.setLong("first_start_time_millis",
                firstStartTime);

        // Increase the count of SDK starts.
        long startCount = kvStore.getLong("start_count", 0L);
        // Counts every load, so the first load ever stores 1.
        kvStore.setLong("start_count", startCount + 1);

        // Load profiled config from package store.
        final JsonObjectApi configResponse = kvStore.getJsonObject("config_response", true);
        // Rebuilt from the JSON that setConfig saves, so the last config received survives a
        // restart.
        final ConfigResponseApi config = ConfigResponse.buildWithJson(configResponse);

        // The three fields are published together under the same lock the accessors take, so no
        // accessor sees a new store alongside an old queue or config.
        synchronized (this) {
            this.store = kvStore;
            this.reportQueue = reportQueue;
            this.config = config;
        }
    }

    /**
     * Create entitlements profile api.
     */
    @NonNull
    public static EntitlementsProfileApi create(@NonNull final Context context,
            @NonNull final TaskManagerApi taskManager,
            long startTimeMillis) {
        return new EntitlementsProfile(context, taskManager, startTimeMillis);
    }

    @Override
    public final void setConfig(@NonNull final ConfigResponseApi config) throws ProfileLoadException {
        // Waits for loading, bounded by the 5000 argument, so that store is set before it is
        // written; the cache and the stored JSON are updated under one lock so they stay in step.
        waitUntilLoaded(5000);

        synchronized (this) {
            this.config = config;
            store.setJsonObject("config_response", config.toJson());
        }
    }

    @Override
    @NonNull
    public final ConfigResponseApi getConfig() throws ProfileLoadException {
        waitUntilLoaded(5000);

        synchronized (this) {
            return config;
        }
    }

    @Override
    @NonNull
    public final ReportQueueStore getReportQueue() throws ProfileLoadException
    {
        waitUntilLoaded(5000);

        synchronized (this) {
            return reportQueue;
        }
    }

    @Override
    protected final void shutdownProfile(final boolean disabled) throws ProfileLoadException
    {
        waitUntilLoaded(5000);

        synchronized (this) {
            store.shutdown(disabled);
            // When not disabled, the queue is enabled again as part of the same shutdown call.
            reportQueue.setEnabled(!disabled);

            if (disabled) {
                config = ConfigResponse.buildWithJson(JsonObject.build());
            }
        }
    }
}
