package com.kochava.core.ratelimit.internal;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * Limits how often something is attempted.
 */
public interface RateLimitApi
{
	/**
	 * Applies a config: "tokens", the attempts allowed in a burst (0 denies all), and
	 * "seconds_per_token", the time that earns back one attempt. An empty config removes the
	 * limit.
	 */
	void update( @NonNull JsonObjectApi config );
	
	/**
	 * Uses up one attempt when one is left.
	 */
	@NonNull RateLimitAttempt attempt();
	
	/**
	 * True when an attempt now would not be allowed.
	 */
	boolean isRateLimited();
}
