package com.kochava.core.storage;

import androidx.annotation.NonNull;

/**
 * Listen to changes from a JsonStore
 */
public interface JsonStoreListener
{
	/**
	 * LimitedJsonStore calls this on the UI thread with the truncated key.
	 */
	void onValueRemoved( @NonNull final JsonStore store, @NonNull final String key );
	
	/**
	 * Also called when an existing key gets a new value.
	 */
	void onValueAdded( @NonNull final JsonStore store, @NonNull final String key );
}
