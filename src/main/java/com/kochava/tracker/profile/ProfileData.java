package com.kochava.tracker.profile;

/**
 * A part of the tracker profile, built on the profile's shared storage. a() loads it once the
 * profile storage is open, a(isAsync) shuts it down with the profile.
 */
public interface ProfileData
{
    void a();

    void a(final boolean isAsync);
}
