/*
 * Handed to every job builder. Implementations hold one profile and an active flag that start,
 * shutdown and setActive change.
 */
package com.kochava.tracker.job.internal;

import com.kochava.tracker.profile.TrackerProfileApi;

/**
 * What the tracker jobs share: the profile and whether the app is active.
 */
public interface JobManagerApi
{
    void start();

    void shutdown();

    void setActive(final boolean active);

    boolean isActive();

    TrackerProfileApi getProfile();
}
