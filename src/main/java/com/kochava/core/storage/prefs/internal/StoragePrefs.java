/*
 * Wraps one private SharedPreferences file that holds longs and JSON objects, storing each JSON
 * object as its string form. Writes go through apply, which updates memory at once and saves to
 * disk in the background. After shutdown, writes are dropped while reads still answer from the
 * file.
 */
package com.kochava.core.storage.prefs.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;

/**
 * Key values in the SharedPreferences file of the given name.
 */
public final class StoragePrefs
		implements StoragePrefsApi
{
	@NonNull private final SharedPreferences prefs;
	/**
	 * Set by shutdown and never cleared.
	 */
	private boolean                          shutdown = false;
	
	private StoragePrefs( @NonNull final Context context, @NonNull final String name )
	{
		prefs = context.getSharedPreferences( name, Context.MODE_PRIVATE );
	}
	
	@NonNull public static StoragePrefsApi build( @NonNull final Context context, @NonNull final TaskManagerApi taskManager, @NonNull final String name )
	{
		return new StoragePrefs( context, name );
	}
	
	@Override
	public synchronized long getLong( @NonNull final String key, final long fallback )
	{
		// Reads ignore shutdown, so a value written before it is still returned.
		return prefs.getLong( key, fallback );
	}
	
	@Override
	public synchronized void setLong( @NonNull final String key, final long value )
	{
		if( !shutdown ) {
			prefs.edit().putLong( key, value ).apply();
		}
	}
	
	@Override
	@Nullable public synchronized JsonObjectApi getJsonObject( @NonNull final String key, final boolean fallbackToEmpty )
	{
		final String json = prefs.getString( key, null );
		if( json == null ) {
			return fallbackToEmpty ? JsonObject.build() : null;
		}
		return JsonObject.buildWithString( json );
	}
	
	@Override
	public synchronized void setJsonObject( @NonNull final String key, @NonNull final JsonObjectApi value )
	{
		if( !shutdown ) {
			// Stores the object's text, which getJsonObject parses back.
			prefs.edit().putString( key, value.toString() ).apply();
		}
	}
	
	@Override
	public synchronized void shutdown( final boolean disabled )
	{
		shutdown = true;
		if( disabled ) {
			// Clears every key in the file, not just the keys this class wrote.
			prefs.edit().clear().apply();
		}
	}
}
