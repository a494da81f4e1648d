/*
 * Wraps the parsed init reply and reads it through Section views, one for each top-level key such
 * as config, privacy or networking. Every getter builds a fresh Section from the current JSON.
 * Each Section getter falls back to a fixed default when its key is missing or has the wrong type.
 * Any Section offers every getter, so callers must pick the section that actually carries the key
 * they want.
 */
package com.kochava.tracker.init.internal;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.tracker.privacy.internal.PrivacyProfile;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The init reply, read section by section. A missing section reads as its defaults: features
 * enabled, GDPR not applying, nothing denied.
 */
public final class InitResponse
{
    private final JsonObjectApi json;

    private InitResponse(final JsonObjectApi json)
    {
        this.json = json;
    }

    public static InitResponse build(final JsonObjectApi json)
    {
        return new InitResponse(json);
    }

    public JsonObjectApi toJson()
    {
        return json;
    }

    public Section getConfig()
    {
        return section("config");
    }

    public Section getPrivacy()
    {
        return section("privacy");
    }

    public Section getNetworking()
    {
        return section("networking");
    }

    public Section getSessions()
    {
        return section("sessions");
    }

    public Section getPush()
    {
        return section("push");
    }

    public Section getInstall()
    {
        return section("install");
    }

    public Section getInternalLogging()
    {
        return section("internal_logging");
    }

    public Section getAttribution()
    {
        return section("attribution");
    }

    private Section section(final String key)
    {
        return new Section(json.getJsonObject(key, true));
    }

    /**
     * The strings of a JSON array; none for a missing one.
     */
    public static List<String> stringList(final JSONArray array)
    {
        final List<String> list = new ArrayList<>();
        // The null check sits in the loop condition, so a missing array gives an empty list, never
        // null.
        for (int i = 0; array != null && i < array.length(); i++) {
            // optString turns a non-string element into its string form, so [1] gives "1".
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * One section of the reply.
     */
    public static final class Section
    {
        private final JSONObject json;

        Section(final JsonObjectApi json)
        {
            // Read through the plain JSONObject so that the opt methods can supply defaults.
            this.json = json.toJSONObject();
        }

        private JsonObjectApi object(final String key)
        {
            // A missing key and a value that is not an object both give an empty object.
            final JSONObject value = json.optJSONObject(key);
            return value == null ? JsonObject.build() : JsonObject.buildWithJSONObject(value);
        }

        public boolean isEnabled()
        {
            // Absent means enabled, so a reply that omits a section leaves its feature on.
            return json.optBoolean("enabled", true);
        }

        public boolean isUpdatesEnabled()
        {
            return json.optBoolean("updates_enabled", true);
        }

        public String getInitToken()
        {
            return json.optString("init_token", "");
        }

        /**
         * Seconds after which a new init is sent.
         */
        public long getRefreshMinimumSeconds()
        {
            // Example: with no refresh_minimum the value is 60, which JobInit turns into 60000 ms.
            return json.optLong("refresh_minimum", 60L);
        }

        /**
         * Seconds to wait before each retry; the network manager's own when the reply has none.
         */
        public long[] getRetryWaterfall()
        {
            // Only a missing or non-array value gives the default; an empty array gives a
            // zero-length array. Example: [5, "x"] gives {5, 0}, since optLong reads a non-number
            // as 0.
            final JSONArray value = json.optJSONArray("retry_waterfall");
            if (value == null) {
                return new long[] {7, 30, 300, 1800};
            }
            final long[] seconds = new long[value.length()];
            for (int i = 0; i < seconds.length; i++) {
                seconds[i] = value.optLong(i);
            }
            return seconds;
        }

        public JsonObjectApi getUrls()
        {
            return object("urls");
        }

        public List<String> getDenyDatapoints()
        {
            return stringList(json.optJSONArray("deny_datapoints"));
        }

        public List<String> getDenyEventNames()
        {
            return stringList(json.optJSONArray("deny_event_names"));
        }

        public List<String> getAllowCustomIds()
        {
            return stringList(json.optJSONArray("allow_custom_ids"));
        }

        public List<String> getDenyIdentityLinks()
        {
            return stringList(json.optJSONArray("deny_identity_links"));
        }

        public List<PrivacyProfile> getProfiles()
        {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            final List<PrivacyProfile> profiles = new ArrayList<>();
            final JSONArray array = json.optJSONArray("profiles");
            for (int i = 0; array != null && i < array.length(); i++) {
                final JSONObject profile = array.optJSONObject(i);
                if (profile != null) {
                    profiles.add(PrivacyProfile.buildWithJson(JsonObject.buildWithJSONObject(profile)));
                }
            }
            return profiles;
        }

        public Section getGdpr()
        {
            // The nested gdpr object is read with the same Section getters, where applies and
            // required default to false.
            return new Section(object("gdpr"));
        }

        public boolean isApplies()
        {
            return json.optBoolean("applies", false);
        }

        public boolean isRequired()
        {
            return json.optBoolean("required", false);
        }
    }
}
