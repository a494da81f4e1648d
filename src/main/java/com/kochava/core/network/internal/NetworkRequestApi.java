/*
 * A request that collects headers and is then sent, possibly several times, by transmit.
 */
package com.kochava.core.network.internal;

import androidx.annotation.NonNull;

/**
 * A JSON POST to one URI.
 */
public interface NetworkRequestApi
{
	/**
	 * Headers added before transmit are sent on every try.
	 */
	void addHeader( @NonNull String name, @NonNull String value );
	
	/**
	 * Sends the body up to maxTries times, until the listener judges a try a success. Blocks, so
	 * call it off the UI thread.
	 */
	@NonNull NetworkResponseApi transmit( int maxTries, @NonNull NetworkValidateListener listener );
}
