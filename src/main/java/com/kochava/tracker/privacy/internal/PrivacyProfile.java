/*
 * Holds one privacy profile in final fields, built either from plain values or from a JSON object.
 * buildWithJson reads the keys name, deny_datapoints, deny_payloads and sleep. A missing name
 * becomes an empty string and a missing sleep becomes false. Each deny array is turned into a list
 * through InitResponse.stringList.
 */
package com.kochava.tracker.privacy.internal;

import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.init.internal.InitResponse;

import org.json.JSONObject;

import java.util.List;

/**
 * A named privacy profile: the data points and payloads it denies while enabled, and whether it
 * puts the tracker to sleep.
 */
public final class PrivacyProfile
{
    private final String name;
    private final List<String> denyDatapoints;
    private final List<String> denyPayloads;
    private final boolean sleep;

    /**
     * The lists are kept as passed, not copied, so later changes to them show through the getters.
     */
    private PrivacyProfile(final String name, final List<String> denyDatapoints, final List<String> denyPayloads, final boolean sleep)
    {
        this.name = name;
        this.denyDatapoints = denyDatapoints;
        this.denyPayloads = denyPayloads;
        this.sleep = sleep;
    }

    public static PrivacyProfile build(final String name, final List<String> denyDatapoints, final List<String> denyPayloads, final boolean sleep)
    {
        return new PrivacyProfile(name, denyDatapoints, denyPayloads, sleep);
    }

    public static PrivacyProfile buildWithJson(final JsonObjectApi json)
    {
        // The platform JSONObject's opt methods give the fallback for an absent key instead of
        // throwing.
        final JSONObject values = json.toJSONObject();
        return new PrivacyProfile(values.optString("name", ""),
                                  InitResponse.stringList(values.optJSONArray("deny_datapoints")),
                                  InitResponse.stringList(values.optJSONArray("deny_payloads")),
                                  values.optBoolean("sleep", false));
    }

    public String getName()
    {
        return name;
    }

    public List<String> getDenyDatapoints()
    {
        return denyDatapoints;
    }

    public List<String> getDenyPayloads()
    {
        return denyPayloads;
    }

    public boolean isSleep()
    {
        return sleep;
    }
}
