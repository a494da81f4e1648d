/*
 * Builds one tracker event from a fixed name and a map of custom key/value data, serializes it to
 * JSON on demand and passes itself to the Events singleton to send. Each setter checks its input,
 * logs and ignores bad values, and returns this for chaining. Setters and toJson synchronize on
 * the instance, so serialization never sees a half-applied update.
 */
package com.kochava.tracker.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.log.internal.ClassLoggerApi;
import com.kochava.core.util.internal.TextUtil;
import com.kochava.tracker.log.diagnostic.DiagnosticLogger;

import org.json.JSONObject;

public final class EventImpl
		implements Event
{
	@NonNull private static final ClassLoggerApi LOGGER = DiagnosticLogger.getLogger().buildClassLogger( "Events", "Event" );

	@NonNull private final JsonObjectApi eventData = JsonObject.build();
	@NonNull private final JsonObjectApi receipt = JsonObject.build();
	@NonNull private final String eventName;

	private EventImpl( @NonNull final String eventName )
	{
		this.eventName = eventName;
	}

	@NonNull
	public static Event createFrom( @Nullable final EventNamed value )
	{
		// A null source still yields a usable event, just with an empty name.
		if ( value == null ) {
			return new EventImpl( "" );
		}
		else {
			return new EventImpl( value.getName() );
		}
	}

	@NonNull
	public static Event createNamed( @Nullable final String value )
	{
		return new EventImpl( TextUtil.optNotEmpty( value, "" ) );
	}

	@Override
	@NonNull
	public synchronized final JSONObject toJson()
	{
		final JsonObjectApi data = JsonObject.build();
		data.setString( "event_name", eventName );
		// Empty sections are left out, so an event named "purchase" with no data serializes to
		// {"event_name":"purchase"}.
		if ( eventData.length() > 0 ) {
			data.setJsonObject( "event_data", eventData.copy() );
		}
		if ( receipt.length() > 0 ) {
			data.setJsonObject( "receipt", receipt.copy() );
		}
		return data.toJSONObject();
	}

	@WorkerThread
	@Override public final void send() { Events.getInstance().send( this ); }

	@NonNull
	@Override public final String getEventName() { return eventName; }

	@NonNull
	@Override public synchronized final Event setCurrency( @Nullable final String value ) { return setCustomString( "currency", value ); }

	@NonNull
	public synchronized final Event setCustomNumber( @Nullable final String key, final double value )
	{
		// A null or empty key is logged and dropped; returning this keeps a call chain going.
		if ( TextUtil.isNullOrEmpty( key ) ) {
			LOGGER.error( "setCustomNumberValue for key " + key + " failed, invalid input" );
			return this;
		}
		eventData.setDouble( key, value );
		return this;
	}

	@NonNull
	public synchronized final Event setCustomString( @Nullable final String key, @Nullable final String value )
	{
		// An empty value is rejected too, so setCustomString("currency", "") leaves any earlier
		// currency in place.
		if ( TextUtil.isNullOrEmpty( key ) || TextUtil.isNullOrEmpty( value ) ) {
			LOGGER.error( "setCustomStringValue for key " + key + " failed, invalid input" );
			return this;
		}
		eventData.setString( key, value );
		return this;
	}

	@NonNull
	@Override public synchronized final Event setName( @Nullable final String value ) { return setCustomString( "name", value ); }

	/**
	 * For example, setPrice(9.99) adds "price": 9.99 to event_data.
	 */
	@NonNull
	@Override public synchronized final Event setPrice( final double value ) { return setCustomNumber( "price", value ); }
}
