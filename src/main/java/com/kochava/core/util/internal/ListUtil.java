/*
 * Copies a list under its own lock, for reading lists shared across threads.
 */
package com.kochava.core.util.internal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public final class ListUtil
{
	private ListUtil() {}
	
	/**
	 * A new list with the same entries, copied under the list's own lock.
	 */
	@NonNull public static <T> List<T> copy( @NonNull final List<T> list )
	{
		// Collections.synchronizedList locks on the list itself, so this block waits for any add
		// or remove in progress and the copy is never taken halfway through a change.
		synchronized( list ) {
			return new ArrayList<>( list );
		}
	}
}
