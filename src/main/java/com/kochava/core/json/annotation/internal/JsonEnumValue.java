/*
 * Runtime retention with a field target, since enum constants are fields and the value must be
 * readable by reflection while the program runs.
 */
package com.kochava.core.json.annotation.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The string JsonUtil writes for an enum constant instead of its name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonEnumValue
{
	String value();
}
