/*
 * Listeners passed to the privacy manager's addListener implement this single callback.
 */
package com.kochava.tracker.privacy.internal;

/**
 * Told when the privacy profiles no longer ask for sleep, or ask for it again.
 */
public interface PrivacyManagerChangedListener
{
    void onPrivacyAllowed();
}
