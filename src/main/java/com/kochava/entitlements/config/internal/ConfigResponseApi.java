/*
 * Read-only view of a config, with nested Report and Networking views; toJson gives the form that
 * is persisted and read back through ConfigResponse.buildWithJson.
 */
package com.kochava.entitlements.config.internal;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * The entitlements config as the profile persists it. Built from an empty JSON it holds the
 * defaults in force before the first config: not received, reporting disabled, no report URL.
 */
public interface ConfigResponseApi
{
    /**
     * True when the received time is above zero.
     */
    boolean isReceived();

    long getReceivedTimeMillis();

    @NonNull
    Report getReport();

    @NonNull
    Networking getNetworking();

    /**
     * Sent as the Token header of each report when not empty.
     */
    @NonNull
    String getToken();

    boolean isSdkDisabled();

    /**
     * Gives JSON that ConfigResponse.buildWithJson reads back into a config with the same values.
     */
    @NonNull
    JsonObjectApi toJson();

    /**
     * Whether receipts are reported, and where to.
     */
    interface Report
    {
        boolean isEnabled();

        @NonNull
        Uri getUrl();
    }

    /**
     * The networking settings.
     */
    interface Networking
    {
        /**
         * The config that RateLimit takes: "tokens" and "seconds_per_token"; empty for no limit.
         */
        @NonNull
        JsonObjectApi getRateLimit();
    }
}
