/*
 * Implemented by JsonArray; toJSONArray is how JsonElement.fromObject unwraps an array into an
 * element.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;

import org.json.JSONArray;

/**
 * A JSON array.
 */
public interface JsonArrayApi
{
	int length();
	
	boolean addString( @NonNull String value, boolean allowDuplicates );
	
	@NonNull JSONArray toJSONArray();
}
