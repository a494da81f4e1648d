package com.kochava.tracker.profile;

/**
 * Init state is created once per TrackerProfile, built on the shared profile storage, and returned
 * by getInitState().
 */
public interface InitProfile
    extends ProfileData
{
    com.kochava.tracker.init.internal.a getInitResult();

    boolean isComplete();

    int getRetryCount();

    void setInitResult(final com.kochava.tracker.init.internal.a storable);

    void setRetryCount(int retry);

    void setLastTime(long lastTimeMillis);

    long getLastTime();

    void setAttempts(final int retry);

    void setReady(final boolean value);

    void setStartTime(long time);

    void setPaused(final boolean value);

    int getAttempts();

    boolean isSet();
}
