package com.kochava.tracker.events;

import androidx.annotation.NonNull;

/**
 * An event containing a name.
 */
public interface EventNamed
{
	/**
	 * Returns the name of the event.
	 * @return {@link String}
	 */
	@NonNull
	String getName();
}
