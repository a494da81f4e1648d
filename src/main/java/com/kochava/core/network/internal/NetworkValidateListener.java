package com.kochava.core.network.internal;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonElementApi;

/**
 * Judges each try of a transmit.
 */
public interface NetworkValidateListener
{
	/**
	 * @param responseCode The HTTP status, or -1 when no answer came.
	 * @param success      True for a 2xx answer.
	 * @param body         The answer as JSON: an object, or the text as a string element.
	 */
	@NonNull NetworkValidateResultApi onValidateResponse( int responseCode, boolean success, @NonNull JsonElementApi body );
}
