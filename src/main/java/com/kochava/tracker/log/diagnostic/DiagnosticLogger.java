package com.kochava.tracker.log.diagnostic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.g.a.d_2;
import com.kochava.core.g.a.e_2;

public final class DiagnosticLogger
{
    private static final Object lock = new Object();

    @Nullable private static e_2 logger;

    public static void logInfo( @NonNull final com.kochava.core.g.a.a sender, @NonNull final String message ) {
        // logInfo and logWarn add the same fixed prefix and differ only in which sender method
        // receives the message.
        sender.a( "Kochava Diagnostic - " + message );
    }

    public static void logWarn( @NonNull final com.kochava.core.g.a.a sender, @NonNull final String message ) {
        sender.b( "Kochava Diagnostic - " + message );
    }

    /**
     * Gets the logger used for diagnostic logs, creating it on first use.
     * @return e_2 logger
     */
    @NonNull
    public static e_2 getLogger() {
        if ( logger == null ) {
            synchronized ( lock ) {
                // Checked again inside the lock so that threads racing on first use create only
                // one logger.
                if ( logger == null )
                    logger = d_2.c();
            }
        }

        return logger;
    }
}
