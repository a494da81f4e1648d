/*
 * Contract for the install-level profile part, covering the device id and its overrides, the
 * first-launch flag, the last launch state, launch data and whether to start the referrer.
 */
package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * Install level data: the device id, first launch and the launch state.
 */
public interface InstallInfo
    extends ProfileData
{
    String getDeviceId();

    String getDeviceIdOverride();

    String getBuildIdOverride();

    boolean isFirstLaunch();

    boolean getLastLaunchState();

    void setLastLaunchState(final boolean value);

    JsonObjectApi getLaunchData();

    boolean shouldStartReferrer();
}
