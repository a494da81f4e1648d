/*
 * Wall-clock time helpers, so any seconds they produce move if the device clock is changed.
 */
package com.kochava.core.util.internal;

/**
 * Time helpers, in wall clock milliseconds.
 */
public final class TimeUtil
{
	private TimeUtil() {}
	
	public static long now()
	{
		return System.currentTimeMillis();
	}
	
	public static long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}
	
	public static long millisToSeconds( final long millis )
	{
		// Integer division cuts toward zero, so 1999 gives 1 and -1500 gives -1.
		return millis / 1000;
	}
	
	public static double millisToSecondsDecimal( final long millis )
	{
		return millis / 1000.0;
	}
	
	public static double secondsSince( final long startMillis )
	{
		// A start time 1500 ms ago gives 1.5; a start time in the future gives a negative value.
		return millisToSecondsDecimal( currentTimeMillis() - startMillis );
	}
}
