/*
 * Holds the attribution JSON; an object with no keys means nothing has been retrieved yet.
 */
package com.kochava.tracker.attribution.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

/**
 * The install attribution that the server answered; empty until it was retrieved.
 */
public final class InstallAttributionResponse
{
    private final JsonObjectApi json;

    private InstallAttributionResponse(final JsonObjectApi json)
    {
        this.json = json;
    }

    public static InstallAttributionResponse build(final JsonObjectApi json)
    {
        return new InstallAttributionResponse(json);
    }

    public static InstallAttributionResponse buildEmpty()
    {
        return new InstallAttributionResponse(JsonObject.build());
    }

    /**
     * Any key at all counts, so even a one-key object means retrieved.
     */
    public boolean isRetrieved()
    {
        return json.length() > 0;
    }

    public JsonObjectApi toJson()
    {
        // Returns the held object itself, so changes made to it are seen by this response.
        return json;
    }
}
