/*
 * The entry point for logging: one shared instance hands out per-class loggers and exposes the
 * recorded history.
 */
package com.kochava.core.log.internal;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The shared logger: builds class loggers and keeps the recent messages.
 */
public interface LoggerApi
{
	@NonNull ClassLogger buildClassLogger( @NonNull String sdkName, @NonNull String className );
	
	/**
	 * The most recent messages, oldest first.
	 */
	@NonNull List<LogMessageApi> getRecentLogs();
}
