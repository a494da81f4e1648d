/*
 * Stores the wait for each retry in seconds and turns an attempt number into milliseconds.
 */
package com.kochava.core.network.internal;

import androidx.annotation.NonNull;

/**
 * Holds the retry waterfall the networking config sets.
 */
public final class NetworkManager
		implements NetworkManagerApi
{
	@NonNull private long[] retryWaterfallSeconds = new long[] {7, 30, 300, 1800};
	
	private NetworkManager() {}
	
	@NonNull public static NetworkManagerApi build()
	{
		return new NetworkManager();
	}
	
	@Override
	public synchronized void setRetryWaterfall( @NonNull final long[] retryWaterfallSeconds )
	{
		// Cloning keeps later changes to the caller's array from altering the stored waterfall.
		this.retryWaterfallSeconds = retryWaterfallSeconds.clone();
	}
	
	@Override
	public synchronized long getRetryDelayMillis( final int attempt )
	{
		if( retryWaterfallSeconds.length == 0 ) {
			return 0L;
		}
		// The index is clamped to the array. With the default waterfall, attempt 2 gives 300000
		// ms, attempt 9 gives 1800000 ms and attempt -1 gives 7000 ms.
		return retryWaterfallSeconds[Math.max( 0, Math.min( attempt, retryWaterfallSeconds.length - 1 ) )] * 1000L;
	}
}
