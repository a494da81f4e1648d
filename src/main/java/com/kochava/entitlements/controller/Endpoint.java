package com.kochava.entitlements.controller;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Enum that defines the various Auto-Entitlements endpoints.
 */
@SuppressWarnings("ImmutableEnumChecker")
public enum Endpoint
{
    /**
     * Auto-Entitlements configuration URL.
     */
    Config(Uri.parse("https://entitlements.example/v1/config")),

    /**
     * Internal logging URL.
     */
    InternalLogging(Uri.parse("https://control.example/track/json")),
    ;

    /**
     * Fixed per constant when the enum is initialized; getUrl falls back to it whenever
     * overrideUrl is null.
     */
    @NonNull private final Uri    defaultUrl;
    @Nullable private       Uri    overrideUrl;

    Endpoint(@NonNull final Uri defaultUrl)
    {
        this.defaultUrl = defaultUrl;
    }

    /**
     * Synchronized on the enum constant itself, so all callers of one endpoint share a single
     * lock.
     */
    public final synchronized @NonNull Uri getUrl() {
        // Prefer an overridden URL if any.
        if (overrideUrl != null) {
            return overrideUrl;
        }

        return defaultUrl;
    }

    /**
     * Points this endpoint at another URL, or back at its default with null.
     */
    public final synchronized void setOverrideUrl(@Nullable final Uri overrideUrl) {
        this.overrideUrl = overrideUrl;
    }
}
