/*
 * Contract for a bounded string queue read from its head: get looks at the oldest entry without
 * taking it and remove drops it, so a reader calls get, handles the entry, then calls remove. Each
 * change is reported to the listeners added with addListener.
 */
package com.kochava.core.storage.queue.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A persisted first-in first-out queue of strings with a size limit.
 */
public interface StorageQueueApi
{
	/**
	 * Appends the entry; false when the queue is full or shut down.
	 */
	boolean add( @NonNull String entry );
	
	/**
	 * The oldest entry, left in place, or null when empty.
	 */
	@Nullable String get();
	
	/**
	 * Drops the oldest entry.
	 */
	void remove();
	
	void removeAll();
	
	int length();
	
	/**
	 * When true, add returns false.
	 */
	boolean isFull();
	
	/**
	 * Repeated adds keep the listener once.
	 */
	void addListener( @NonNull StorageQueueChangedListener listener );
	
	/**
	 * Stops changes; disabled true also deletes the entries.
	 */
	void shutdown( boolean disabled );
}
