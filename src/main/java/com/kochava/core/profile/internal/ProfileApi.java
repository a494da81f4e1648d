package com.kochava.core.profile.internal;

import androidx.annotation.NonNull;

/**
 * Persisted state that loads in the background.
 */
public interface ProfileApi
{
	/**
	 * Loads on the worker thread, then tells the listener. Later calls do nothing.
	 */
	void load( @NonNull ProfileLoadedListener listener );
	
	/**
	 * True from the load until shutdown.
	 */
	boolean isEnabled();
	
	/**
	 * Ends the profile; disabled true also drops what it holds.
	 */
	void shutdown( boolean disabled ) throws ProfileLoadException;
}
