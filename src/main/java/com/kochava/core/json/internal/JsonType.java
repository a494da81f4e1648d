/*
 * Names every kind of value an element can hold, including Null and Invalid.
 */
package com.kochava.core.json.internal;

/**
 * The kind of value a JsonElement holds.
 */
public enum JsonType
{
	String,
	Boolean,
	Int,
	Long,
	Double,
	JsonObject,
	JsonArray,
	Null,
	Invalid
}
