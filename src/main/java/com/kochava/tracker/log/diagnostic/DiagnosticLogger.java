/*
 * Hands out one shared logger, created lazily, and prefixes diagnostic info and warning messages
 * with a common tag.
 */
package com.kochava.tracker.log.diagnostic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.log.internal.Logger;
import com.kochava.core.log.internal.LoggerApi;

public final class DiagnosticLogger
{
    private static final Object lock = new Object();

    /**
     * Volatile so a thread that skips the lock still sees the fully assigned logger.
     */
    @Nullable private static volatile LoggerApi logger;

    public static void logInfo( @NonNull final ClassLoggerApi sender, @NonNull final String message ) {
        sender.info( "Kochava Diagnostic - " + message );
    }

    public static void logWarn( @NonNull final ClassLoggerApi sender, @NonNull final String message ) {
        sender.warn( "Kochava Diagnostic - " + message );
    }

    /**
     * Gets the logger used for diagnostic logs, creating it on first use.
     * @return LoggerApi logger
     */
    @NonNull
    public static LoggerApi getLogger() {
        // Double-checked: the re-check inside the lock keeps racing first callers from assigning
        // twice; later calls skip locking.
        if ( logger == null ) {
            synchronized ( lock ) {
                if ( logger == null )
                    logger = Logger.getInstance();
            }
        }

        return logger;
    }
}
