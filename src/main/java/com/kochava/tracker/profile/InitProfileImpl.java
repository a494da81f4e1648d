/*
 * Keeps init state in the init_state part of profile storage. This covers the last init response,
 * the retry and attempt counts, timing and flags, and the rotation URL date, index and rotated
 * flag. Ints are stored as longs and cast back on read.
 */
package com.kochava.tracker.profile;

import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.tracker.init.internal.InitResponse;

final class InitProfileImpl
        extends ProfilePart
        implements InitProfile
{
    InitProfileImpl(final StoragePrefsApi storage)
    {
        super(storage, "init_state");
    }

    @Override
    public InitResponse getResponse()
    {
        // Builds a response from a copy of the stored JSON on each call; isSet tells whether one
        // was ever stored.
        return InitResponse.build(getJson("response"));
    }

    @Override
    public void setInitResult(final InitResponse storable)
    {
        setJson("response", storable.toJson());
    }

    @Override
    public boolean isComplete()
    {
        // Complete means a last time above 0 was stored, whether or not a response is set.
        return getLastTime() > 0L;
    }

    @Override
    public boolean isSet()
    {
        // Checks the live data, so any response stored through setInitResult counts, even an empty
        // one.
        return data().has("response");
    }

    @Override
    public int getRetryCount()
    {
        // Stored as a long and cast back, so a stored value outside int range wraps; values
        // written by setRetryCount are ints and round-trip exactly.
        return (int) getLong("retry_count");
    }

    @Override
    public void setRetryCount(final int retry)
    {
        setLong("retry_count", retry);
    }

    @Override
    public void setLastTime(final long lastTimeMillis)
    {
        setLong("last_time_millis", lastTimeMillis);
    }

    @Override
    public long getLastTime()
    {
        return getLong("last_time_millis");
    }

    @Override
    public void setAttempts(final int retry)
    {
        setLong("attempts", retry);
    }

    @Override
    public int getAttempts()
    {
        return (int) getLong("attempts");
    }

    @Override
    public void setReady(final boolean value)
    {
        setBoolean("ready", value);
    }

    @Override
    public void setStartTime(final long time)
    {
        setLong("start_time_millis", time);
    }

    @Override
    public void setPaused(final boolean value)
    {
        setBoolean("paused", value);
    }

    @Override
    public long getRotationUrlDate()
    {
        return getLong("rotation_url_date");
    }

    @Override
    public void setRotationUrlDate(final long date)
    {
        setLong("rotation_url_date", date);
    }

    @Override
    public int getRotationUrlIndex()
    {
        return (int) getLong("rotation_url_index");
    }

    @Override
    public void setRotationUrlIndex(final int index)
    {
        setLong("rotation_url_index", index);
    }

    @Override
    public boolean isRotationUrlRotated()
    {
        return getBoolean("rotation_url_rotated");
    }

    @Override
    public void setRotationUrlRotated(final boolean rotated)
    {
        setBoolean("rotation_url_rotated", rotated);
    }
}
