/*
 * Thin wrapper over one JSONArray: length, addString and toString lock on the wrapper, while
 * toJSONArray hands out the backing array itself.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;

import org.json.JSONArray;

/**
 * A JSON array over org.json.
 */
public final class JsonArray
		implements JsonArrayApi
{
	@NonNull private final JSONArray json;
	
	private JsonArray( @NonNull final JSONArray json )
	{
		this.json = json;
	}
	
	@NonNull public static JsonArrayApi build()
	{
		return new JsonArray( new JSONArray() );
	}
	
	/**
	 * Wraps the given array itself, so JsonElement.asJsonArray returns a view that shares the
	 * element's array rather than a copy.
	 */
	@NonNull public static JsonArrayApi buildWithJSONArray( @NonNull final JSONArray json )
	{
		return new JsonArray( json );
	}
	
	@Override
	public synchronized int length()
	{
		return json.length();
	}
	
	@Override
	public synchronized boolean addString( @NonNull final String value, final boolean allowDuplicates )
	{
		json.put( value );
		return true;
	}
	
	@Override
	@NonNull public JSONArray toJSONArray()
	{
		return json;
	}
	
	@Override
	@NonNull public synchronized String toString()
	{
		return json.toString();
	}
}
