/*
 * What transmit reads from the listener after each try to decide whether to stop.
 */
package com.kochava.core.network.internal;

/**
 * A validate listener's judgement of one try.
 */
public interface NetworkValidateResultApi
{
	/**
	 * True ends the transmit as a success; false lets it try again while tries are left.
	 */
	boolean isSuccess();
	
	long getRetryDelayMillis();
}
