/*
 * JobProcessDeeplink implements it with a lambda that returns the deeplink JSON it built.
 */
package com.kochava.tracker.deeplinks.internal;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * A stored value of the attribution profile, kept as its JSON.
 */
public interface Deeplink
{
    JsonObjectApi toJson();
}
