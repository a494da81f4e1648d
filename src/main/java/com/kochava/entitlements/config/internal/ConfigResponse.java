/*
 * Parses the config JSON once, in the constructor, into final fields, and toJson writes them back
 * in the same shape, so a config persisted through toJson reads back the same way through
 * buildWithJson. A received value that is not a number reads as 0, and a flag that is anything
 * other than a JSON boolean true reads as false. A single object serves as the config and as its
 * Report and Networking views.
 */
package com.kochava.entitlements.config.internal;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

/**
 * The entitlements config read from and written to JSON:
 * {"received": millis, "report": {"enabled": bool, "url": string},
 * "networking": {"rate_limit": {...}}, "token": string, "sdk_disabled": bool}.
 */
public final class ConfigResponse
        implements ConfigResponseApi, ConfigResponseApi.Report, ConfigResponseApi.Networking
{
    private final long receivedTimeMillis;

    private final boolean reportEnabled;

    @NonNull
    private final Uri reportUrl;

    @NonNull
    private final JsonObjectApi rateLimit;

    @NonNull
    private final String token;

    private final boolean sdkDisabled;

    private ConfigResponse(@NonNull final JsonObjectApi json)
    {
        final JsonObjectApi report = json.getJsonObject("report", true);
        final JsonObjectApi networking = json.getJsonObject("networking", true);

        final Object received = json.getJsonElement("received", true).asObject();
        // Decimals are cut off, so 1500.9 becomes 1500; a value of 0 or below leaves isReceived
        // false.
        this.receivedTimeMillis = received instanceof Number ? ((Number) received).longValue() : 0L;
        // Only a boolean true turns reporting on; the string "true" or the number 1 leaves it off.
        this.reportEnabled = Boolean.TRUE.equals(report.getJsonElement("enabled", true).asObject());
        // An absent URL parses from "" and is written back by toJson as its string form.
        this.reportUrl = Uri.parse(report.getString("url", ""));
        this.rateLimit = networking.getJsonObject("rate_limit", true);
        this.token = json.getString("token", "");
        // Like "enabled", only a boolean true marks the SDK as disabled.
        this.sdkDisabled = Boolean.TRUE.equals(json.getJsonElement("sdk_disabled", true).asObject());
    }

    /**
     * An empty JSON gives the defaults in force before the first config.
     */
    @NonNull
    public static ConfigResponseApi buildWithJson(@NonNull final JsonObjectApi json)
    {
        return new ConfigResponse(json);
    }

    @Override
    public final boolean isReceived()
    {
        // A config stamped by ConfigJob holds the current time and counts as received; one built
        // from an empty JSON holds 0 and does not.
        return receivedTimeMillis > 0;
    }

    @Override
    public final long getReceivedTimeMillis()
    {
        return receivedTimeMillis;
    }

    @NonNull
    @Override
    public final Report getReport()
    {
        // Returns this object, so the Report view reads the same final fields as the config.
        return this;
    }

    @Override
    public final boolean isEnabled()
    {
        return reportEnabled;
    }

    @NonNull
    @Override
    public final Uri getUrl()
    {
        return reportUrl;
    }

    @NonNull
    @Override
    public final Networking getNetworking()
    {
        // Returns this object, which implements Networking as well.
        return this;
    }

    @NonNull
    @Override
    public final JsonObjectApi getRateLimit()
    {
        return rateLimit;
    }

    @NonNull
    @Override
    public final String getToken()
    {
        return token;
    }

    @Override
    public final boolean isSdkDisabled()
    {
        return sdkDisabled;
    }

    @NonNull
    @Override
    public final JsonObjectApi toJson()
    {
        // Every field is written, defaults included, so the output has the full shape the
        // constructor reads.
        final JsonObjectApi report = JsonObject.build();
        report.setBoolean("enabled", reportEnabled);
        report.setString("url", reportUrl.toString());

        final JsonObjectApi networking = JsonObject.build();
        networking.setJsonObject("rate_limit", rateLimit);

        final JsonObjectApi json = JsonObject.build();
        json.setLong("received", receivedTimeMillis);
        json.setJsonObject("report", report);
        json.setJsonObject("networking", networking);
        json.setString("token", token);
        json.setBoolean("sdk_disabled", sdkDisabled);
        return json;
    }
}
