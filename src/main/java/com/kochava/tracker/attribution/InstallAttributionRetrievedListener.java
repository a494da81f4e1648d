/*
 * Called by JobRetrieveInstallAttribution with the attribution held in the profile, whether it was
 * just fetched or stored earlier.
 */
package com.kochava.tracker.attribution;

import com.kochava.tracker.attribution.internal.InstallAttributionResponse;

/**
 * Receives the install attribution that the server answered.
 */
public interface InstallAttributionRetrievedListener
{
    void onInstallAttributionRetrieved(final InstallAttributionResponse response);
}
