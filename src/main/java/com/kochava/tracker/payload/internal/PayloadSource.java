/*
 * Has one method, so a lambda returning a JSON object can implement it.
 */
package com.kochava.tracker.payload.internal;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * A stored value of the attribution profile, kept as its JSON.
 */
public interface PayloadSource
{
    JsonObjectApi toJson();
}
