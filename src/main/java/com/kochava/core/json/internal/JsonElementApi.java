/*
 * Implemented by JsonElement. The as-conversions never fail: asString falls back to text, and
 * asJsonObject and asJsonArray give empty containers for other types.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One JSON value of any type.
 */
public interface JsonElementApi
{
	@NonNull JsonType getType();
	
	boolean isNull();
	
	/**
	 * False for values JSON can not hold.
	 */
	boolean isValid();
	
	/**
	 * The value as org.json holds it: String, Boolean, Integer, Long, Double, JSONObject, JSONArray or JSONObject.NULL.
	 */
	@Nullable Object asObject();
	
	@NonNull String asString();
	
	@NonNull JsonObjectApi asJsonObject();
	
	@NonNull JsonArrayApi asJsonArray();
}
