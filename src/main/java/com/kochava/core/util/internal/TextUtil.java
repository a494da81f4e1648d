/*
 * Null-safe string helpers that treat null and empty the same way when choosing or cutting a
 * value.
 */
package com.kochava.core.util.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Text helpers.
 */
public final class TextUtil
{
	private TextUtil() {}
	
	public static boolean isNullOrEmpty( @Nullable final String value )
	{
		return value == null || value.isEmpty();
	}
	
	/**
	 * The text cut to at most maxLength characters; null stays null.
	 */
	@Nullable public static String truncate( @Nullable final String value, final int maxLength )
	{
		// Text that is already within the limit is returned unchanged, as the same object.
		if( value == null || value.length() <= maxLength ) {
			return value;
		}
		// For example, truncate("abcdef", 3) gives "abc", and a negative limit gives "", because
		// Math.max clamps the end index to 0.
		return value.substring( 0, Math.max( 0, maxLength ) );
	}
	
	/**
	 * The value unless it is null or empty, else the fallback.
	 */
	@Nullable public static String optNotEmpty( @Nullable final String value, @Nullable final String fallback )
	{
		return isNullOrEmpty( value ) ? fallback : value;
	}
	
	/**
	 * The first of the values that is neither null nor empty, or null.
	 */
	@Nullable public static String firstNotEmpty( @Nullable final String first, @Nullable final String second, @NonNull final String... others )
	{
		// For example, firstNotEmpty(null, "", "x", "y") skips null and "" and returns "x"; if
		// every value is empty, the result is null.
		if( !isNullOrEmpty( first ) ) {
			return first;
		}
		if( !isNullOrEmpty( second ) ) {
			return second;
		}
		for( final String other : others ) {
			if( !isNullOrEmpty( other ) ) {
				return other;
			}
		}
		return null;
	}
}
