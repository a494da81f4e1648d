/*
 * Receives the new consent state; InstanceState skips the call when the state being set equals the
 * current one.
 */
package com.kochava.tracker.controller;

import com.kochava.tracker.privacy.internal.ConsentState;

/**
 * Told by the instance state when the consent state changes.
 */
public interface ConsentListener
{
    void onPrivacyStateChanged(final ConsentState privacyState);
}
