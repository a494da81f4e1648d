/*
 * The value attempt returns; only classes in this package can build it.
 */
package com.kochava.core.ratelimit.internal;

/**
 * The answer to one attempt: allowed, delayed by some milliseconds, or denied.
 */
public final class RateLimitAttempt
{
	private final boolean allowed;
	private final long    delayMillis;
	
	RateLimitAttempt( final boolean allowed, final long delayMillis )
	{
		this.allowed = allowed;
		this.delayMillis = delayMillis;
	}
	
	public boolean isAllowed()
	{
		return allowed;
	}
	
	/**
	 * True when a later attempt, after getDelayMillis, can be allowed.
	 */
	public boolean isDelayed()
	{
		// A denial with zero delay means no token will come back, as with a burst of 0.
		return !allowed && delayMillis > 0;
	}
	
	public long getDelayMillis()
	{
		return delayMillis;
	}
}
