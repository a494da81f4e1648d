/*
 * Checked, message-only exception: callers must catch or declare it, and no cause is chained.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;

/**
 * Thrown when JsonUtil can not map an object to or from JSON.
 */
public final class JsonException
		extends Exception
{
	public JsonException( @NonNull final String message )
	{
		super( message );
	}
}
