package com.kochava.core.n.a;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Object helpers (first-commit name kept: no full-named twin).
 */
public final class d_2
{
	private d_2() {}
	
	/**
	 * The value when it is a string, else the fallback.
	 */
	@NonNull public static String a( @Nullable final Object value, @NonNull final String fallback )
	{
		return value instanceof String ? (String)value : fallback;
	}
}
