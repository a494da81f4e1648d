/*
 * Keeps the app's link data in the device_state part of profile storage and builds device data on
 * top of it.
 */
package com.kochava.tracker.profile;

import android.os.Build;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

final class DeviceStateImpl
        extends ProfilePart
        implements DeviceState
{
    DeviceStateImpl(final StoragePrefsApi storage)
    {
        super(storage, "device_state");
    }

    @Override
    public JsonObjectApi getLinkData()
    {
        return getJson("link_data");
    }

    @Override
    public void setLinkData(final JsonObjectApi linkData)
    {
        setJson("link_data", linkData);
    }

    /**
     * The device's model and OS version, with the link data the app set.
     */
    @Override
    public JsonObjectApi getDeviceData()
    {
        // getJson hands back a copy, so the model and OS fields added below never reach the stored
        // link data; a link data key with the same name is overwritten only in the result.
        final JsonObjectApi device = getJson("link_data");
        device.setString("device_model", Build.MANUFACTURER + " " + Build.MODEL);
        device.setString("os_version", "Android " + Build.VERSION.RELEASE);
        return device;
    }
}
