/*
 * JobProcessDeeplink calls it once per lookup, with destination and raw always set.
 */
package com.kochava.tracker.deeplinks;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * Receives the deeplink for a URL, or an empty one when the time ran out.
 */
public interface DeeplinkProcessedListener
{
    void onDeeplinkProcessed(final JsonObjectApi deeplink);
}
