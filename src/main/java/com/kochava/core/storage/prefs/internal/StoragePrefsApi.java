/*
 * Key-value storage for longs and JSON objects that ends with shutdown.
 */
package com.kochava.core.storage.prefs.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonObjectApi;

/**
 * Persisted key values.
 */
public interface StoragePrefsApi
{
	/**
	 * Returns fallback when the key is missing.
	 */
	long getLong( @NonNull String key, long fallback );
	
	/**
	 * Like setJsonObject, ignored after shutdown in StoragePrefs.
	 */
	void setLong( @NonNull String key, long value );
	
	/**
	 * @param fallbackToEmpty True to get an empty object instead of null for a missing key.
	 */
	@Nullable JsonObjectApi getJsonObject( @NonNull String key, boolean fallbackToEmpty );
	
	void setJsonObject( @NonNull String key, @NonNull JsonObjectApi value );
	
	/**
	 * Stops writing; disabled true also deletes what is stored.
	 */
	void shutdown( boolean disabled );
}
