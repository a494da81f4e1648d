/*
 * Creates the shared logger lazily with double-checked locking: the unlocked check skips the lock
 * once the logger is set, and the second check under the lock stops two threads from both creating
 * one.
 */
package com.kochava.entitlements.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.log.internal.Logger;
import com.kochava.core.log.internal.LoggerApi;

/**
 * Provides the shared logger instance used by Entitlements.
 */
public final class LogFactory {
    /**
     * Gets logger.
     *
     * @return logger
     */
    @NonNull
    public static LoggerApi getLogger() {
        if (logger == null) {
            synchronized (lock) {
                if (logger == null) {
                    logger = Logger.getInstance();
                }
            }
        }

        return logger;
    }

    @Nullable
    private static LoggerApi logger = null;
    @NonNull
    private static final Object lock = new Object();
}
