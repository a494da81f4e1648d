/*
 * Profile part contract holding the consent answer and its time, with a getter and a setter for
 * each.
 */
package com.kochava.tracker.profile;

import com.kochava.tracker.privacy.internal.ConsentState;

/**
 * The consent state and when it was given.
 */
public interface StateStore
    extends ProfileData
{
    ConsentState getConsentState();

    void setConsentState(final ConsentState state);

    long getConsentStateTimeMillis();

    void setConsentStateTimeMillis(final long timeMillis);
}
