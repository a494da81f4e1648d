/*
 * Keeps one message's parts and joins them only when the message is turned into text.
 */
package com.kochava.core.log.internal;

import androidx.annotation.NonNull;

/**
 * A logged message with its level, sdk and class names.
 */
final class LogMessage
		implements LogMessageApi
{
	private final int    level;
	@NonNull private final String sdkName;
	@NonNull private final String className;
	@NonNull private final String message;
	
	LogMessage( final int level, @NonNull final String sdkName, @NonNull final String className, @NonNull final String message )
	{
		this.level = level;
		this.sdkName = sdkName;
		this.className = className;
		this.message = message;
	}
	
	@Override
	@NonNull public String toString()
	{
		// Uses the one-letter level, so a WARN message from class Foo of sdk Bar reads "W/Bar/Foo:
		// text".
		return Logger.levelToString( level, false ) + "/" + sdkName + "/" + className + ": " + message;
	}
}
