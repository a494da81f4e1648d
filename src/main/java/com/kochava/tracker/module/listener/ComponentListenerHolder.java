package com.kochava.tracker.module.listener;

import androidx.annotation.NonNull;

/**
 * Represents a module component that holds one or more {@link ComponentListener}.
 */
public interface ComponentListenerHolder
{
	/**
	 * Adds one more listener; a holder can keep several at once.
	 */
	void addListener( @NonNull final ComponentListener newListener );
}
