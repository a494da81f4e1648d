/*
 * Keeps install-level values in the install_info part of profile storage. load decides whether
 * this is a first launch and counts launches, and the getters read what load set. The first-launch
 * flag lives only in memory, so it stays false until load runs.
 */
package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.core.util.internal.TimeUtil;

import java.util.UUID;

/**
 * The first load of a new install takes a new device id and the start time as its first launch
 * time; later loads keep both and count the launches.
 */
final class InstallInfoImpl
        extends ProfilePart
        implements InstallInfo
{
    private final long startTime;
    private boolean firstLaunch = false;

    InstallInfoImpl(final StoragePrefsApi storage, final long startTime)
    {
        super(storage, "install_info");
        this.startTime = startTime;
    }

    @Override
    public synchronized void load()
    {
        super.load();
        // A zero or absent first launch time marks a new install. For example, fresh storage reads
        // 0, so startTime and a new id are stored, and launch_count goes from 0 to 1.
        firstLaunch = getLong("first_launch_time_millis") == 0L;
        if (firstLaunch) {
            setLong("first_launch_time_millis", startTime);
            // The id is KA followed by the UUID's 32 hex digits with the hyphens dropped, 34
            // characters in all.
            setString("device_id", "KA" + UUID.randomUUID().toString().replace("-", ""));
        }
        setLong("launch_count", getLong("launch_count") + 1);
    }

    @Override
    public String getDeviceId()
    {
        return getString("device_id");
    }

    @Override
    public String getDeviceIdOverride()
    {
        return getString("device_id_override");
    }

    @Override
    public String getBuildIdOverride()
    {
        return getString("build_id_override");
    }

    @Override
    public synchronized boolean isFirstLaunch()
    {
        return firstLaunch;
    }

    @Override
    public boolean getLastLaunchState()
    {
        return getBoolean("last_launch_state");
    }

    @Override
    public void setLastLaunchState(final boolean value)
    {
        setBoolean("last_launch_state", value);
    }

    @Override
    public synchronized JsonObjectApi getLaunchData()
    {
        final JsonObjectApi launch = JsonObject.build();
        // The stored millis go out converted by TimeUtil.millisToSeconds.
        launch.setLong("first_launch_time", TimeUtil.millisToSeconds(getLong("first_launch_time_millis")));
        launch.setLong("launch_count", getLong("launch_count"));
        return launch;
    }

    @Override
    public boolean shouldStartReferrer()
    {
        return isFirstLaunch();
    }
}
