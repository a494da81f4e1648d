/*
 * The per-class logging calls, one per level, each taking any message object, null included.
 */
package com.kochava.core.log.internal;

import androidx.annotation.Nullable;

/**
 * Logs for one class of one sdk at the android.util.Log levels.
 */
public interface ClassLoggerApi
{
	void trace( @Nullable Object message );
	
	void debug( @Nullable Object message );
	
	void info( @Nullable Object message );
	
	void warn( @Nullable Object message );
	
	void error( @Nullable Object message );
}
