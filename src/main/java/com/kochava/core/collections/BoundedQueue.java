package com.kochava.core.collections;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * A thread safe queue
 * <p>
 * This collection will remove entries from itself if it has capacity or entry limits.
 */
@SuppressWarnings("unused")
public final class BoundedQueue<T>
{
	private final int                 capacity;
	private final ArrayBlockingQueue<T> queue;
	
	/**
	 * Constructs the collection with an initial capacity.
	 * <p>
	 * During operations beyond this capacity, the collection will silently remove entries from itself.
	 *
	 * @param capacity The initial capacity for the collection.
	 */
	public BoundedQueue( final int capacity )
	{
		this.capacity = capacity;
		// ArrayBlockingQueue rejects a capacity below 1, so the backing queue gets at least 1.
		queue = new ArrayBlockingQueue<>( Math.max( 1, capacity ) );
	}
	
	/**
	 * Adds an entry to the collection. If the collection is at capacity, the oldest entry is removed first.
	 * <p>
	 * This call is a thread-safe operation.
	 *
	 * @param input The entry to add.
	 */
	public synchronized void add( @NonNull final T input )
	{
		// At the limit the oldest entry goes first. With capacity 3 holding a, b, c, adding d
		// leaves b, c, d.
		if( queue.size() == capacity ) {
			queue.poll();
		}
		
		queue.offer( input );
	}
	
	/**
	 * Generates a list of the collections entries.
	 *
	 * @return The generated items
	 */
	@SuppressWarnings("unchecked")
	@NonNull public synchronized List<T> snapshot()
	{
		// A new list in queue order, oldest first; later adds or clears don't change it.
		return new ArrayList<>( Arrays.asList( (T[]) queue.toArray() ) );
	}
	
	/**
	 * Clears the collection
	 * <p>
	 * This call is a thread-safe operation.
	 */
	public synchronized void clear()
	{
		queue.clear();
	}
}
