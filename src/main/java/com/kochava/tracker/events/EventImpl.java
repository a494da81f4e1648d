package com.kochava.tracker.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kochava.core.json.internal.e_2;
import com.kochava.core.json.internal.f_2;
import com.kochava.tracker.log.diagnostic.DiagnosticLogger;

import org.json.JSONObject;

/**
 * Event builder: the event name is fixed at creation, and every setter writes only into
 * event_data.
 */
public final class EventImpl
		implements Event
{
	@NonNull private static final com.kochava.core.g.a.a LOGGER = DiagnosticLogger.getLogger().a( "Events", "Event" );

	@NonNull private final f_2 eventData = e_2.g();
	@NonNull private final f_2 receipt = e_2.g();
	@NonNull private final String eventName;

	private EventImpl( @NonNull final String eventName )
	{
		this.eventName = eventName;
	}

	@NonNull
	public static Event createFrom( @Nullable final EventNamed value )
	{
		// A null EventNamed gives an event with an empty name rather than an exception.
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
		return new EventImpl( com.kochava.core.n.a.d_2.a( (Object) value, "" ) );
	}

	@Override
	@NonNull
	public synchronized final JSONObject toJson()
	{
		// Built fresh on each call under the instance lock, so a concurrent setter can never leave
		// the snapshot half-written.
		final f_2 data = e_2.g();
		data.a( "event_name", eventName );
		// Empty event_data and receipt are left out of the JSON entirely.
		if ( eventData.length() > 0 ) {
			data.a( "event_data", eventData.d() );
		}
		if ( receipt.length() > 0 ) {
			data.a( "receipt", receipt.d() );
		}
		return data.e();
	}

	@WorkerThread
	@Override public final void send() { Events.getInstance().a( this ); }

	@NonNull
	@Override public final String getEventName() { return eventName; }

	@NonNull
	@Override public synchronized final Event setCurrency( @Nullable final String value ) { return setCustomString( "currency", value ); }

	@NonNull
	public synchronized final Event setCustomNumber( @Nullable final String key, final double value )
	{
		// An invalid key is logged and dropped; the same event is still returned so chained calls
		// keep going.
		if ( com.kochava.core.n.a.f_2.a( key ) ) {
			LOGGER.c( "setCustomNumberValue for key " + key + " failed, invalid input" );
			return this;
		}
		eventData.a( key, value );
		return this;
	}

	@NonNull
	public synchronized final Event setCustomString( @Nullable final String key, @Nullable final String value )
	{
		// Both key and value must pass; on rejection any earlier value stored for that key stays
		// in place.
		if ( com.kochava.core.n.a.f_2.a( key ) || com.kochava.core.n.a.f_2.a( value ) ) {
			LOGGER.c( "setCustomStringValue for key " + key + " failed, invalid input" );
			return this;
		}
		eventData.a( key, value );
		return this;
	}

	@NonNull
	@Override public synchronized final Event setName( @Nullable final String value ) { return setCustomString( "name", value ); }

	@NonNull
	@Override public synchronized final Event setPrice( final double value ) { return setCustomNumber( "price", value ); }
}
