/*
 * Unchecked, so profile accessors can throw it without declaring it.
 */
package com.kochava.core.profile.internal;

import androidx.annotation.NonNull;

/**
 * Thrown when a profile has not loaded within the wait.
 */
public final class ProfileLoadException
		extends RuntimeException
{
	public ProfileLoadException( @NonNull final String message )
	{
		super( message );
	}
}
