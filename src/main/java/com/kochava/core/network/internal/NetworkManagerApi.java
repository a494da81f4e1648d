/*
 * The retry schedule used when a failed send is tried again.
 */
package com.kochava.core.network.internal;

import androidx.annotation.NonNull;

/**
 * Holds the retry waterfall: the waits, in seconds, before each retry of a failed send.
 */
public interface NetworkManagerApi
{
	/**
	 * Replaces the whole waterfall with the given seconds.
	 */
	void setRetryWaterfall( @NonNull long[] retryWaterfallSeconds );
	
	/**
	 * The wait before retry number attempt (0 for the first); attempts past the end take the last
	 * entry, and an empty waterfall gives 0.
	 */
	long getRetryDelayMillis( int attempt );
}
