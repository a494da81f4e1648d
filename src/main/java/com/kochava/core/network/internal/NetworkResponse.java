/*
 * Holds the final try's verdict and answer as transmit returns them; every field is set once, in
 * the constructor.
 */
package com.kochava.core.network.internal;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonElementApi;

/**
 * Immutable transmit outcome.
 */
final class NetworkResponse
		implements NetworkResponseApi
{
	private final boolean success;
	/**
	 * Taken from the validate result: NetworkValidateResult gives 0 for a success and 30000 for a
	 * failure.
	 */
	private final long    retryDelayMillis;
	@NonNull private final JsonElementApi data;
	/**
	 * Names the try that ended the transmit and gives either its HTTP code or the exception it
	 * raised.
	 */
	@NonNull private final String         description;
	
	NetworkResponse( final boolean success, final long retryDelayMillis, @NonNull final JsonElementApi data, @NonNull final String description )
	{
		this.success = success;
		this.retryDelayMillis = retryDelayMillis;
		this.data = data;
		this.description = description;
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
	
	@Override
	@NonNull public JsonElementApi getData()
	{
		return data;
	}
	
	@Override
	@NonNull public String getDescription()
	{
		return description;
	}
}
