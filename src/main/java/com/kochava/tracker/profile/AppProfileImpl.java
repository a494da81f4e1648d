/*
 * Keeps app-level values in the app_profile part of profile storage, and each setter saves at once
 * through ProfilePart. Several getters derive a state from a stored flag or time instead of
 * keeping the state itself.
 */
package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

final class AppProfileImpl
        extends ProfilePart
        implements AppProfile
{
    AppProfileImpl(final StoragePrefsApi storage)
    {
        super(storage, "app_profile");
    }

    @Override
    public String getToken()
    {
        return getString("token");
    }

    @Override
    public boolean isOptedOut()
    {
        // Opted out only once enabled has been stored as false; a flag never set leaves the app
        // opted in.
        return data().has("enabled") && !getBoolean("enabled");
    }

    @Override
    public boolean isFirstLaunch()
    {
        // The flag is stored inverted as launched, so an empty profile reads as a first launch,
        // and setFirstLaunch(false) stores launched as true.
        return !getBoolean("launched");
    }

    @Override
    public boolean isInitialized()
    {
        return getLong("start_time") > 0L;
    }

    @Override
    public void setToken(final String token)
    {
        setString("token", token);
    }

    @Override
    public void setJson(final JsonObjectApi json)
    {
        setJson("json", json);
    }

    @Override
    public void setEnabled(final boolean enabled)
    {
        setBoolean("enabled", enabled);
    }

    @Override
    public void setStartTime(final long startTime)
    {
        setLong("start_time", startTime);
    }

    @Override
    public void setFirstLaunch(final boolean isFirstLaunch)
    {
        setBoolean("launched", !isFirstLaunch);
    }

    @Override
    public JsonObjectApi getJson()
    {
        return getJson("json");
    }
}
