/*
 * Converts annotated objects to JSON objects and back by reflection. Both directions walk the
 * class's own declared fields and keep those that serializedField accepts. Each value is mapped
 * with toJsonValue or fromJsonValue, recursing into toJson or fromJson for nested objects.
 * enumValue serves both directions, so an enum constant writes and reads as the same string.
 */
package com.kochava.core.json.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.annotation.internal.JsonEnumValue;
import com.kochava.core.json.annotation.internal.JsonExclude;
import com.kochava.core.json.annotation.internal.JsonSerialize;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Maps objects to and from JSON by their @JsonSerialize fields. Fields marked @JsonExclude and
 * static fields are skipped; enums are written by their @JsonEnumValue.
 */
public final class JsonUtil
{
	private JsonUtil() {}
	
	/**
	 * Superclass fields are not visited, because getDeclaredFields returns only this class's own
	 * fields.
	 */
	@NonNull public static JsonObjectApi toJson( @NonNull final Object object ) throws JsonException
	{
		final JsonObjectApi json = JsonObject.build();
		for( final Field field : object.getClass().getDeclaredFields() ) {
			final JsonSerialize serialize = serializedField( field );
			if( serialize == null ) {
				continue;
			}
			final Object value;
			try {
				value = field.get( object );
			}
			catch( final IllegalAccessException e ) {
				throw new JsonException( "Unable to read " + field.getName() );
			}
			if( value == null && !serialize.allowNull() ) {
				throw new JsonException( "Null value for " + serialize.key() );
			}
			// setJsonElement reporting false means the JSON object would not take the converted
			// value.
			if( !json.setJsonElement( serialize.key(), JsonElement.fromObject( toJsonValue( value ) ) ) ) {
				throw new JsonException( "Unsupported value for " + serialize.key() );
			}
		}
		return json;
	}
	
	/**
	 * The type needs a no-argument constructor, which may be private because setAccessible is
	 * called on it.
	 */
	@NonNull public static <T> T fromJson( @NonNull final JsonObjectApi json, @NonNull final Class<T> type ) throws JsonException
	{
		final T object;
		try {
			final Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible( true );
			object = constructor.newInstance();
		}
		catch( final Exception e ) {
			throw new JsonException( "Unable to build " + type.getName() );
		}
		for( final Field field : type.getDeclaredFields() ) {
			final JsonSerialize serialize = serializedField( field );
			if( serialize == null ) {
				continue;
			}
			final JsonElementApi element = json.getJsonElement( serialize.key(), true );
			// An explicit JSON null skips conversion. A value of the wrong kind also comes back
			// null from fromJsonValue, so either one fails the next check unless allowNull is set.
			final Object value = element.isNull() ? null : fromJsonValue( element.asObject(), field.getType(), serialize );
			if( value == null && !serialize.allowNull() ) {
				throw new JsonException( "Missing value for " + serialize.key() );
			}
			try {
				field.set( object, value );
			}
			catch( final IllegalAccessException e ) {
				throw new JsonException( "Unable to write " + field.getName() );
			}
		}
		return object;
	}
	
	/**
	 * Returns null for fields without JsonSerialize, fields with JsonExclude, and static fields.
	 * Making the field accessible here is what lets the callers' get and set reach private fields.
	 */
	@Nullable private static JsonSerialize serializedField( @NonNull final Field field )
	{
		final JsonSerialize serialize = field.getAnnotation( JsonSerialize.class );
		if( serialize == null || field.isAnnotationPresent( JsonExclude.class ) || Modifier.isStatic( field.getModifiers() ) ) {
			return null;
		}
		field.setAccessible( true );
		return serialize;
	}
	
	/**
	 * Strings, numbers and JSON objects pass through unchanged, enums become their string value,
	 * and any other object becomes a nested JSON object.
	 */
	@Nullable private static Object toJsonValue( @Nullable final Object value ) throws JsonException
	{
		if( value == null || value instanceof String || value instanceof Number || value instanceof JsonObjectApi ) {
			return value;
		}
		if( value instanceof Enum ) {
			return enumValue( (Enum<?>)value );
		}
		return toJson( value );
	}
	
	/**
	 * Each branch returns null rather than throwing on a value of the wrong kind: a long field
	 * given the number 5 gets 5L, while a String field given 5 gets null.
	 */
	@Nullable private static Object fromJsonValue( @Nullable final Object value, @NonNull final Class<?> type, @NonNull final JsonSerialize serialize ) throws JsonException
	{
		if( type == String.class ) {
			return value instanceof String ? value : null;
		}
		if( value instanceof Number ) {
			final Number number = (Number)value;
			if( type == long.class || type == Long.class ) {
				return number.longValue();
			}
			if( type == double.class || type == Double.class ) {
				return number.doubleValue();
			}
		}
		if( type == JsonObjectApi.class ) {
			return value instanceof JSONObject ? JsonObject.buildWithJSONObject( (JSONObject)value ) : null;
		}
		// When no constant's enumValue matches, the result is null.
		if( type.isEnum() ) {
			for( final Object constant : type.getEnumConstants() ) {
				if( enumValue( (Enum<?>)constant ).equals( value ) ) {
					return constant;
				}
			}
			return null;
		}
		if( value instanceof JSONObject ) {
			// An interface cannot be built, so the annotation's interfaceImplType names the class
			// to construct.
			final Class<?> implType = type.isInterface() ? serialize.interfaceImplType() : type;
			return fromJson( JsonObject.buildWithJSONObject( (JSONObject)value ), implType );
		}
		return null;
	}
	
	/**
	 * A constant without JsonEnumValue uses its name.
	 */
	@NonNull private static String enumValue( @NonNull final Enum<?> constant ) throws JsonException
	{
		try {
			final JsonEnumValue enumValue = constant.getDeclaringClass().getField( constant.name() ).getAnnotation( JsonEnumValue.class );
			return enumValue == null ? constant.name() : enumValue.value();
		}
		catch( final NoSuchFieldException e ) {
			throw new JsonException( "Unknown constant " + constant.name() );
		}
	}
}
