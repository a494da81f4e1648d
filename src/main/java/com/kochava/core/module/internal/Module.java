package com.kochava.core.module.internal;

/**
 * A module an app hands to the tracker; its members are the module's own.
 */
public interface Module {}
