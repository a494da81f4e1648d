package com.kochava.core.log.internal;

/**
 * One logged message; its text form is what error reports carry.
 */
public interface LogMessageApi {}
