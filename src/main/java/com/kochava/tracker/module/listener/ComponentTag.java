package com.kochava.tracker.module.listener;

/**
 * Marker interface of a {@link ComponentListener}.
 */
public interface ComponentTag {}
