/*
 * A first-in, first-out queue of strings, capped at maxSize and mirrored to SharedPreferences.
 * Every change happens under this object's lock and rewrites the whole array through persist.
 * Listeners are notified only after the lock is released. shutdown stops all later changes and
 * notifications; with disabled true it also erases the entries and the file.
 */
package com.kochava.core.storage.queue.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.core.util.internal.ListUtil;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps its entries as a JSON array in the SharedPreferences file of its name, so a queue built
 * again under the same name holds them after a restart. Listeners hear of changes on the primary
 * thread.
 */
public final class StorageQueue
		implements StorageQueueApi
{
	private static final String KEY = "queue";
	
	@NonNull private final SharedPreferences prefs;
	@NonNull private final TaskManagerApi    taskManager;
	private final int                        maxSize;
	@NonNull private final LinkedList<String> entries = new LinkedList<>();
	/**
	 * A synchronized list, because addListener and notifyListeners use it without holding the
	 * queue's lock.
	 */
	@NonNull private final List<StorageQueueChangedListener> listeners = Collections.synchronizedList( new ArrayList<>() );
	private boolean                          shutdown = false;
	
	private StorageQueue( @NonNull final Context context, @NonNull final TaskManagerApi taskManager, @NonNull final String name, final int maxSize )
	{
		this.taskManager = taskManager;
		// A maxSize below 1 becomes 1, so the queue can always hold one entry.
		this.maxSize = Math.max( 1, maxSize );
		prefs = context.getSharedPreferences( name, Context.MODE_PRIVATE );
		try {
			final JSONArray stored = new JSONArray( prefs.getString( KEY, "[]" ) );
			for( int i = 0; i < stored.length(); i++ ) {
				entries.add( stored.getString( i ) );
			}
		}
		catch( final JSONException ignored ) {
			// Unreadable storage starts an empty queue.
		}
	}
	
	@NonNull public static StorageQueueApi build( @NonNull final Context context, @NonNull final TaskManagerApi taskManager, @NonNull final String name, final int maxSize )
	{
		return new StorageQueue( context, taskManager, name, maxSize );
	}
	
	@Override
	public boolean add( @NonNull final String entry )
	{
		synchronized( this ) {
			// A full queue rejects the new entry rather than dropping an old one: with maxSize 2
			// and two entries, add returns false.
			if( shutdown || entries.size() >= maxSize ) {
				return false;
			}
			entries.add( entry );
			persist();
		}
		// Because the notification is sent outside the lock, a listener may find the queue already
		// changed again by the time it runs.
		notifyListeners( StorageQueueChangedAction.Add );
		return true;
	}
	
	@Override
	@Nullable public synchronized String get()
	{
		return entries.peek();
	}
	
	@Override
	public void remove()
	{
		synchronized( this ) {
			// On an empty queue this returns early, so the removal writes nothing and notifies no
			// one.
			if( shutdown || entries.poll() == null ) {
				return;
			}
			persist();
		}
		notifyListeners( StorageQueueChangedAction.Remove );
	}
	
	@Override
	public void removeAll()
	{
		synchronized( this ) {
			if( shutdown ) {
				return;
			}
			entries.clear();
			persist();
		}
		// RemoveAll is sent even when the queue was already empty.
		notifyListeners( StorageQueueChangedAction.RemoveAll );
	}
	
	@Override
	public synchronized int length()
	{
		return entries.size();
	}
	
	@Override
	public synchronized boolean isFull()
	{
		return entries.size() >= maxSize;
	}
	
	@Override
	public void addListener( @NonNull final StorageQueueChangedListener listener )
	{
		// Removing first keeps one registration per listener and moves a repeated listener to the
		// end of the call order.
		listeners.remove( listener );
		listeners.add( listener );
	}
	
	@Override
	public synchronized void shutdown( final boolean disabled )
	{
		shutdown = true;
		listeners.clear();
		if( disabled ) {
			entries.clear();
			// Clears the entire preferences file of this name.
			prefs.edit().clear().apply();
		}
	}
	
	private void persist()
	{
		prefs.edit().putString( KEY, new JSONArray( entries ).toString() ).apply();
	}
	
	private void notifyListeners( @NonNull final StorageQueueChangedAction action )
	{
		final List<StorageQueueChangedListener> listenersCopy = ListUtil.copy( listeners );
		if( listenersCopy.isEmpty() ) {
			return;
		}
		// The listeners are called one after another inside a single task, each given this queue
		// and the action.
		taskManager.runOnPrimaryThread( () -> {
			for( final StorageQueueChangedListener listener : listenersCopy ) {
				listener.onStorageQueueChanged( StorageQueue.this, action );
			}
		} );
	}
}
