package com.kochava.tracker.events;

import androidx.annotation.NonNull;

/**
 * Receives tracked events one at a time; track is always given a non-null Event.
 */
public interface EventListener
{
	/**
	 * Callback for an event.
	 *
	 * @param event
	 * {@link Event}
	 */
	void track( @NonNull final Event event );
}
