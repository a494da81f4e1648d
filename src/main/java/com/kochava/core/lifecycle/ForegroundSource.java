package com.kochava.core.lifecycle;

import androidx.annotation.NonNull;

/**
 * Source of the app's foreground state. Listeners hear of changes and resumed activities, and
 * shutdown ends tracking.
 */
@SuppressWarnings("unused")
public interface ForegroundSource
{
	/**
	 * Add a foreground listener to be notified of changes in the foreground state
	 * <p>
	 * Note: Overrides repeat add requests to prevent duplicate listeners
	 *
	 * @param listener The listener for foreground changes
	 */
	void addListener( @NonNull ForegroundListener listener );
	
	/**
	 * Remove a foreground listener
	 *
	 * @param listener The listener for foreground changes
	 */
	void removeListener( @NonNull ForegroundListener listener );
	
	/**
	 * Checks the current foreground of the application
	 *
	 * @return True if the application is considered foreground, false if not.
	 */
	boolean isForeground();
	
	/**
	 * Request to shutdown
	 */
	void shutdown();
}
