/*
 * Binds a Logger to one sdk name and one class name, so callers log with just a message. Each
 * method passes its fixed android.util.Log level and the stored names to Logger.log, which prints
 * and records the message.
 */
package com.kochava.core.log.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hands each message to its Logger with the sdk and class names it was built for.
 */
public final class ClassLogger
		implements ClassLoggerApi
{
	@NonNull private final Logger logger;
	@NonNull private final String sdkName;
	@NonNull private final String className;
	
	/**
	 * Package-private, so instances come from Logger.buildClassLogger.
	 */
	ClassLogger( @NonNull final Logger logger, @NonNull final String sdkName, @NonNull final String className )
	{
		this.logger = logger;
		this.sdkName = sdkName;
		this.className = className;
	}
	
	/**
	 * trace writes at VERBOSE, the lowest android.util.Log level.
	 */
	@Override
	public void trace( @Nullable final Object message )
	{
		logger.log( Log.VERBOSE, sdkName, className, message );
	}
	
	@Override
	public void debug( @Nullable final Object message )
	{
		logger.log( Log.DEBUG, sdkName, className, message );
	}
	
	@Override
	public void info( @Nullable final Object message )
	{
		logger.log( Log.INFO, sdkName, className, message );
	}
	
	@Override
	public void warn( @Nullable final Object message )
	{
		logger.log( Log.WARN, sdkName, className, message );
	}
	
	@Override
	public void error( @Nullable final Object message )
	{
		logger.log( Log.ERROR, sdkName, className, message );
	}
}
