/*
 * Shared by response types that report success, a retry wait and a readable description.
 */
package com.kochava.core.network.base.internal;

import androidx.annotation.NonNull;

/**
 * The outcome of a transmit.
 */
public interface NetworkBaseResponseApi
{
	boolean isSuccess();
	
	/**
	 * How long to wait before sending again after a failure.
	 */
	long getRetryDelayMillis();
	
	@NonNull String getDescription();
}
