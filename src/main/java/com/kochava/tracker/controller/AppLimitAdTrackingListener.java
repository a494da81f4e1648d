/*
 * InstanceState calls this only when the value differs from the previous one, passing the new
 * value.
 */
package com.kochava.tracker.controller;

/**
 * Told by the instance state when app limit ad tracking changes.
 */
public interface AppLimitAdTrackingListener
{
    void updateInstall(final boolean appLimitAdTracking);
}
