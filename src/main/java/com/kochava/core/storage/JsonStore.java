package com.kochava.core.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonObjectApi;

/**
 * Keyed JSON storage. LimitedJsonStore returns false from put and remove for null or empty keys.
 */
public interface JsonStore
{
	@Nullable JsonElementApi getValue( @Nullable final String key );
	
	@NonNull JsonObjectApi getData();
	
	/**
	 * Listeners are notified of added and removed keys through the worker.
	 *
	 * @param listener A listener called based on contents in the store
	 */
	void addListener( @NonNull final JsonStoreListener listener );
	
	/**
	 * True while at least one key is stored.
	 */
	boolean isNotEmpty();
	
	/**
	 * In LimitedJsonStore, true once the entry limit is reached; existing keys can still be
	 * replaced.
	 */
	boolean isFull();
	
	/**
	 * Removes a key value pair.
	 *
	 * @param key The key.
	 * @return True if the value is removed. False if it did not exist or there was an error.
	 */
	boolean remove( @Nullable final String key );
	
	/**
	 * Adds an entry to the store. Note that the references are not copied as JSON data structures are
	 * considered immutable.
	 * <p>
	 * If the key already exists, the value will be replaced.
	 *
	 * @param key   The key.
	 * @param value The value.
	 * @return True if the value is added or updated. False if it fails or it already existed.
	 */
	boolean put( @Nullable final String key, @Nullable final JsonElementApi value );
	
	/**
	 * Clears all contents in the store.
	 */
	void clear();
	
	/**
	 * Clears and adds all from replace to the store.
	 *
	 * @param newData The data to store.
	 */
	void replaceAll( @Nullable final JsonObjectApi newData );
}
