/*
 * Base for the profile parts. Each part holds its values in one JSON object under its own storage
 * key, and every typed setter writes the whole object back at once. All access locks on the part
 * itself. Getters fall back to an empty string, 0 or false for missing keys.
 */
package com.kochava.tracker.profile;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

/**
 * Keeps one profile part's values as one JSON object in the profile storage, written on each
 * change.
 */
abstract class ProfilePart
        implements ProfileData
{
    private final StoragePrefsApi storage;
    private final String key;
    /**
     * Until load runs this is an empty object, so reads give defaults, and a setter would save it,
     * holding only that one value, over the stored object.
     */
    private JsonObjectApi data = JsonObject.build();

    ProfilePart(final StoragePrefsApi storage, final String key)
    {
        this.storage = storage;
        this.key = key;
    }

    @Override
    public synchronized void load()
    {
        data = storage.getJsonObject(key, true);
    }

    /**
     * A disabling shutdown drops the values held; the storage itself is shut down by the profile.
     */
    @Override
    public synchronized void shutdown(final boolean disabled)
    {
        // Nothing is saved here, so the stored values remain; a later setter would write the
        // emptied object over them.
        if (disabled) {
            data = JsonObject.build();
        }
    }

    final synchronized JsonObjectApi data()
    {
        // This is the live object, not a copy; the subclasses use it only for has checks.
        return data;
    }

    final synchronized void save()
    {
        storage.setJsonObject(key, data);
    }

    final synchronized String getString(final String name)
    {
        return data.getString(name, "");
    }

    final synchronized void setString(final String name, final String value)
    {
        data.setString(name, value);
        save();
    }

    final synchronized long getLong(final String name)
    {
        return data.toJSONObject().optLong(name, 0L);
    }

    final synchronized void setLong(final String name, final long value)
    {
        data.setLong(name, value);
        save();
    }

    final synchronized boolean getBoolean(final String name)
    {
        return data.toJSONObject().optBoolean(name, false);
    }

    final synchronized void setBoolean(final String name, final boolean value)
    {
        data.setBoolean(name, value);
        save();
    }

    /**
     * A copy, so a caller's changes reach the storage only through setJson.
     */
    final synchronized JsonObjectApi getJson(final String name)
    {
        return data.getJsonObject(name, true).copy();
    }

    final synchronized void setJson(final String name, final JsonObjectApi value)
    {
        data.setJsonObject(name, value);
        save();
    }
}
