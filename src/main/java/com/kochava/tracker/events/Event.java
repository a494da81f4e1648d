package com.kochava.tracker.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.json.JSONObject;

/**
 * Setters return an Event so calls can be chained before send().
 */
public interface Event
{
	/**
	 * Returns the event data as a json object, including name and values.
	 * @return {@link JSONObject}
	 */
	@NonNull
	JSONObject toJson();
	
	/**
	 * Processes the event as a send request.
	 */
	@WorkerThread
	void send();
	
	/**
	 * Returns the name of the event.
	 * @return {@link String}
	 */
	@NonNull
	String getEventName();
	
	/**
	 * Sets a value on the event; the name returned by getEventName() does not change.
	 */
	@NonNull
	Event setName( @Nullable final String value );
	
	@NonNull
	Event setPrice( final double value );
	
	@NonNull
	Event setCurrency( @Nullable final String value );
}
