/*
 * Wraps one org.json JSONObject and guards most access with the wrapper's monitor. Reads use opt,
 * which yields null for a missing key, and every typed setter ends in setJsonElement, which checks
 * validity before put. Values pass as JsonElement wrappers around the same org.json instances, so
 * nested objects and arrays are shared; only copy() duplicates them.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON object over org.json. Setters return false for values JSON can not hold.
 */
public final class JsonObject
		implements JsonObjectApi
{
	@NonNull private final JSONObject json;
	
	private JsonObject( @NonNull final JSONObject json )
	{
		this.json = json;
	}
	
	@NonNull public static JsonObjectApi build()
	{
		return new JsonObject( new JSONObject() );
	}
	
	@NonNull public static JsonObjectApi buildWithJSONObject( @NonNull final JSONObject json )
	{
		return new JsonObject( json );
	}
	
	/**
	 * Text that is not a JSON object gives an empty object.
	 */
	@NonNull public static JsonObjectApi buildWithString( @Nullable final String json )
	{
		try {
			// Text that org.json can not parse as an object, such as "[1]" or "x", lands in the
			// catch and gives a fresh empty object.
			return new JsonObject( new JSONObject( json == null ? "" : json ) );
		}
		catch( final JSONException ignored ) {
			return build();
		}
	}
	
	@Override
	public synchronized int length()
	{
		return json.length();
	}
	
	@Override
	@NonNull public synchronized List<String> keys()
	{
		final List<String> keys = new ArrayList<>();
		final Iterator<String> iterator = json.keys();
		while( iterator.hasNext() ) {
			keys.add( iterator.next() );
		}
		return keys;
	}
	
	@Override
	public synchronized boolean has( @Nullable final String key )
	{
		return key != null && json.has( key );
	}
	
	@Override
	public synchronized boolean hasValue( @Nullable final String key, @NonNull final JsonElementApi value )
	{
		// A missing key gives null here, and so false; a stored JSON null matches only a Null
		// element.
		final JsonElementApi current = getJsonElement( key, false );
		return current != null && current.equals( value );
	}
	
	@Override
	public synchronized boolean remove( @Nullable final String key )
	{
		// A stored JSON null is JSONObject.NULL, not null, so removing it still returns true.
		return key != null && json.remove( key ) != null;
	}
	
	@Override
	public synchronized void removeAll()
	{
		for( final String key : keys() ) {
			json.remove( key );
		}
	}
	
	@Override
	public synchronized void addAll( @Nullable final JsonObjectApi other )
	{
		if( other == null ) {
			return;
		}
		for( final String key : other.keys() ) {
			final JsonElementApi value = other.getJsonElement( key, false );
			if( value != null ) {
				setJsonElement( key, value );
			}
		}
	}
	
	@Override
	public void join( @NonNull final JsonObjectApi other )
	{
		addAll( other );
	}
	
	@Override
	@NonNull public synchronized JsonObjectApi getDifference( @NonNull final JsonObjectApi other )
	{
		// Example: this {"a":1,"b":2} and other {"a":1,"b":3,"c":4} give {"b":3,"c":4}; keys found
		// only in this object are never reported.
		final JsonObjectApi difference = build();
		for( final String key : other.keys() ) {
			final JsonElementApi value = other.getJsonElement( key, false );
			if( value != null && !hasValue( key, value ) ) {
				difference.setJsonElement( key, value );
			}
		}
		return difference;
	}
	
	@Override
	@NonNull public synchronized JsonObjectApi copy()
	{
		// Round-trips through text, giving a deep copy that shares nothing with this object.
		return buildWithString( json.toString() );
	}
	
	@Override
	@Nullable public synchronized JsonElementApi getJsonElement( @Nullable final String key, final boolean fallbackToNull )
	{
		// opt gives JSONObject.NULL for a stored null, so only absence reaches the fallback;
		// {"a":null} yields a Null element for a even with fallbackToNull false.
		final Object value = key == null ? null : json.opt( key );
		if( value == null ) {
			return fallbackToNull ? JsonElement.buildNull() : null;
		}
		return JsonElement.fromObject( value );
	}
	
	@Override
	@Nullable public synchronized String getString( @Nullable final String key, @Nullable final String fallback )
	{
		final Object value = key == null ? null : json.opt( key );
		// No conversion is done: a number or JSON null under the key returns the fallback, so
		// {"n":5} gives the fallback for n.
		return value instanceof String ? (String)value : fallback;
	}
	
	@Override
	@Nullable public synchronized JsonObjectApi getJsonObject( @Nullable final String key, final boolean fallbackToEmpty )
	{
		final Object value = key == null ? null : json.opt( key );
		if( value instanceof JSONObject ) {
			// The wrapper shares the nested JSONObject, so writes through it change this object.
			return new JsonObject( (JSONObject)value );
		}
		return fallbackToEmpty ? build() : null;
	}
	
	@Override
	public synchronized boolean setJsonElement( @NonNull final String key, @NonNull final JsonElementApi value )
	{
		// NaN, infinities and unsupported classes are refused before org.json sees them, and any
		// old value under the key stays in place.
		if( !value.isValid() ) {
			return false;
		}
		try {
			json.put( key, value.asObject() );
			return true;
		}
		catch( final JSONException ignored ) {
			return false;
		}
	}
	
	@Override
	public boolean setString( @NonNull final String key, @NonNull final String value )
	{
		return setJsonElement( key, JsonElement.fromString( value ) );
	}
	
	@Override
	public boolean setBoolean( @NonNull final String key, final boolean value )
	{
		return setJsonElement( key, JsonElement.fromObject( value ) );
	}
	
	@Override
	public boolean setLong( @NonNull final String key, final long value )
	{
		// Boxes to Long, so the value reads back as type Long; after setLong(k, 5), hasValue with
		// an Integer 5 element is false.
		return setJsonElement( key, JsonElement.fromObject( value ) );
	}
	
	@Override
	public boolean setDouble( @NonNull final String key, final double value )
	{
		return setJsonElement( key, JsonElement.fromObject( value ) );
	}
	
	@Override
	public boolean setJsonObject( @NonNull final String key, @NonNull final JsonObjectApi value )
	{
		return setJsonElement( key, JsonElement.fromObject( value ) );
	}
	
	@Override
	public boolean setJsonArray( @NonNull final String key, @NonNull final JsonArrayApi value )
	{
		return setJsonElement( key, JsonElement.fromObject( value ) );
	}
	
	@Override
	@NonNull public JSONObject toJSONObject()
	{
		return json;
	}
	
	@Override
	@NonNull public synchronized String toString()
	{
		return json.toString();
	}
}
