/*
 * Immutable holder of one value in org.json's own representation, which JsonObject uses to move
 * values into and out of its backing JSONObject. getType classifies by Java class on every call,
 * and isNull, isValid and equals build on it. A value of any other class is carried, but it is
 * refused when set into an object.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JSON value wrapping what org.json holds.
 */
public final class JsonElement
		implements JsonElementApi
{
	@Nullable private final Object value;
	
	private JsonElement( @Nullable final Object value )
	{
		// Null becomes JSONObject.NULL, so the field never holds null and a missing value acts as
		// JSON null.
		this.value = value == null ? JSONObject.NULL : value;
	}
	
	/**
	 * Wraps any value; wrappers and json models are unwrapped, other types give an invalid element.
	 */
	@NonNull public static JsonElementApi fromObject( @Nullable final Object value )
	{
		if( value instanceof JsonElementApi ) {
			return (JsonElementApi)value;
		}
		if( value instanceof JsonObjectApi ) {
			// For a JsonObject this is its backing object, not a copy, so later changes on either
			// side show in both.
			return new JsonElement( ( (JsonObjectApi)value ).toJSONObject() );
		}
		if( value instanceof JsonArrayApi ) {
			return new JsonElement( ( (JsonArrayApi)value ).toJSONArray() );
		}
		return new JsonElement( value );
	}
	
	@NonNull public static JsonElementApi fromString( @Nullable final String value )
	{
		return new JsonElement( value );
	}
	
	@NonNull public static JsonElementApi fromJsonObject( @Nullable final JsonObjectApi value )
	{
		return fromObject( value );
	}
	
	@NonNull public static JsonElementApi buildNull()
	{
		return new JsonElement( null );
	}
	
	@Override
	@NonNull public JsonType getType()
	{
		if( value == JSONObject.NULL ) {
			return JsonType.Null;
		}
		if( value instanceof String ) {
			return JsonType.String;
		}
		if( value instanceof Boolean ) {
			return JsonType.Boolean;
		}
		if( value instanceof Integer ) {
			return JsonType.Int;
		}
		if( value instanceof Long ) {
			return JsonType.Long;
		}
		// Float and Double both count as Double, but NaN and the infinities are Invalid, since
		// JSON text has no form for them.
		if( value instanceof Double || value instanceof Float ) {
			final double number = ( (Number)value ).doubleValue();
			return Double.isNaN( number ) || Double.isInfinite( number ) ? JsonType.Invalid : JsonType.Double;
		}
		if( value instanceof JSONObject ) {
			return JsonType.JsonObject;
		}
		if( value instanceof JSONArray ) {
			return JsonType.JsonArray;
		}
		// Anything else, such as a Short, a Character or a collection, is Invalid.
		return JsonType.Invalid;
	}
	
	@Override
	public boolean isNull()
	{
		return getType() == JsonType.Null;
	}
	
	@Override
	public boolean isValid()
	{
		return getType() != JsonType.Invalid;
	}
	
	@Override
	@Nullable public Object asObject()
	{
		return value;
	}
	
	@Override
	@NonNull public String asString()
	{
		// Non-strings go through String.valueOf, so JSON null gives "null" and Long 5 gives "5".
		return value instanceof String ? (String)value : String.valueOf( value );
	}
	
	@Override
	@NonNull public JsonObjectApi asJsonObject()
	{
		return value instanceof JSONObject ? JsonObject.buildWithJSONObject( (JSONObject)value ) : JsonObject.build();
	}
	
	@Override
	@NonNull public JsonArrayApi asJsonArray()
	{
		return value instanceof JSONArray ? JsonArray.buildWithJSONArray( (JSONArray)value ) : JsonArray.build();
	}
	
	/**
	 * Equal when type and value match; objects and arrays compare by their text.
	 */
	@Override
	public boolean equals( @Nullable final Object other )
	{
		if( !( other instanceof JsonElementApi ) ) {
			return false;
		}
		final JsonElementApi element = (JsonElementApi)other;
		// The type must match too: Integer 1 and Long 1 print alike but differ in type, so they
		// are unequal.
		return getType() == element.getType() && toString().equals( element.toString() );
	}
	
	@Override
	public int hashCode()
	{
		// Hashes the same text that equals compares, so equal elements hash alike.
		return toString().hashCode();
	}
	
	@Override
	@NonNull public String toString()
	{
		return String.valueOf( value );
	}
}
