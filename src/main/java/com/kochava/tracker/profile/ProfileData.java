/*
 * The lifecycle every profile part shares: load after storage opens, and shut down with the
 * profile.
 */
package com.kochava.tracker.profile;

/**
 * A part of the tracker profile, built on the profile's shared storage. load() loads it once the
 * profile storage is open, shutdown(disabled) shuts it down with the profile.
 */
public interface ProfileData
{
    void load();

    void shutdown(final boolean disabled);
}
