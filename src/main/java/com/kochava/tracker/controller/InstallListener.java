/*
 * InstanceState calls refreshDeviceIds on every privacy profile registration and every
 * enabled-state change.
 */
package com.kochava.tracker.controller;

/**
 * Told by the instance state when the device id settings of this launch change.
 */
public interface InstallListener
{
    void refreshDeviceIds();
}
