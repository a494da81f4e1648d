/*
 * Declares saved init state: the stored response, completion, ready and paused flags, retry count,
 * attempts, times, and a rotation URL index, date and rotated flag. TrackerProfile builds it on
 * the shared storage and loads it right after install info.
 */
package com.kochava.tracker.profile;

import com.kochava.tracker.init.internal.InitResponse;

public interface InitProfile
    extends ProfileData
{
    InitResponse getResponse();

    boolean isComplete();

    int getRetryCount();

    void setInitResult(final InitResponse storable);

    void setRetryCount(int retry);

    void setLastTime(long lastTimeMillis);

    long getLastTime();

    void setAttempts(final int retry);

    void setReady(final boolean value);

    void setStartTime(long time);

    void setPaused(final boolean value);

    int getAttempts();

    boolean isSet();

    long getRotationUrlDate();

    void setRotationUrlDate(long date);

    int getRotationUrlIndex();

    void setRotationUrlIndex(int index);

    boolean isRotationUrlRotated();

    void setRotationUrlRotated(boolean rotated);
}
