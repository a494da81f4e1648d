/*
 * Posts the app id, API key, token and device ids to the config endpoint. On a valid answer it
 * stamps the answer with the time received, stores it in the profile in place of the previous
 * config, and hands both configs to the ConfigChangedListener. A failed transmit schedules a retry
 * after the delay the response gives and leaves the profile and the listener untouched. The job is
 * given no delay, and onValidateResponse, passed as the network validator, decides which answers
 * count as success.
 */
package com.kochava.entitlements.config.internal;

import androidx.annotation.NonNull;

import com.kochava.core.job.internal.Job;
import com.kochava.core.job.internal.JobApi;
import com.kochava.core.job.internal.JobCompletedListener;
import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.json.internal.JsonType;
import com.kochava.core.log.internal.ClassLogger;
import com.kochava.core.network.internal.NetworkRequest;
import com.kochava.core.network.internal.NetworkResponseApi;
import com.kochava.core.network.internal.NetworkValidateListener;
import com.kochava.core.network.internal.NetworkValidateResult;
import com.kochava.core.network.internal.NetworkValidateResultApi;
import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.core.util.internal.TimeUtil;
import com.kochava.entitlements.controller.ControllerContext;
import com.kochava.entitlements.controller.Endpoint;
import com.kochava.entitlements.logging.LogFactory;
import com.kochava.entitlements.profile.EntitlementsProfileApi;

/**
 * Job that fetches the config from Endpoint.Config and stores it in the profile.
 */
public final class ConfigJob extends Job implements NetworkValidateListener {
    /**
     * The constant LOG.
     */
    @NonNull
    private static final ClassLogger LOG = LogFactory.getLogger().buildClassLogger("Entitlements", "JobConfig");

    /**
     * Holds the stored config that each successful run replaces.
     */
    @NonNull
    private final EntitlementsProfileApi profileApi;

    /**
     * Supplies the task manager, the request fields, the device ids and the Android context.
     */
    @NonNull
    private final ControllerContext settings;

    @NonNull
    private final ConfigChangedListener configChangedListener;

    private ConfigJob(@NonNull final JobCompletedListener callback,
            @NonNull final EntitlementsProfileApi profileApi,
            @NonNull final ControllerContext settings,
            @NonNull final ConfigChangedListener configChangedListener)
    {
        super("JobConfig",
                settings.getTaskManager(),
                TaskQueue.Worker,
                callback);
        this.profileApi = profileApi;
        this.settings = settings;
        this.configChangedListener = configChangedListener;
    }

    @Override
    protected final long getDelayMillis() {
        // A zero delay means the job's action is not held back once the job starts.
        return 0;
    }

    @Override
    protected final boolean shouldStart() {
        // The config is fetched on every start, so each return to the foreground refreshes it.
        return true;
    }

    @Override
    protected final void doJobAction() throws TaskFailedException
    {
        // The request body carries the credentials from settings along with the device info data
        // under "ids".
        final JsonObjectApi request = JsonObject.build();
        request.setString("app_id", settings.getAppId());
        request.setString("api_key", settings.getApiKey());
        request.setString("token", settings.getToken());
        request.setJsonObject("ids", settings.getDeviceInfo().getData());

        // The transmit receives getMaxTries and this object as its validator, so
        // onValidateResponse judges the answers it gets.
        final NetworkResponseApi response = NetworkRequest.build(settings.getContext(),
                Endpoint.Config.getUrl(),
                JsonElement.fromJsonObject(request)).transmit(getMaxTries(), this);

        LOG.debug(response.getDescription());

        // On failure nothing is stored and the listener is not called; for example, a retry delay
        // of 30000 ms is logged as 30 seconds and passed to retryAfter.
        if (!response.isSuccess()) {
            LOG.debug("Config failed, retrying after " +
                    TimeUtil.millisToSeconds(response.getRetryDelayMillis()) +
                    " seconds");
            retryAfter(response.getRetryDelayMillis());
            return;
        }

        // The received time marks the config as received; ReportQueueJob needs it above zero.
        final JsonObjectApi json = response.getData().asJsonObject();
        json.setLong("received", TimeUtil.now());
        // Parsing happens after the stamp, so the new config reports isReceived true.
        final ConfigResponseApi configNew = ConfigResponse.buildWithJson(json);
        // The previous config is read before setConfig, so the listener gets the config being
        // replaced instead of the new one twice.
        final ConfigResponseApi configPrevious = profileApi.getConfig();
        profileApi.setConfig(configNew);

        // This is called after the profile is updated, so a listener that reads the profile sees
        // configNew.
        configChangedListener.onConfigChanged(configPrevious, configNew);
    }

    @NonNull
    @Override
    public NetworkValidateResultApi onValidateResponse(int responseCode,
            boolean success,
            @NonNull JsonElementApi response)
    {
        // Only a JSON object answer is a config.
        if (!success || response.getType() != JsonType.JsonObject) {
            // For example, a JSON array body fails here even when the transport succeeded, because
            // only an object can become a config.
            return NetworkValidateResult.buildFailure();
        }
        return NetworkValidateResult.buildSuccess();
    }

    @NonNull
    public static JobApi build(@NonNull final JobCompletedListener callback,
            @NonNull final EntitlementsProfileApi profileApi,
            @NonNull final ControllerContext settings,
            @NonNull final ConfigChangedListener configChangedListener)
    {
        return new ConfigJob(callback, profileApi, settings, configChangedListener);
    }
}
