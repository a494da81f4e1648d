/*
 * Runtime, field-only annotation. key has no default, so every use must name it, while allowNull
 * defaults to false and interfaceImplType defaults to Void.class.
 */
package com.kochava.core.json.annotation.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that JsonUtil writes and reads under the given key.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonSerialize
{
	String key();
	
	/**
	 * A null value is written as JSON null, and a missing or null key reads back as null.
	 */
	boolean allowNull() default false;
	
	/**
	 * The class built when the field is typed by an interface.
	 */
	Class<?> interfaceImplType() default Void.class;
}
