package com.kochava.tracker.log;

import android.util.Log;

import androidx.annotation.NonNull;

import com.kochava.core.log.internal.Logger;

public enum LogLevel
{
	/**
	 * Minimum level to not show any logs. Equivalent to logcat ASSERT
	 */
	NONE,
	
	/**
	 * Minimum level to show errors only. Equivalent to logcat ERROR
	 */
	ERROR,
	
	/**
	 * Minimum level to show up to warnings. Equivalent to logcat WARNING
	 */
	WARN,
	
	/**
	 * Default minimum level to show informational logs and up. Equivalent to logcat INFO
	 */
	INFO,
	
	/**
	 * Minimum level to debug data points. Equivalent to logcat DEBUG
	 */
	DEBUG,
	
	/**
	 * Minimum level to verbose debug points. Equivalent to logcat VERBOSE.
	 */
	TRACE;
	
	/**
	 * Convert a Log level code to an enum.
	 * @param code The level code to convert
	 * @return The level
	 */
	public static LogLevel fromCode( final int code )
	{
		// Unknown codes fall back to INFO, the default level; Log.ASSERT means no output and maps
		// to NONE.
		switch ( code ) {
			case Log.ERROR: return LogLevel.ERROR;
			case Log.WARN: return LogLevel.WARN;
			case Log.INFO: return LogLevel.INFO;
			case Log.DEBUG: return LogLevel.DEBUG;
			case Log.VERBOSE: return LogLevel.TRACE;
			case Log.ASSERT: return LogLevel.NONE;
			default: return LogLevel.INFO;
		}
	}
	
	/**
	 * The Android Log level
	 * @return The log level
	 */
	public int getCode()
	{
		// Exact inverse of fromCode for every constant, so a level keeps its value through its int
		// code and back.
		switch ( this ) {
			case TRACE: return Log.VERBOSE;
			case DEBUG: return Log.DEBUG;
			case INFO: return Log.INFO;
			case WARN: return Log.WARN;
			case ERROR: return Log.ERROR;
			case NONE: return Log.ASSERT;
			default: return Log.INFO;
		}
	}
	
	@NonNull
	@Override
	public String toString()
	{
		// The text comes from the level's Android code, not from the constant name.
		return Logger.levelToString( getCode(), true );
	}
}
