/*
 * Adds the server's answer to the base outcome, as an object element or as raw text.
 */
package com.kochava.core.network.internal;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.network.base.internal.NetworkBaseResponseApi;

/**
 * The outcome of a transmit with the body the server answered.
 */
public interface NetworkResponseApi
		extends NetworkBaseResponseApi
{
	@NonNull JsonElementApi getData();
}
