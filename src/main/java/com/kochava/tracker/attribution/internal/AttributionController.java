/*
 * Entry point for asking for the install attribution; the answer arrives through the listener that
 * is passed in.
 */
package com.kochava.tracker.attribution.internal;

import com.kochava.tracker.attribution.InstallAttributionRetrievedListener;

public interface AttributionController
{
    void onAttributionRequest(final InstallAttributionRetrievedListener listener);
}
