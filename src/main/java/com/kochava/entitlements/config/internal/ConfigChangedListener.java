/*
 * Called after the profile already holds configNew, so reading the profile inside the callback
 * gives the new config, while configPrevious is the one it replaced.
 */
package com.kochava.entitlements.config.internal;

import androidx.annotation.NonNull;

/**
 * Listener told by ConfigJob when a fetched config has replaced the one the profile held.
 */
public interface ConfigChangedListener
{
    void onConfigChanged(@NonNull final ConfigResponseApi configPrevious,
            @NonNull final ConfigResponseApi configNew);
}
