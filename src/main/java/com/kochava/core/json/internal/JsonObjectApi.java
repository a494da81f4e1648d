/*
 * Implemented by JsonObject. Lookups treat a null key as missing, and each setter's boolean tells
 * whether the value was stored; false leaves the object unchanged.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.util.List;

/**
 * A JSON object with typed getters and setters.
 */
public interface JsonObjectApi
{
	int length();
	
	/**
	 * A fresh list, not a live view of the keys.
	 */
	@NonNull List<String> keys();
	
	/**
	 * A key holding JSON null still counts as present.
	 */
	boolean has( @Nullable String key );
	
	/**
	 * True when the key holds a value equal to the given one.
	 */
	boolean hasValue( @Nullable String key, @NonNull JsonElementApi value );
	
	/**
	 * True only when the key existed.
	 */
	boolean remove( @Nullable String key );
	
	void removeAll();
	
	/**
	 * Copies every pair of the given object into this one. Null adds nothing.
	 */
	void addAll( @Nullable JsonObjectApi other );
	
	/**
	 * Same as addAll: the other object's pairs replace equal keys here.
	 */
	void join( @NonNull JsonObjectApi other );
	
	/**
	 * The pairs of the other object that this one lacks or holds with another value.
	 */
	@NonNull JsonObjectApi getDifference( @NonNull JsonObjectApi other );
	
	/**
	 * A deep copy that shares nothing with the original.
	 */
	@NonNull JsonObjectApi copy();
	
	/**
	 * @param fallbackToNull True to get a JSON null element instead of null for a missing key.
	 */
	@Nullable JsonElementApi getJsonElement( @Nullable String key, boolean fallbackToNull );
	
	/**
	 * Only a string under the key is returned; any other value gives the fallback.
	 */
	@Nullable String getString( @Nullable String key, @Nullable String fallback );
	
	/**
	 * @param fallbackToEmpty True to get an empty object instead of null for a missing key.
	 */
	@Nullable JsonObjectApi getJsonObject( @Nullable String key, boolean fallbackToEmpty );
	
	/**
	 * False when the element is invalid or org.json refuses it.
	 */
	boolean setJsonElement( @NonNull String key, @NonNull JsonElementApi value );
	
	boolean setString( @NonNull String key, @NonNull String value );
	
	boolean setBoolean( @NonNull String key, boolean value );
	
	boolean setLong( @NonNull String key, long value );
	
	boolean setDouble( @NonNull String key, double value );
	
	boolean setJsonObject( @NonNull String key, @NonNull JsonObjectApi value );
	
	boolean setJsonArray( @NonNull String key, @NonNull JsonArrayApi value );
	
	/**
	 * The backing object itself, so changing it changes this object.
	 */
	@NonNull JSONObject toJSONObject();
}
