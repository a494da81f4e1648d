package com.kochava.core.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.core.util.internal.ListUtil;
import com.kochava.core.util.internal.TextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * JSON store capped at maxEntries keys. Keys and string values are cut to maxKeyLength, and adds
 * or removes notify listeners on the UI thread.
 */
public final class LimitedJsonStore
		implements JsonStore
{
	private final TaskManagerApi          worker;
	private final JsonObjectApi           data    = JsonObject.build();
	private final List<JsonStoreListener> listeners = Collections.synchronizedList( new ArrayList<>() );
	
	private final int maxEntries;
	private final int maxKeyLength;
	
	private LimitedJsonStore( @NonNull final TaskManagerApi worker, final int maxEntries, final int maxKeyLength )
	{
		this.worker = worker;
		// Limits below 1 are raised to 1.
		this.maxEntries = Math.max( 1, maxEntries );
		this.maxKeyLength = Math.max( 1, maxKeyLength );
	}
	
	/**
	 * Notifies the listeners of an added or removed key through the worker.
	 */
	private void notifyListeners( final boolean added, @NonNull final String key )
	{
		// Copied under the store lock and called later on the UI thread, so the key may have
		// changed again by then.
		final List<JsonStoreListener> listenersClone = ListUtil.copy( listeners );
		if( listenersClone.isEmpty() ) {
			return;
		}
		
		worker.runOnUiThread(
				() -> {
					for( final JsonStoreListener listener : listenersClone ) {
						if( added ) {
							listener.onValueAdded( LimitedJsonStore.this, key );
						}
						else {
							listener.onValueRemoved( LimitedJsonStore.this, key );
						}
					}
				} );
	}
	
	@Override
	@Nullable public synchronized JsonElementApi getValue( @Nullable final String key )
	{
		return data.getJsonElement( key, false );
	}
	
	@Override
	@NonNull public synchronized JsonObjectApi getData()
	{
		return data.copy();
	}
	
	@Override
	public synchronized boolean isNotEmpty()
	{
		return data.length() > 0;
	}
	
	@Override
	public synchronized boolean isFull()
	{
		return data.length() >= maxEntries;
	}
	
	@Override
	public void addListener( @NonNull final JsonStoreListener listener )
	{
		listeners.remove( listener );
		listeners.add( listener );
	}
	
	/**
	 * Creates a json store that has a max entry limit.
	 * A maximum threshold may be applied to some keys to prevent data from being larger than
	 * expected.
	 *
	 * @param worker          The serial worker.
	 * @param maxEntries      The max entries allowed.
	 * @param maxKeyLength    The max length for keys. Keys that are larger will be truncated.
	 *                        Types that are strings will be truncated (including values).
	 * @return The created store.
	 */
	@NonNull public static JsonStore create( @NonNull final TaskManagerApi worker, final int maxEntries, final int maxKeyLength )
	{
		return new LimitedJsonStore( worker, maxEntries, maxKeyLength );
	}
	
	@Override
	public synchronized boolean put( @Nullable final String key, @Nullable final JsonElementApi value )
	{
		// Rejects null or empty keys and null, JSON-null or invalid values before anything is
		// stored.
		if( TextUtil.isNullOrEmpty( key ) || value == null || value.isNull() || !value.isValid() ) {
			return false;
		}
		
		// Prepare for data entry.
		final String         safeKey   = TextUtil.truncate( key, maxKeyLength );
		final JsonElementApi safeValue = sanitizeValue( value );
		
		if( safeValue == null ) {
			return false;
		}
		
		// The same value is already stored
		if( data.hasValue( safeKey, safeValue ) ) {
			return false;
		}
		
		// New key: Check if the max keys exist
		if( data.length() >= maxEntries && !data.has( safeKey ) ) {
			return false;
		}
		
		data.setJsonElement( safeKey, safeValue );
		notifyListeners( true, safeKey );
		return true;
	}
	
	@Override
	public synchronized void clear()
	{
		// Unlike replaceAll, this also drops all listeners.
		listeners.clear();
		data.removeAll();
	}
	
	@Override
	public synchronized void replaceAll( @Nullable final JsonObjectApi newData )
	{
		// Notifies no listeners and applies neither the entry limit nor truncation.
		data.removeAll();
		data.addAll( newData );
	}
	
	@Override
	public synchronized boolean remove( @Nullable final String key )
	{
		if( TextUtil.isNullOrEmpty( key ) ) {
			return false;
		}
		
		// Truncated as in put, so the stored key is found.
		final String safeKey = TextUtil.truncate( key, maxKeyLength );
		if( !data.remove( safeKey ) ) {
			return false;
		}
		notifyListeners( false, safeKey );
		
		return true;
	}
	
	@SuppressWarnings("WeakerAccess")
	@Nullable private JsonElementApi sanitizeValue( @NonNull final JsonElementApi value )
	{
		// Rejects empty objects and arrays, strings empty after truncation, and every type other
		// than object, array, string, int and long.
		switch( value.getType() ) {
			case JsonObject:
				return value.asJsonObject().length() == 0 ? null : value;
			
			case JsonArray:
				return value.asJsonArray().length() == 0 ? null : value;
			
			case String:
			{
				// String values share the key length limit.
				final String safeValue = TextUtil.truncate( value.asString(), maxKeyLength );
				return TextUtil.isNullOrEmpty( safeValue ) ?
						null :
						JsonElement.fromString( safeValue );
			}
			case Int:
			case Long:
				
				return value;
			
			default:
				return null;
		}
	}
}
