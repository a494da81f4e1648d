/*
 * All state is guarded by this object's lock. update sets the burst size and the refill interval
 * and fills the bucket. attempt and isRateLimited both refill by elapsed time first, so tokens is
 * current before it is read.
 */
package com.kochava.core.ratelimit.internal;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonObjectApi;

/**
 * A token bucket: each attempt takes a token, and tokens come back one per interval up to the
 * burst size. Without a config every attempt is allowed.
 */
public final class RateLimit
		implements RateLimitApi
{
	private boolean limited        = false;
	private int     maxTokens      = 0;
	private long    intervalMillis = 0L;
	private double  tokens         = 0;
	private long    lastRefillMillis = 0L;
	
	private RateLimit() {}
	
	@NonNull public static RateLimitApi build()
	{
		return new RateLimit();
	}
	
	@Override
	public synchronized void update( @NonNull final JsonObjectApi config )
	{
		// A config without "tokens" turns limiting off; a value that is present but not a number
		// counts as 0.
		limited = config.has( "tokens" );
		maxTokens = (int)number( config.getJsonElement( "tokens", false ) );
		intervalMillis = (long)( number( config.getJsonElement( "seconds_per_token", false ) ) * 1000 );
		tokens = maxTokens;
		lastRefillMillis = SystemClock.elapsedRealtime();
	}
	
	@Override
	@NonNull public synchronized RateLimitAttempt attempt()
	{
		if( !limited ) {
			return new RateLimitAttempt( true, 0L );
		}
		refill();
		if( tokens >= 1 ) {
			tokens -= 1;
			return new RateLimitAttempt( true, 0L );
		}
		// With no burst or no interval, no token ever comes back, so the denial carries no delay.
		if( maxTokens <= 0 || intervalMillis <= 0 ) {
			return new RateLimitAttempt( false, 0L );
		}
		// The wait until one whole token is available: with 2 seconds per token and 0.25 tokens
		// left, ceil(0.75 * 2000) gives 1500 ms.
		return new RateLimitAttempt( false, (long)Math.ceil( ( 1 - tokens ) * intervalMillis ) );
	}
	
	@Override
	public synchronized boolean isRateLimited()
	{
		if( !limited ) {
			return false;
		}
		refill();
		return tokens < 1;
	}
	
	private void refill()
	{
		final long now = SystemClock.elapsedRealtime();
		if( intervalMillis > 0 ) {
			// Adds one token per interval, capped at the burst size: 500 ms at 2000 ms per token
			// adds 0.25.
			tokens = Math.min( maxTokens, tokens + (double)( now - lastRefillMillis ) / intervalMillis );
		}
		lastRefillMillis = now;
	}
	
	private static double number( final JsonElementApi element )
	{
		return element != null && element.asObject() instanceof Number ? ( (Number)element.asObject() ).doubleValue() : 0;
	}
}
