/*
 * Its arguments match those that JobProcessDeeplink.build takes for one lookup.
 */
package com.kochava.tracker.deeplinks.internal;

import com.kochava.tracker.deeplinks.DeeplinkProcessedListener;

public interface DeeplinkController
{
    void onDeeplink(final String url, final long timeMillis, final DeeplinkProcessedListener listener);
}
