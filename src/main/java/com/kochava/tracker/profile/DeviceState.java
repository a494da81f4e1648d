/*
 * Profile part for device state; getDeviceData adds build values to a copy of the link data.
 */
package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * Device level data: the app's link data and the device's data points.
 */
public interface DeviceState
    extends ProfileData
{
    JsonObjectApi getLinkData();

    void setLinkData(final JsonObjectApi linkData);

    JsonObjectApi getDeviceData();
}
