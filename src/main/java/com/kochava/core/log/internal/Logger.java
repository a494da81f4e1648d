/*
 * A single shared logger. The ClassLoggers built here call back into log, which turns the message
 * into text, prints it with the sdk name as tag, and records it in a bounded queue that
 * getRecentLogs reads.
 */
package com.kochava.core.log.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.collections.BoundedQueue;

import java.util.List;

/**
 * Writes messages to android.util.Log and keeps the last 100 for error reports.
 */
public final class Logger
		implements LoggerApi
{
	@NonNull private static final Logger instance = new Logger();
	
	@NonNull private final BoundedQueue<LogMessageApi> recentLogs = new BoundedQueue<>( 100 );
	
	private Logger() {}
	
	@NonNull public static LoggerApi getInstance()
	{
		return instance;
	}
	
	/**
	 * The name of an android.util.Log level: the full name (INFO) or its first letter (I).
	 */
	@NonNull public static String levelToString( final int level, final boolean fullName )
	{
		final String name;
		switch( level ) {
			case Log.VERBOSE: name = "TRACE"; break;
			case Log.DEBUG: name = "DEBUG"; break;
			case Log.INFO: name = "INFO"; break;
			case Log.WARN: name = "WARN"; break;
			case Log.ERROR: name = "ERROR"; break;
			default: name = "NONE"; break;
		}
		return fullName ? name : name.substring( 0, 1 );
	}
	
	@Override
	@NonNull public ClassLogger buildClassLogger( @NonNull final String sdkName, @NonNull final String className )
	{
		return new ClassLogger( this, sdkName, className );
	}
	
	@Override
	@NonNull public List<LogMessageApi> getRecentLogs()
	{
		return recentLogs.snapshot();
	}
	
	void log( final int level, @NonNull final String sdkName, @NonNull final String className, @Nullable final Object message )
	{
		// A Throwable becomes its full stack trace, and null becomes the text "null" through
		// String.valueOf.
		final String text = message instanceof Throwable ? Log.getStackTraceString( (Throwable)message ) : String.valueOf( message );
		Log.println( level, sdkName, className + ": " + text );
		// The recorded message holds the same text that was printed, stack trace included.
		recentLogs.add( new LogMessage( level, sdkName, className, text ) );
	}
}
