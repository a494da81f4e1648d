package com.kochava.core.json.internal;

import androidx.annotation.NonNull;

import org.json.JSONArray;

/**
 * A JSON array.
 */
public interface JsonArrayApi
{
	int length();
	
	/**
	 * @param allowDuplicates False to leave the array unchanged when it already holds the value.
	 */
	boolean addString( @NonNull String value, boolean allowDuplicates );
	
	@NonNull JSONArray toJSONArray();
}
