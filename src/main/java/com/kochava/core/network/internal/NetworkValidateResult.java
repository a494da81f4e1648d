/*
 * Ready-made verdicts for a validate listener to return from each try.
 */
package com.kochava.core.network.internal;

/**
 * Success and complete end the transmit as a success; a failure is retried while tries are left
 * and then asks the caller to wait the default retry delay.
 */
public final class NetworkValidateResult
		implements NetworkValidateResultApi
{
	/**
	 * 30 seconds, given only by buildFailure.
	 */
	private static final long RETRY_DELAY_MILLIS = 30_000L;
	
	private final boolean success;
	private final long    retryDelayMillis;
	
	private NetworkValidateResult( final boolean success, final long retryDelayMillis )
	{
		this.success = success;
		this.retryDelayMillis = retryDelayMillis;
	}
	
	public static NetworkValidateResultApi buildSuccess()
	{
		return new NetworkValidateResult( true, 0L );
	}
	
	/**
	 * Taken whatever the answer was.
	 */
	public static NetworkValidateResultApi buildComplete()
	{
		// Builds the same value as buildSuccess.
		return new NetworkValidateResult( true, 0L );
	}
	
	/**
	 * A failure makes transmit try again while tries remain, and the delay of the last failure is
	 * returned to the caller.
	 */
	public static NetworkValidateResultApi buildFailure()
	{
		return new NetworkValidateResult( false, RETRY_DELAY_MILLIS );
	}
	
	@Override
	public boolean isSuccess()
	{
		return success;
	}
	
	@Override
	public long getRetryDelayMillis()
	{
		return retryDelayMillis;
	}
}
