/*
 * Has one callback with no arguments, so implementers must read the new state themselves.
 */
package com.kochava.tracker.controller;

/**
 * Told by the instance state when a privacy profile or its enabled state changes.
 */
public interface PrivacyListener
{
    void refreshDeviceIds();
}
